/*
 * Shows a login splash screen that starts the background service, animates a progress bar, checks
 * the network, hands device and display details to the login singleton and starts login, then
 * opens WndFaceWall once the user's profile, and head icon if there is one, has been fetched.
 * Login results arrive through the inner LogicCoreCallback, which onResume registers with
 * LogicCoreSingleton and onPause clears, so results only reach this screen while it is in the
 * foreground. A failed login shows one retry dialog, a blocked account shows the blocked-user
 * dialog, and onDestroy dismisses both.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.logic.LogicEventImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.chatContentService;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.net.service.MoplusService;

/**
 * 登录欢迎界面
 * 
 */
public class WndLogin extends WndBaseActivity
{
	/**
	 * Built lazily in onResume and set back to null in onPause, so it is null whenever the
	 * activity is paused.
	 */
	private LogicCoreCallback uiLogicCallback = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MoplusService.class);
		startService(intent);
		// requestWindowFeature must come before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uilogin);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		// With a maximum of 100 and one step per 50 ms MSG_UPDATE tick, the bar fills in about 100
		// × 50 ms = 5 seconds.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		// 发送消息，通知handler更新
		mHandler.sendEmptyMessage(MSG_UPDATE);
		// Cancelled on each create; it is started again only in the paths that open WndFaceWall.
		LogicLoginImpl.getSingleton().cancelRunningService();
		// indexOf is case-sensitive, so a model of "Moto X" sets isMileStone to true but "MOTO X"
		// sets it to false.
		if (Build.MODEL.indexOf("Moto") != -1) {
			isMileStone=true;
		}else{
			isMileStone=false;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		
		// The boolean result is ignored, so the login setup below still runs while the network
		// dialog is on screen.
		NetWorkStatus();

		if (uiLogicCallback == null) {
			uiLogicCallback = new LogicCoreCallback();
		}

		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
		
		// A null connection response takes the first-login path; otherwise the screen either asks
		// for the profile again or goes straight to WndFaceWall.
		if (LogicLoginImpl.getSingleton().getConnectionResp() == null) {
			String imsi;
			String imei;
			String nettype;
			TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// Both ids stay null when no TelephonyManager is available and are passed on as null.
			imsi = mTelephonyMgr == null ? null : mTelephonyMgr.getSubscriberId();
			imei = mTelephonyMgr == null ? null : mTelephonyMgr.getDeviceId();
			
			ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);           
			// nettype is null when there is no active network; otherwise it is that network's type
			// name.
			nettype = conn == null ? null :(conn.getActiveNetworkInfo()==null?null:conn.getActiveNetworkInfo().getTypeName());
			
			Display display = getWindowManager().getDefaultDisplay();  
			
			LogicLoginImpl.getSingleton().setImei(imei);
			LogicLoginImpl.getSingleton().setImsi(imsi);
			LogicLoginImpl.getSingleton().setNetType(nettype);
			LogicLoginImpl.getSingleton().setDisplay(display);
			// getWidth and getHeight give the current pixel size of the default display, so the
			// values follow the present orientation.
			LogicLoginImpl.getSingleton().setScreenwidth(display.getWidth());
			LogicLoginImpl.getSingleton().setScreenheight(display.getHeight());
			LogicLoginImpl.getSingleton().setClientVer(getResources().getString(R.string.uplus_versionnum));
			// Runs only after every device field above has been set; with the connection response
			// null, startlogin passes mode 0.
			startlogin();

			LogicEventImpl.getSingleton();
			// A driver value of 0 only shows a long toast asking for an SD card; login carries on
			// regardless.
			if(LogicFileUtilsImpl.getDriver()==0)
			{
				Toast.makeText(this, getResources().getText(R.string.inset_sdcard), Toast.LENGTH_LONG).show();
			}
			
		}
		else {
			// With no cached profile, a profile request is sent and its answer arrives in
			// userManagerProfile; with a cached profile the screen moves on at once.
			if ((LogicUserManagerImpl.getSingleton() != null)	&& (LogicUserManagerImpl.getSingleton().getMyProfile(true)) == null) {// 获取个人信息
				ResultBody resultBody = new ResultBody();
				int nUserID=LogicLoginImpl.getSingleton().getMyUserID();
				System.out.println("nUserID"+nUserID);
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(resultBody,nUserID);
			} else {
				Intent intent = new Intent();
				intent.setClass(WndLogin.this, WndFaceWall.class);
				startActivity(intent);
				// 结束该页面
				finish();
				// 登录成功后
				LogicLoginImpl.getSingleton().cancelRunningService();
				// The running service is cancelled and then started again here, while the callback
				// paths only start it.
				LogicLoginImpl.getSingleton().starRunningService();
			}
		}
		
		 chatContentService Imdb;
		 // The file-utils singleton gets the application context rather than the activity, so it
		 // does not keep this screen alive after it finishes.
		 Imdb = new chatContentService(getApplicationContext());
	
		 LogicFileUtilsImpl.getSingleton().setMycontext(getApplicationContext());
		 Imdb.open(); 
		 Imdb.close();

	}
	
	

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// 清除回调监听
		uiLogicCallback = null;
		// Clearing the singleton's callback stops login results from reaching a paused screen;
		// onResume registers a fresh one.
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing the retry and blocked-account dialogs before the window goes away keeps them
		// from leaking the window.
		if ((mRetryDialog != null) && (mRetryDialog.isShowing()))
		{
			mRetryDialog.dismiss();
			mRetryDialog = null;
		}
		if ((mBlackDialog != null) && (mBlackDialog.isShowing()))
		{
			mBlackDialog.dismiss();
		}
	}

	/**
	 * Mode 1 when a connection response exists and 0 otherwise; the retry button also calls this,
	 * so a retry after an established connection uses mode 1.
	 */
	void startlogin()
	{
		if (LogicLoginImpl.getSingleton().getConnectionResp() != null) {
			LogicLoginImpl.getSingleton().logicStartLogin(1);//重新登录
		}
		else {
			LogicLoginImpl.getSingleton().logicStartLogin(0);
		}
	}
	
	
	/**
	 * Example: an available active network whose extra info equals the mobile APN "CMNET" gives
	 * true, one equal to a mobile APN of "internet" gives false, and an active network whose extra
	 * info differs from the mobile APN keeps isAvailable's answer.
	 */
	private boolean NetWorkStatus() {
		boolean bstatus = false;

		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo UseInfo = cwjManager.getActiveNetworkInfo(); 
		NetworkInfo mobNetInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if (UseInfo != null) {
			// 判断网络连接 
			bstatus = UseInfo.isAvailable();
			
			if ( mobNetInfo != null ){
				
				String currentAPN = mobNetInfo.getExtraInfo();
				// The APN list is applied only when the active network's extra info equals the
				// mobile APN; that match is case-sensitive, while the list check ignores case.
				if(currentAPN != null && currentAPN.equals(UseInfo.getExtraInfo())) {
					if("cmnet".equalsIgnoreCase(currentAPN) || 
					   "uninet".equalsIgnoreCase(currentAPN) || 
					   "3gnet".equalsIgnoreCase(currentAPN) || 
					   "ctwap".equalsIgnoreCase(currentAPN) || 
					   "ctnet".equalsIgnoreCase(currentAPN)) {
						bstatus = true;
					}else{
						bstatus = false;
					}
					
				}
			}
			
			
		}
		
		// The dialog offers to open the wireless settings or to close the login screen.
		if (!bstatus) {
			// 网络连接无效时 弹出窗口处理
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle("没有可用的网络或未设置CMNET")
					.setMessage("是否对网络进行设置？");
			b.setPositiveButton("是",
				new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
						// 跳转到系统网络设置界面
						Intent mIntent = new Intent("/");
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						mIntent.setComponent(comp);
						mIntent.setAction(Intent.ACTION_VIEW);
						// Request code 0 is not acted on by onActivityResult; the network is
						// checked again by onResume when the user comes back.
						startActivityForResult(mIntent, 0);
					}

				}).setNeutralButton("否", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					finish();
				}

			}).show();
		}
		return bstatus;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	/**
	 * Shows the dialog at once and returns it so the caller can keep it and show it again later;
	 * the mail button leaves the dialog open, while cancel closes the login screen.
	 */
	private AlertDialog BlackUserDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(this.getResources().getString(R.string.balckuser_notice));

		builder.setPositiveButton(this.getResources()
				.getString(R.string.sendmail_btn),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri emailUri = Uri.parse("mailto:contact@app.example");
						Intent returnIt = new Intent(Intent.ACTION_SENDTO,
								emailUri);
						startActivity(returnIt);
					}
				});

		builder.setNeutralButton(this.getResources()
				.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

		return dialog;
	}
	
	/**
	 * Overrides only the login, profile and head-icon callbacks; all other events keep
	 * DefaultImplLogicCore's behaviour.
	 */
	class LogicCoreCallback extends DefaultImplLogicCore {

		@Override
		public void loginCallbackState(int result) {
			System.out.print("logincallbackstate result ");
			// Result 1 requests the profile, 0 or 2 shows the retry dialog, -2 shows the
			// blocked-user dialog, and any other value does nothing.
			if (result == 1) {// 获取个人信息
				ResultBody resultBody = new ResultBody();
				int nUserID=LogicLoginImpl.getSingleton().getMyUserID();
				System.out.println("nUserID"+nUserID);
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(resultBody,nUserID);
			} else if (result == 0 || result == 2) {

				if (WndLogin.this != null) {// 弹出网络连接提示框
											// Only one retry dialog at a time. The retry button
											// clears mRetryDialog before starting login again, and
											// a dialog closed with back counts as gone, so a later
											// failure can show a new one.
											if (mRetryDialog == null || !mRetryDialog.isShowing()) {
												AlertDialog.Builder builder = new AlertDialog.Builder(WndLogin.this);
												builder.setMessage(WndLogin.this
														.getResources().getString(
																R.string.service_disconnect));
												builder.setTitle(WndLogin.this
														.getResources().getString(
																R.string.service_hint));
												builder.setNeutralButton(WndLogin.this
														.getResources().getString(
																R.string.retry),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																mRetryDialog = null;
																startlogin();
															}
														});
												mRetryDialog = builder.create();
												mRetryDialog.show();
											}
								} 
						} else if (result == -2) { // 封号提示Dialog
							// The first blocked result creates and shows the dialog; later ones
							// show the same dialog again if it has been hidden.
							if (mBlackDialog == null) {
								mBlackDialog = BlackUserDialog();
							} else if ((mBlackDialog != null)
									&& (!mBlackDialog.isShowing())) {
								mBlackDialog.show();
							}
						}
		}

		@Override
		public void loginOfflineReconnect(int result) {
			// Any offline reconnect, whatever its result, is handled as failure 0 and so brings up
			// the retry dialog.
			loginCallbackState(0);
		}

		@Override
		public void loginReConnectState(int result) {
			super.loginReConnectState(result);
			if (result == 1) {// 获取个人信息
				ResultBody resultBody = new ResultBody();
				int nUserID=LogicLoginImpl.getSingleton().getMyUserID();
				System.out.println("nUserID"+nUserID);
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(resultBody,nUserID);
			} 
		}

		@Override
		public void userManagerProfile(int result, UserProfileResp userprofileresp) {
			System.out.print("logincallbackstate result  userManagerProfile aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+result);
			if (result == 1) {// 获取个人信息成功
				// A photo id of 0 opens WndFaceWall directly; otherwise the head icon is
				// requested, and a result of 5 or 1 in resultBody moves on at once.
				if (userprofileresp.getPhotoId() == 0) {// 没有头像
					Intent intent = new Intent();
					intent.setClass(WndLogin.this, WndFaceWall.class);
					WndLogin.this.startActivity(intent);
					// 结束该页面
					WndLogin.this.finish();
					// 登录成功后
					LogicLoginImpl.getSingleton().starRunningService();
				} else {// 获取头像
					ResultBody resultBody = new ResultBody();
					LogicUserManagerImpl.getSingleton().UserManagerGetHeadIcon(resultBody, userprofileresp.getBphotoId());
					// For any other result the screen stays here until getHeadIcon arrives, which
					// applies the same 5-or-1 rule.
					if (resultBody.getResult() == 5) {
						Intent intent = new Intent();
						intent.setClass(WndLogin.this, WndFaceWall.class);
						WndLogin.this.startActivity(intent);
						// 结束该页面
						WndLogin.this.finish();
						// 登录成功后
						LogicLoginImpl.getSingleton().starRunningService();
					}else if(resultBody.getResult() == 1){
						Intent intent = new Intent();
						intent.setClass(WndLogin.this,WndFaceWall.class);
						WndLogin.this.startActivity(intent);
						// 结束该页面
						WndLogin.this.finish();
						// 登录成功后
						LogicLoginImpl.getSingleton().starRunningService();
						
					}
				}
			} else {
				// 请求个人信息失败
				ResultBody resultBody = new ResultBody();
				// A failed profile request is sent again straight away, with no limit on the
				// number of attempts.
				int nUserID=LogicLoginImpl.getSingleton().getMyUserID();
				System.out.println("nUserID"+nUserID);
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(resultBody,nUserID);
			}

		}

		@Override
		public void getHeadIcon(int result, int nResid, Bitmap bp) {
			System.out.print("logincallbackstate resultgetHeadIcon");
			if (result == 5) {
				Intent intent = new Intent();
				intent.setClass(WndLogin.this, WndFaceWall.class);
				WndLogin.this.startActivity(intent);
				// 结束该页面
				WndLogin.this.finish();
				// 登录成功后
				LogicLoginImpl.getSingleton().starRunningService();
			}else if(result == 1){
				Intent intent = new Intent();
				intent.setClass(WndLogin.this, WndFaceWall.class);
				WndLogin.this.startActivity(intent);
				// 结束该页面
				WndLogin.this.finish();
				// 登录成功后
				LogicLoginImpl.getSingleton().starRunningService();
			}
		}
		
		
	}
	
	/**
	 * Created on the main thread during field setup, so its messages run on the UI thread and may
	 * touch progressBar.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Each tick shows mProgress and then increments it, so the bar shows 0 through 99;
			// when mProgress reaches 100, a MSG_REDIRECT message is sent in place of a further
			// tick.
			if (msg.what == MSG_UPDATE)
			{
				progressBar.setProgress(mProgress);
				mProgress++;
				if (mProgress < 100)
				{
					// 设置50毫秒后再发消息
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE,DELAY_TIME_UNIT);
				}
				else
				{
					mHandler.sendEmptyMessage(MSG_REDIRECT);
				}
			}
		}
	};
	
	
	// 发送MSG_UPDATE消息的时间间隔
	private static final int DELAY_TIME_UNIT = 50;
	private static final int MSG_UPDATE = 1;
	private static final int MSG_REDIRECT = 0;
	private ProgressBar progressBar;
	/**
	 * Starts at 0 and is only ever increased by the handler.
	 */
	private int mProgress;
	/**
	 * Set while a retry dialog exists; the retry button resets it to null so a later failure can
	 * build a new one.
	 */
	private AlertDialog mRetryDialog = null;
	private AlertDialog mBlackDialog = null;
}

/*
 * Shows the settings screen where the user binds a mobile number and a Weibo account, and keeps
 * both rows in step with the logged-in profile. On creation it decides from the profile's blog
 * status bit, or failing that a locally saved token, whether Weibo is already bound; if so it
 * checks the token on a worker thread. Binding runs as a Signpost OAuth 1.0a flow: startOAuthView
 * fetches a request token and opens a web view, and onNewIntent receives the callback, exchanges
 * the verifier for an access token and saves it. The worker thread fetches the Weibo user and
 * posts a result to the handler, which updates the row on the main thread and, when needed, sends
 * a bind request to the server. The static webInstance exposes the live activity and is cleared
 * when it is destroyed.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicPayImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;

import java.net.URLEncoder;
import java.util.SortedSet;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import weibo4android.User;
import weibo4android.Weibo;
import weibo4android.WeiboException;

public class WndSettting extends WndBaseActivity {

	/**
	 * Token, secret and Weibo user id come from the profile, the local file or a fresh OAuth
	 * exchange, and are read by the worker thread and the follow dialog.
	 */
	private String accessToken;
	private String accessSecret;
	private String userID;
	private MainDialog mMainDialog = null;
	private static final String callBackUrl = "uplus://WndSettting";
	private CommonsHttpOAuthConsumer httpOauthConsumer;
	private OAuthProvider httpOauthprovider;
	private ProgressDialog dialog = null;
	/**
	 * Written by UpdateStatusThread on its worker thread and read by the handler once the result
	 * message arrives.
	 */
	private User user = null;
	private AlertDialog mAttenionDialog = null;
	public static WndSettting webInstance = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.uisetting, R.layout.mytitle);
		WndSetTitleText(R.string.wndsetting_title,R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back,View.VISIBLE,R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back,View.INVISIBLE,R.id.RightButton);
		
		
		// Set before any Weibo object in this class is built, so later Weibo instances can pick up
		// the consumer key and secret from system properties.
		System.setProperty("weibo4j.oauth.consumerKey", getString(R.string.app_sina_consumer_key));
		System.setProperty("weibo4j.oauth.consumerSecret", getString(R.string.app_sina_consumer_secret));
		
		// Cleared again in onDestroy, so it is non-null only while this activity is alive.
		webInstance = this;
		
		mContext = this.getApplicationContext();
		
		ImageButton mBAckButton  = (ImageButton) this.findViewById(R.id.LeftButton);
		mBAckButton.setOnClickListener(new BackButtonListener());		
		
		TextView mSettingTextView = (TextView) this.findViewById(R.id.lable_title);
		mSettingTextView.setText(R.string.setting_label);
		TextView mIntrotitle = (TextView) this.findViewById(R.id.set_intro);
		mIntrotitle.setText(R.string.setting_content);
		
		bindLable = (TextView) this.findViewById(R.id.bind_label);
		mBindView = (TextView) this.findViewById(R.id.bind_content);
		mBindView.setText(R.string.bind_content);
		

		WndRowClicklistener mRowClickListener = new WndRowClicklistener();
		
		bindrow = (TableRow)this.findViewById(R.id.bind_row);
		// The row tags pick the branch in WndRowClicklistener: 0 opens phone binding, 1 starts
		// Weibo OAuth.
		bindrow.setTag(0);
		bindrow.setOnClickListener(mRowClickListener);
		
		String mIphone = LogicUserManagerImpl.getSingleton().UserManagerBundleMobileCode();
		// Status 0 means no number is bound: the row stays clickable and shows either the stored
		// number or the default label when none is stored.
		if (LogicUserManagerImpl.getSingleton().UserManagerBundleMobileStatus() == 0) {
			bindLable.setText(mIphone == null ? getResources().getString(R.string.bind_label) : mIphone);
			mBindView.setText(R.string.bind_content);
			bindrow.setClickable(true);
		} else {
			bindLable.setText(mIphone);
			mBindView.setText(R.string.bind_hased);
			bindrow.setClickable(false);
		}
		
		bindweiboLable = (TextView) this.findViewById(R.id.bindweibo_label);
		mBindWeibo = (TextView) this.findViewById(R.id.bindweibo_content);
		bindweiborow = (TableRow)this.findViewById(R.id.bindweibo_row);
		bindweiborow.setTag(1);
		bindweiborow.setOnClickListener(mRowClickListener);
		
		((TextView) findViewById(R.id.TitleText)).setOnClickListener(new TitleClickListener());
		
		
		
		// startOAuthView and onNewIntent must use these same two objects, because the consumer
		// keeps the request token from the first step for the access-token exchange in the second.
		httpOauthConsumer = new CommonsHttpOAuthConsumer(getString(R.string.app_sina_consumer_key), getString(R.string.app_sina_consumer_secret));
		
		httpOauthprovider = new DefaultOAuthProvider("http://api.t.sina.com.cn/oauth/request_token",
				"http://api.t.sina.com.cn/oauth/access_token", "http://api.t.sina.com.cn/oauth/authorize");
		// Shown only while a fresh binding is checked in onNewIntent; the handler dismisses it on
		// every result.
		dialog = new ProgressDialog(this);
	    dialog.setMessage("分享中...");
	    dialog.setIndeterminate(false);
	    dialog.setCancelable(true);
		
	    AccessInfo info = null;
		// the lowest bit of the blog status tells whether a weibo account is bound
		Byte UserWeiboStatus = (byte) LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus();
		// Only bit 0 counts, so a status of 3 becomes 1 (bound) and 2 becomes 0 (not bound).
		UserWeiboStatus = (byte)(UserWeiboStatus & 0x01);
		if( UserWeiboStatus == 0) {
			// fall back to the locally stored token of this user
			info = (AccessInfo) LogicFileUtilsImpl.getSingleton().LogicFile_Readweibo();
            if (info != null)
            {
                // A stored token counts only if it was saved for the same profile id, so a token
                // left by another login on this device is ignored.
                if (LogicUserManagerImpl.getSingleton().getMyProfile().getId() == info.getUplusID())
                    UserWeiboStatus = 1;
            }else {
            	UserWeiboStatus = 0;
            }
		}
		if(UserWeiboStatus == 1) {
			
			if( (LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() & 0x01) == 1) {
				bindweiboLable.setText(LogicUserManagerImpl.getSingleton().getMyProfile().getVNickName());
			    accessToken = LogicUserManagerImpl.getSingleton().getMyProfile().getAccessToken();
	            accessSecret = LogicUserManagerImpl.getSingleton().getMyProfile().getAccessTokensecret();
	            userID = LogicUserManagerImpl.getSingleton().getMyProfile().getVblogAccount();
			}else {
				// Reached only when the locally stored info matched the profile id, so info is
				// non-null here.
				accessToken = info.getAccessToken();
	            accessSecret = info.getAccessSecret();
	            userID = info.getUserID();
			}

			
			mBindWeibo.setText(R.string.bind_hased);
			bindweiborow.setClickable(false);
			// An already bound account is still checked: the worker fetches the user with the
			// stored token and the handler refreshes the label or reports failure.
			Thread thread = new Thread(new UpdateStatusThread());
			thread.start();
		} else {
			bindweiboLable.setText(R.string.bind_label);
			mBindWeibo.setText(R.string.bind_content);
			bindweiborow.setClickable(true);
		}
	}
	
	
	@Override
	protected void onResume()  {
		super.onResume();
		
		if (mMainDialog == null) {
			TextView mTitle = (TextView)this.findViewById(R.id.TitleText);
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
		}
		
		// Repeated on every resume so a number bound on another screen shows here when the user
		// comes back.
		String mIphone = LogicUserManagerImpl.getSingleton().UserManagerBundleMobileCode();
		if (LogicUserManagerImpl.getSingleton().UserManagerBundleMobileStatus() == 0) {
			bindLable.setText(mIphone == null ? getResources().getString(R.string.bind_label) : mIphone);
			mBindView.setText(R.string.bind_content);
			bindrow.setClickable(true);
		} else {
			bindLable.setText(mIphone);
			mBindView.setText(R.string.bind_hased);
			bindrow.setClickable(false);
		}
	}
	
	private void startOAuthView() {
			String authUrl;
			try {
				// Contacts the provider for a request token tied to the callback URI and returns
				// the authorization URL; any failure only shows a toast and opens nothing.
				authUrl = httpOauthprovider.retrieveRequestToken(httpOauthConsumer, callBackUrl);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("url", authUrl);
				intent.putExtras(bundle );  
				intent.setClass(mContext, BindWeiboWebView.class);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(mContext, "微博绑定失败", Toast.LENGTH_SHORT).show();
			}
			
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String verifier = null;
		Uri uri = intent.getData();
		if (uri != null) {
			// The callback URI carries the verifier; without a URI the intent is ignored.
			verifier = uri.getQueryParameter(oauth.signpost.OAuth.OAUTH_VERIFIER);
			try {
				// Marks the exchange as OAuth 1.0a so the verifier is sent with the access-token
				// request.
				httpOauthprovider.setOAuth10a(true);
				httpOauthprovider.retrieveAccessToken(httpOauthConsumer, verifier);
			} catch (OAuthMessageSignerException e) {
				e.printStackTrace();
			} catch (OAuthNotAuthorizedException e) {
				e.printStackTrace();
			} catch (OAuthExpectationFailedException e) {
				e.printStackTrace();
			} catch (OAuthCommunicationException e) {
				e.printStackTrace();
			}
			// The user id comes from the parameters of the access-token response; if it is missing
			// the binding is reported as failed and nothing is saved.
			SortedSet<String> userInfoSet = httpOauthprovider.getResponseParameters().get("user_id");
			if(userInfoSet != null && !userInfoSet.isEmpty()) {
				userID = userInfoSet.first();
				accessToken = httpOauthConsumer.getToken();
				accessSecret = httpOauthConsumer.getTokenSecret();
				AccessInfo info = new AccessInfo();
	            info.setUserID(userID);
	            info.setAccessToken(accessToken);
	            info.setAccessSecret(accessSecret);
	            info.setUplusID(LogicUserManagerImpl.getSingleton().getMyProfile().getId());		
	            // Saved with the profile id so onCreate can later match it against the logged-in
	            // user.
	            LogicFileUtilsImpl.getSingleton().LogicFile_Writeweibo(info);
	            // With no network only a toast is shown; the token stays saved and is checked the
	            // next time the screen is created.
	            if (!InfoHelper.checkNetWork(mContext)) {
		            Toast.makeText(mContext, R.string.netunwork, Toast.LENGTH_LONG).show();
		        }
				else {
		            if (dialog != null)
		                dialog.show();
		            Thread thread = new Thread(new UpdateStatusThread());
		            thread.start();
		        }
	            // Closes the authorization web view whether or not the check thread was started.
	            BindWeiboWebView.webInstance.finish();
			} else {
				Toast.makeText(mContext, "微博绑定失败", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(mAttenionDialog != null) {
        	mAttenionDialog.dismiss();
        	mAttenionDialog = null;
        }
        webInstance = null;

    }
	

	private TextView bindLable;
	private TextView mBindView;
	private TextView bindweiboLable;
	private TextView mBindWeibo;
	private Context mContext;
	private TableRow bindrow;
	private TableRow bindweiborow;
	 
	 class UpdateStatusThread implements Runnable {
			public UpdateStatusThread() {
			}

			public void run() {
				// Stays -1 unless the user lookup returns a user; the handler treats any value not
				// above 0 as failure.
				int what = -1;
				Weibo weibo = new Weibo();
				 weibo.setToken(accessToken, accessSecret);
				 try {
	                user = weibo.getUserDetail(userID);
	                // The announcement status is posted only when the server profile is not yet
	                // bound, so re-checking an existing binding posts nothing.
	                if ((LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() & 0x01) != 1) {
	                	String msg = String.format(getString(R.string.weibobind_success), LogicUserManagerImpl.getSingleton().getMyProfile().getId());
		                // non-ASCII text is sent URL-encoded
		                if (msg.getBytes().length != msg.length())
		                {
		                    msg = URLEncoder.encode(msg, "UTF-8");
		                }
		                weibo.updateStatus(msg);
	                }
	                
	                if (user != null) {
	                    what = 1;
	                }
	              
	                                
				 }catch (Exception e) {
					 e.printStackTrace();
	                Log.e("WeiboPub", e.toString());
				 }
					
				// Sent on success and on failure, so the progress dialog is always dismissed.
				handle.sendEmptyMessage(what);
			}
		};

	 /**
	  * Created while the activity is constructed, so messages are handled on the main thread where
	  * the views may be touched.
	  */
	 Handler handle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (dialog != null) 
					dialog.dismiss();
				if (msg.what > 0) {
					if (user != null) {
						// The follow prompt appears only on a first binding, when the profile's
						// bound bit is still clear.
						if (( LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() & 0x01) != 1) {
							mAttenionDialog = attentionUplusDialog();
						}
							
						bindweiboLable.setText(user.getScreenName());
						// A bind request goes to the server when the profile is not yet bound, or
						// when it is bound but the stored nickname differs from the current screen
						// name.
						if( ( LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() & 0x01) != 1 || 
								( (LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() & 0x01) == 1 && !TextUtils.equals(LogicUserManagerImpl.getSingleton().getMyProfile().getVNickName(), user.getScreenName()))) {
							BindWeiboReq bindweibo = new BindWeiboReq();
							bindweibo.setAccessToken(accessToken);
							bindweibo.setAccessTokensecret(accessSecret);
							bindweibo.setBlogsCount(user.getStatusesCount());
							bindweibo.setBlogUrl(""+user.getURL());
							bindweibo.setCreate_at(""+user.getCreatedAt());
							bindweibo.setDescription(user.getDescription());
							bindweibo.setFansCount(user.getFollowersCount());
							bindweibo.setFavouritesCount(user.getFavouritesCount());
							bindweibo.setFriendsCount(user.getFriendsCount());
							bindweibo.setId(""+user.getId());
							bindweibo.setLocation(user.getLocation());
							bindweibo.setNickName(user.getScreenName());
							bindweibo.setPhotoUrl(""+user.getProfileImageURL());
							bindweibo.setVerifiedStatus((byte)(user.isVerified()?1 : 0));
							bindweibo.setType(1);
							ResultBody mResult = new ResultBody();
							LogicUserManagerImpl.getSingleton().UserManagerBindWeibo(mResult, bindweibo);
						}
						mBindWeibo.setText(R.string.bind_hased);
						bindweiborow.setClickable(false);
					}	
				} else {
					// On failure the row is made clickable again so the user can retry the OAuth
					// flow.
					bindweiborow.setClickable(true);
					Toast.makeText(mContext, "微博绑定失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	
	
	class BackButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			WndSettting.this.finish();
		}			
	}
	
	class WndSettingCallback extends DefaultImplLogicCore {

		@Override
		public void UserManagerBindweibo(int errorcode) {
		}
	
	}
	
	class WndRowClicklistener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// The cast depends on the tags set in onCreate; a row without a tag would fail here.
			int tag = (Integer) arg0.getTag();
			switch (tag) {
				case 0:
					Intent intent = new Intent();
					intent.setClass(mContext, WndBind.class);
					startActivity(intent);
					break;
				case 1:
					// The whole status value is compared with 1, so OAuth starts for any other
					// value.
					if(LogicUserManagerImpl.getSingleton().getMyProfile().getVblogStatus() != 1) {
						startOAuthView();
					}
						
				
			}
		}
		
	}
	
	class TitleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// A reference to a dialog that is no longer showing is dropped so a new one is built
			// below.
			if (mMainDialog != null) {
				if (!mMainDialog.isShowing()) 
					mMainDialog = null;
			}
			if (mMainDialog == null) {
				final TextView mTitle = (TextView)findViewById(R.id.TitleText);
				// The down arrow is hidden while the menu is open and put back by the dismiss
				// listener.
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mMainDialog = ShowMainHomeDialog(WndSettting.this);
				mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						mMainDialog = null;
						TextView mTitle = (TextView)WndSettting.this.findViewById(R.id.TitleText);
						mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
					}
				});
			}
				
		}
	}
	
	
	private AlertDialog attentionUplusDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.attention_uplusweibo_notice));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ResultBody mBody = new ResultBody();
						// Calls the pay logic with the fixed arguments shown, then makes the bound
						// account follow the hard-coded id using the current token; a Weibo
						// failure is only printed.
						LogicPayImpl.getSingleton().LogicPayChargeCost(mBody, -1, (byte)2);
						Weibo weibo = new Weibo();
              			weibo.setToken(accessToken, accessSecret);
              			try {
              				weibo.createFriendship("2270570770");
              			} catch (WeiboException e) {
              				e.printStackTrace();
              			}
						
					}
				});
		
		builder.setNeutralButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		
		// Returned so onDestroy can dismiss the prompt if the activity ends while it is still on
		// screen.
		AlertDialog shown = builder.create();
		shown.show();
		return shown;
	}

}

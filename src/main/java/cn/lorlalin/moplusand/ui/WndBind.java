/*
 * A phone-binding screen: the user types a phone number and requests a code, then enters a
 * four-character code to verify it. Both buttons share one progress dialog (mLoading) with the
 * callback object, which dismisses it when a result arrives. A successful verification fetches the
 * user's own profile, and the profile callback closes the screen. The callback object is created
 * in onCreate, re-registered with LogicCoreSingleton on each onResume, and cleared in onDestroy.
 * The title text opens a home dialog and hides its down arrow while that dialog is open.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

public class WndBind extends WndBaseActivity {

	private EditText mPhone = null;
	/**
	 * Created once in onCreate and passed to every user-manager request made from this screen.
	 */
	private ResultBody mRes = null;
	/**
	 * The one progress dialog shared by both buttons and the callbacks. Null means none has been
	 * created yet, or it was dismissed by a callback.
	 */
	private AlertDialog mLoading = null;
	private UICallBackImpl uiCallBack = null;
	/**
	 * Non-null only while the home dialog opened from the title exists. Its dismiss listener sets
	 * it back to null.
	 */
	private MainDialog mMainDialog = null;
	private EditText mInputIdentity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_bind, R.layout.mytitle);
		WndSetTitleText(R.string.wndbind_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		((ImageButton)findViewById(R.id.LeftButton)).setOnClickListener(new BackButtonListener());
		mRes = new ResultBody();
		((TextView)findViewById(R.id.first_label)).setText(R.string.bind_firstlable);
		((TextView)findViewById(R.id.firstlabel_intro)).setText(R.string.setting_content);
		mPhone = (EditText)findViewById(R.id.input_iphone);
		// The phone field is pre-filled only when the user manager returns a non-null number.
		String mIphone = LogicUserManagerImpl.getSingleton().UserManagerBundleMobileCode();
		if(mIphone != null)
			mPhone.setText(mIphone);
		Button sendPhoneNum = (Button) findViewById(R.id.get_button);
		sendPhoneNum.setText(R.string.get_identify);
		sendPhoneNum.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				// If the field is empty, the click is ignored and no message is shown.
				if(mPhone.getText() != null
						&& mPhone.getText().length() > 0) {
					// While a request is pending the existing loading dialog is reused; the
					// callbacks dismiss and null it, and one closed with back counts as gone, so
					// the next request creates a new one.
					if(mLoading == null || !mLoading.isShowing()) {
						mLoading = onCreateDialogByResId(WndBind.this, R.string.picture_uping);
						mLoading.show();
					}
					LogicUserManagerImpl.getSingleton().UserManagermobilePhone(mRes, mPhone.getText().toString());
				}
			}
		});
		((TextView)findViewById(R.id.setnum_intro)).setText(R.string.bindphone_wait);
		((TextView)findViewById(R.id.second_label)).setText(R.string.bind_secondlable);
		mInputIdentity = (EditText)findViewById(R.id.input_identify);
		Button mUpdate = (Button)findViewById(R.id.bind_button);
		mUpdate.setText(R.string.finish_identify);
		mUpdate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Empty input is ignored silently. Only input of exactly 4 characters is sent; for
				// example, "123" or "12345" gets the error toast instead.
				if(mInputIdentity.getText().length() > 0) {
					if(mInputIdentity.getText() != null && mInputIdentity.getText().length() == 4) {
						if(mLoading == null || !mLoading.isShowing()) {
							mLoading = onCreateDialogByResId(WndBind.this, R.string.picture_uping);
							mLoading.show();
						}
						LogicUserManagerImpl.getSingleton().UserManagerverifyCode(mRes,mInputIdentity.getText().toString());
					}
					else
						Toast.makeText(WndBind.this, "输入的验证码不正确", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		// Built after the listeners are set up. onResume registers it with LogicCoreSingleton.
		uiCallBack = new UICallBackImpl();
		((TextView)findViewById(R.id.TitleText)).setOnClickListener(new TitleClickListener());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog that is still showing is dismissed so it does not outlive the activity.
		if(mLoading != null && mLoading.isShowing()) 
			mLoading.dismiss();
		mLoading = null;
		uiCallBack = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onDestroy nulls the callback, so it is rebuilt here when needed. It is registered on
		// every resume so results reach this screen while it is in front.
		if(uiCallBack == null)
			uiCallBack = new UICallBackImpl();
		// The down arrow under the title is restored only when no home dialog exists.
		// TitleClickListener removes the arrow while one is open.
		if(mMainDialog == null)
			((TextView)findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiCallBack);
	}
	
	class BackButtonListener implements View.OnClickListener {

		public void onClick(View arg0) {
			WndBind.this.finish();
		}
		
	}
	
	class UICallBackImpl extends DefaultImplLogicCore {

		@Override
		public void verifyCode(int result) {
			if(mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
				mLoading = null;
			}
			// Only result 1 counts as success: the own profile (now bound) is fetched, then the screen closes.
			if(result == 1)
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(mRes, LogicLoginImpl.getSingleton().getMyUserID());
			else
				Toast.makeText(WndBind.this, "输入的验证码不正确", Toast.LENGTH_SHORT).show();
				
		}

		@Override
		public void userManagerProfile(int msg, UserProfileResp resp) {
			// The screen closes whenever this callback fires, whatever the value of msg.
			WndBind.this.finish();
		}

		@Override
		public void bundlemobilePhone(int result) {
			if(mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
				mLoading = null;
			}
			// Only 1 counts as a successful send; any other value shows the failure notice.
			if(result == 1) {
				Toast.makeText(WndBind.this, R.string.sendphone_success_notice, Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(WndBind.this, R.string.sendphone_fail_notice, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	class TitleClickListener implements View.OnClickListener {

		public void onClick(View arg0) {
			// A reference whose dialog is no longer showing is treated as gone, so the next click
			// builds a fresh dialog.
			if(mMainDialog != null && !mMainDialog.isShowing())
				mMainDialog = null;
			if(mMainDialog == null) {
				TextView mTitle = (TextView)findViewById(R.id.TitleText);
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mMainDialog = ShowMainHomeDialog(WndBind.this);
				mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface arg0) {
									mMainDialog = null;
									((TextView)findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
								}
							});
			}
		}
	}
}

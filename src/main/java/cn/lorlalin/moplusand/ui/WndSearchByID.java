/*
 * Lets the user look up another user by numeric id and opens that user's space. The search button
 * accepts only digit-only input longer than four characters, then WndSearchBtnClick asks
 * LogicUserManagerImpl for the profile and opens the screen at once if a profile comes back with
 * result 1. Otherwise the progress bar stays visible until UICallBackImpl, registered on
 * LogicCoreSingleton in onResume, receives the reply and either opens the screen or shows the
 * failure toast. Both paths open WndMySpace for the user's own id and WndSpace for anyone else.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

public class WndSearchByID extends WndBaseActivity 
{
	private EditText mInputId=null;
	private UICallBackImpl  uiCallBack = null;
	ResultBody mRes = null;
	private ProgressBar mLoadPress=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.searchbyid_view,R.layout.mytitle);
					
		WndSetTitleText(R.string.search_title,R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back,View.VISIBLE,R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back,View.INVISIBLE,R.id.RightButton);
		
		ImageButton tCloseButton=(ImageButton)findViewById(R.id.LeftButton);
		tCloseButton.setOnClickListener(new BackButtonListener());
        		
		mRes = new ResultBody();
		
		mInputId=(EditText)findViewById(R.id.input_userid);	
		ImageView sendBtn = (ImageView) findViewById(R.id.searchbutton);		 
		sendBtn.setImageResource(R.drawable.search_btn_bg);
		sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Empty or non-digit input is ignored silently; digit input of four
						// characters or fewer, such as "1234", gets the failure toast.
						if (mInputId != null&&mInputId.getText().length() > 0&&TextUtils.isDigitsOnly(mInputId.getText())) {
							if(mInputId.getText().length()>4)
							{
							  WndSearchBtnClick();
							}
							else
							{							
							  Toast toast = Toast.makeText(WndSearchByID.this, R.string.searchid_failed, Toast.LENGTH_SHORT);
							  toast.show();
							}							 
						}				
					}
				});	
		
		mLoadPress=(ProgressBar)findViewById(R.id.search_load_progress);
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// onDestroy nulls both fields, so they are rebuilt here if needed.
		if (uiCallBack == null) {
			uiCallBack = new UICallBackImpl();
		}
		if(mRes == null){
			mRes = new ResultBody();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiCallBack);
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if (mRes != null) {
			mRes = null;
		}
		if (uiCallBack != null) {
			uiCallBack = null;
		}
	}
	
	
	private void WndSearchBtnClick() {
		
		try {
			// Digit strings beyond the int range, such as "99999999999" above 2147483647, throw
			// here and reach the failure toast below.
			int nID=Integer.parseInt(mInputId.getText().toString());									
			UserProfileResp profile = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(
					mRes, nID);			
			// Shown after the request; it is hidden again below only when the result is already 1.
			mLoadPress.setVisibility(View.VISIBLE);
			
			if (mRes.getResult() == 1
					&& profile != null && profile.getUserProfile()!=null) {
				
				mLoadPress.setVisibility(View.GONE);
				Intent intent = new Intent();				
				intent.setClass(WndSearchByID.this, profile
								.getUserProfile().getId() == LogicLoginImpl.
								getSingleton().getMyUserID() ? WndMySpace.class
								: WndSpace.class);
				Bundle bundle = new Bundle();
				bundle.putInt("UserID", profile.getUserProfile().getId());
				bundle.putString("UserName", profile
						.getUserProfile().getNickname());

				bundle.putParcelable("Image", profile
						.getUserProfile().getBphotoBitmap());
				intent.putExtras(bundle);
				startActivity(intent);

				WndSearchByID.this.finish();
			}
			else if(mRes.getResult() == 1){
				mLoadPress.setVisibility(View.GONE);
				Toast toast = Toast.makeText(WndSearchByID.this, R.string.searchid_failed, Toast.LENGTH_SHORT);
				toast.show();
			}
			
		} catch (NumberFormatException e) {
			mLoadPress.setVisibility(View.GONE);
			Toast toast = Toast.makeText(WndSearchByID.this, R.string.searchid_failed, Toast.LENGTH_SHORT);
			toast.show();
		}					
	}
	//返回按钮Listener
	class BackButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			
				// Only finishes; no screen is started.
				WndSearchByID.this.finish();			
		}		
	}		
	
	class UICallBackImpl extends DefaultImplLogicCore{
		@Override
		public void userManagerProfile(int result, UserProfileResp profile) {
			mLoadPress.setVisibility(View.GONE);
			if (result==1&&profile!=null) {
				// Unlike the immediate path, a reply only opens the screen when the nickname is
				// non-empty and the photo id is positive; anything else gets the failure toast.
				if(profile.getUserProfile()!=null&&profile.getUserProfile().getNickname()!=null&&profile.getUserProfile().getNickname().length()>0&&(profile.getUserProfile().getPhotoId()>0))
				{
					Intent intent = new Intent();
					intent.setClass(WndSearchByID.this, profile
								.getUserProfile().getId() == LogicLoginImpl.
								getSingleton().getMyUserID() ? WndMySpace.class
								: WndSpace.class);
					Bundle bundle = new Bundle();
					bundle.putInt("UserID", profile.getUserProfile().getId());
					bundle.putString("UserName", profile
							.getUserProfile().getNickname());

					bundle.putParcelable("Image", profile.getUserProfile().getBphotoBitmap());
					intent.putExtras(bundle);
					startActivity(intent);
					WndSearchByID.this.finish();
				}
				else
				{
					Toast toast = Toast.makeText(WndSearchByID.this, R.string.searchid_failed, Toast.LENGTH_SHORT);
					toast.show();
				}				
			}
			else
			{
				Toast toast = Toast.makeText(WndSearchByID.this, R.string.searchid_failed, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
}

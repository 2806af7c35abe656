/*
 * Builds a static help screen from layout resources: a title bar, a logo, help text, a version
 * line and seven images. The help button opens a chat with the customer-service ID from
 * LogicLoginImpl when that ID is positive. Tapping the title opens the base class's home dialog
 * through ShowMainHomeDialog. mMainDialog tracks that dialog, and the title's down arrow is
 * removed while the dialog is open and restored when it is dismissed.
 */
package cn.lorlalin.moplusand.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;

/**
 * @brief 帮助
 */
public class WndHelp extends WndBaseActivity {
	
	/**
	 * The home dialog opened from the title, or null when none is open; the dismiss listener
	 * clears it.
	 */
	private MainDialog mMainDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.help_view, R.layout.mytitle);
		WndSetTitleText(R.string.help, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		ImageView image = null;
		
		ImageButton btnLeft = (ImageButton)findViewById(R.id.LeftButton);
		btnLeft.setOnClickListener(new BackButtonListener());
		
		image =(ImageView)findViewById(R.id.help_logo);
		image.setImageResource(R.drawable.help_logo);
		
		TextView msg = null;
		
		msg= (TextView)findViewById(R.id.help_content);
		msg.setText(R.string.help_info);
		
		Button mHelpBtn = (Button)findViewById(R.id.help_button);
		mHelpBtn.setBackgroundResource(R.drawable.chatbtn_x);
		mHelpBtn.setText(R.string.help_button);
		mHelpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a positive service ID the button does nothing.
				if(LogicLoginImpl.getSingleton() != null && LogicLoginImpl.getSingleton().getCustomerServiceId() > 0){
					Intent intent = new Intent();
					intent.setClass(WndHelp.this, WndChat.class);
					// REORDER_TO_FRONT brings an existing chat screen forward instead of stacking
					// a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle bundle = new Bundle();
					bundle.putString("UserName", "友加小秘");
					bundle.putInt("UserID", LogicLoginImpl.getSingleton().getCustomerServiceId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		TextView mVersionText = null;
		mVersionText = (TextView)findViewById(R.id.versionText);
		// The two strings are joined with no separator between them.
		mVersionText.setText(getResources().getString(R.string.uplus_version)+getResources().getString(R.string.uplus_versionnum));
		
		image =(ImageView)findViewById(R.id.help_image1);
		image.setImageResource(R.drawable.help_img1);
		image =(ImageView)findViewById(R.id.help_image2);
		image.setImageResource(R.drawable.help_img2);
		image =(ImageView)findViewById(R.id.help_image3);
		image.setImageResource(R.drawable.help_img3);
		image =(ImageView)findViewById(R.id.help_image4);
		image.setImageResource(R.drawable.help_img4);
		image =(ImageView)findViewById(R.id.help_image5);
		image.setImageResource(R.drawable.help_img5);
		image =(ImageView)findViewById(R.id.help_image6);
		image.setImageResource(R.drawable.help_img6);
		image =(ImageView)findViewById(R.id.help_image7);
		image.setImageResource(R.drawable.help_img7);

		// mMainDialog is still null during onCreate, so the arrow is always added here.
		if(mMainDialog == null)
		{
			TextView mTitle = (TextView)findViewById(R.id.TitleText);
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
		}
		
		TextView mTitle = (TextView)findViewById(R.id.TitleText);
		mTitle.setOnClickListener(new TitleClickListener());
	}
	
	class TitleClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) 
		{
			// A dialog that is no longer showing is discarded, so the tap below opens a new one.
			if(mMainDialog != null && !mMainDialog.isShowing())
			{
				mMainDialog = null;
			}
			if (mMainDialog == null)
			{
				TextView mTitle = (TextView)findViewById(R.id.TitleText);
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mMainDialog = ShowMainHomeDialog(WndHelp.this);
				// On dismiss the field is cleared and the arrow is restored, which lets the next
				// tap reopen the dialog.
				mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
				{
					@Override
					public void onDismiss(DialogInterface arg0) 
					{
						mMainDialog = null;
						TextView mTitle = (TextView)findViewById(R.id.TitleText);
						mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
					}
				});
			}
		}
	}
	
    class BackButtonListener implements View.OnClickListener {
        
        @Override
        public void onClick(View arg0) {
            finish();
        }
    }
}

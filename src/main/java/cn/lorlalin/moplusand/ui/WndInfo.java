/*
 * An Android activity that edits the logged-in user's profile: nickname, birthday,
 * self-introduction, gender, interest and head photo. onCreate writes the cached profile to the
 * file store and reads it back, falling back to the in-memory cache if that read yields null.
 * EditInfo then fills the views, and edits collect in upDateProfileReq through the click listeners
 * and getEditText. Saving goes through updataHeadProfile, which either sends the profile update at
 * once or first uploads a new head image. Results arrive through LogicCoreCallback, which is
 * registered with LogicCoreSingleton only between onResume and onPause, while srcUserInfo keeps
 * the unedited values so the back button can tell whether anything changed.
 */
package cn.lorlalin.moplusand.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Members used here but not declared, such as mCurrentPhotoFile, mLoadingDialog, actionReceiver,
 * mHandler, context, selectImgorCamera, showRetry and onCreateDialogByResId, come from CameraImpl
 * or its ancestors.
 */
public class WndInfo extends CameraImpl{

	private EditText nameEdit;
	private EditText introSelfEdit;
	private ImageView ImgHead;
	private RadioButton buttonman;
	private RadioButton buttonwoman;
	private RadioButton interman;
	private RadioButton interwoman;
	private RadioButton interall;
	private TextView ageEdit;
	private Button ButtonAlbum;
	private Button ButtonCamera;
	private Uri originalUri;
	private ShowClickListener mAgeClicklistener;
	private EditClickListener editoption;
	private Camera mCamera01;
	/**
	 * Profile snapshot shown on screen; it is set once in onCreate, and onCreateDialog and
	 * updataHeadProfile read it.
	 */
	private UserProfileResp myProfile = null;
	/**
	 * Accumulates the edits to send: radio clicks, getEditText and the uploaded photo id all write
	 * into this one request.
	 */
	private UserUpdateReq upDateProfileReq = new UserUpdateReq();
	private Button ButtonSave = null;
	/**
	 * Non-null only after onActivityResult has compressed a new photo; updataHeadProfile and the
	 * back button both read null as "head image unchanged".
	 */
	private String PathFileName = null;
	/**
	 * Progress dialog shown while a request is pending (result 4) and dismissed by the callbacks.
	 */
	private ProgressDialog ProDialog = null;
	private LogicCoreCallback uiLogicCallback = null;
	/**
	 * Baseline for change detection in MyLeftTitleButtonListener.
	 */
	private UserInfo srcUserInfo = null;
	
	public UserProfileResp getMyProfile(){
		return myProfile;
	}
	
	public void setMyProfile(UserProfileResp myProfile) {
		this.myProfile = myProfile;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.uiinfo,R.layout.mytitle);
		WndSetTitleText(R.string.modifyinfo, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.title_modify_save, View.VISIBLE, R.id.RightButton);
		((ImageButton)findViewById(R.id.RightButton)).setOnClickListener(new MyRightTitleButtonListener());
		((ImageButton)findViewById(R.id.LeftButton)).setOnClickListener(new MyLeftTitleButtonListener());
		LogicFileUtilsImpl.getSingleton().LogicFile_WriteUserManager(LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID()));
		UserProfileResp myProfiletmp =(UserProfileResp)LogicFileUtilsImpl.getSingleton().LogicFile_ReadUserManager();
		if(myProfiletmp!=null){
			setMyProfile(myProfiletmp);
		}else{
			UserProfileResp usrProfile = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID());
			setMyProfile(usrProfile);
		}
		// Seeds the request with the loaded profile's info, so later setters only overwrite what
		// the user edits.
		upDateProfileReq.setUserInfo(getMyProfile().getUserProfile());
		// The baseline comes from the user manager cache, not from the file copy loaded above.
		srcUserInfo = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID()).getUserProfile();
		// Both listeners must exist before EditInfo runs, because EditInfo attaches them to the
		// views.
		editoption = new EditClickListener();
		mAgeClicklistener = new ShowClickListener();
		EditInfo(myProfile);
		uiLogicCallback = new LogicCoreCallback();
        setContext(this);
		// The receiver is only created here; onActivityResult registers it for the album/camera
		// result with request code 2.
		actionReceiver = new MediaActionReceiver(mHandler);
		((ScrollView)findViewById(R.id.scrollview)).setOnTouchListener(new ListTouchListener());
	}

	
	//开始处理业务
	@Override
	protected void onResume() {
		super.onResume();
		// onPause sets the field to null, so a fresh callback is built when the screen comes back.
		if(uiLogicCallback == null){
			uiLogicCallback = new LogicCoreCallback();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		// Registering here makes profile and head-upload results reach this screen while it is in
		// the foreground.
		si.setLogicCallback(uiLogicCallback);
		
	}
	
	//离开业务操作 
	@Override
	protected void onPause() {
		super.onPause();
	
		// Passing null to the singleton detaches this screen's callback while it is not in the
		// foreground.
		uiLogicCallback = null;
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);	
	}
 
	@Override
        protected void onDestroy() {
		super.onDestroy();

	}

    //按指定大小调整显示头像
	void setHeadSize(Bitmap photo){

		Display display = getWindowManager().getDefaultDisplay();  
		// The avatar is a square one third of the screen width; for example, a 720 px wide display
		// gives 240×240.
		int nWidth = display.getWidth()/3;
		int nHeight = nWidth;
		if(photo != null){
			Drawable imgDrawable = new BitmapDrawable(ImageUtil.zoomBitmap(photo, nWidth, nHeight));
			// The source bitmap is recycled after zooming, so callers must not use it afterwards.
			photo.recycle();
			ImgHead.setImageDrawable(imgDrawable);
		}
	}

	
	//初始化显示
	void EditInfo(UserProfileResp myProfile){
		
		ImgHead = (ImageView) findViewById(R.id.ImgHead);
		// A photo id of 0 means no head image, so the view keeps its layout default.
		if(myProfile.getUserProfile().getPhotoId() != 0){
			Bitmap photo = LogicFileUtilsImpl.getSingleton().getResourcePathImg(myProfile.getUserProfile().getPhotoId());
			setHeadSize(photo);
		}
		
		ButtonAlbum = (Button)findViewById(R.id.BtnAlbum);
		ButtonAlbum.setOnClickListener(editoption);
		// Tags 0 to 7 are the dispatch keys that EditClickListener.onClick switches on, and they
		// must stay in step with its cases.
		ButtonAlbum.setTag(0);
		ButtonCamera = (Button)findViewById(R.id.BtnCamera);
		ButtonCamera.setOnClickListener(editoption);
		ButtonCamera.setTag(1);
		
		buttonman = (RadioButton)findViewById(R.id.sexman);
		buttonman.setOnClickListener(editoption);
		buttonman.setTag(2);
		buttonwoman = (RadioButton)findViewById(R.id.sexwoman);
		buttonwoman.setOnClickListener(editoption);
		buttonwoman.setTag(3);
		// A gender other than FEMALE or MALE leaves both buttons in their layout state.
		if(myProfile.getGender() == Constants.FEMALE){
			buttonman.setChecked(false);
			buttonwoman.setChecked(true);
		}
		else if(myProfile.getGender() == Constants.MALE){
			buttonman.setChecked(true);
			buttonwoman.setChecked(false);
		}
		
		interman = (RadioButton)findViewById(R.id.interman);
		interman.setOnClickListener(editoption);
		interman.setTag(4);
		interwoman = (RadioButton)findViewById(R.id.interwoman);
		interwoman.setOnClickListener(editoption);
		interwoman.setTag(5);
		interall = (RadioButton)findViewById(R.id.intermanwoman);
		interall.setOnClickListener(editoption);
		interall.setTag(6);
		// Same for interest; a value outside FEMALE, MALE and ALL checks nothing here.
		if(myProfile.getInterest() == Constants.FEMALE){
			interwoman.setChecked(true);
			interman.setChecked(false);
			interall.setChecked(false);
		}
		else if (myProfile.getInterest() == Constants.MALE) {
			interwoman.setChecked(false);
			interman.setChecked(true);
			interall.setChecked(false);	
		}
		else if (myProfile.getInterest() == Constants.ALL) {
			interwoman.setChecked(false);
			interman.setChecked(false);
			interall.setChecked(true);
		}
		
		nameEdit = (EditText)findViewById(R.id.editmyname);
		nameEdit.setText(myProfile.getNickname());

		ageEdit = (TextView)findViewById(R.id.editmyage);
		// The birthday text is shown as stored; the date picker parses the profile value, not this
		// view's text.
		ageEdit.setText(myProfile.getBirthday());
		ageEdit.setClickable(true);
		ageEdit.setOnClickListener(mAgeClicklistener);	
		
		introSelfEdit = (EditText)findViewById(R.id.introSelfEdit);
		introSelfEdit.setText(myProfile.getIntroSelf());
		
		ButtonSave = (Button)findViewById(R.id.BtnSave);
		ButtonSave.setOnClickListener(editoption);
		ButtonSave.setTag(7);
	}
		
	private class ShowClickListener implements View.OnClickListener{
			@Override
			public void onClick(View arg0) {	
				 // Android builds the managed dialog through onCreateDialog on first use and
				 // reuses it afterwards.
				 showDialog(DATA_PICKER_ID);	
			}	
	}

	
//对话框 
	private static final int DATA_PICKER_ID=1;
	
	

	@Override
	protected Dialog onCreateDialog(int id) { 
		Dialog dialog = null;
		switch (id) {
		case DATA_PICKER_ID:	
			String age = myProfile.getBirthday();
			// For "1990-05-17" this yields year "1990"; the month and day come from the parsed
			// Date below.
			String year = DateTimeUtils.convertDateFromString(age, "yyyy-MM-dd", "yyyy");
			Date data = null;
			DateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd");
		    try {
		     data = beforeFormat.parse(age);
		    } catch (ParseException e) {
		     e.printStackTrace();
		    }
		    // If the stored birthday does not parse as yyyy-MM-dd, no dialog is created.
		    if(data == null){
		    	dialog = null;
		    }
		    else {
		    	// Date.getMonth is zero-based like DatePickerDialog, so "1990-05-17" opens at year
		    	// 1990, month 4, day 17.
		    	dialog = new DatePickerDialog(this,onDateSetListener,Integer.parseInt(year),data.getMonth(),data.getDate());
		    }	
			  break;   
		    default:
		    dialog = super.onCreateDialog(id);
		      break;
		    }
		return dialog;
    }
	
    DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() 
    { 
    	@Override
        public void onDateSet(DatePicker view, int year, int month, int day) 
        { 
    		System.out.println(year+"-"+month+"-"+day);
    		// The picker's month is zero-based, hence month+1: year 1990, month 4, day 7 gives
    		// "1990-05-07". Only the text view changes; getEditText copies it into the request at
    		// save time.
    		ageEdit.setText(year+"-"+String.format("%02d", month+1)+"-"+String.format("%02d", day));
        }
    };

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 loads mCurrentPhotoFile scaled to the screen size and falls back to
			// the bitmap in the intent's "data" extra.
			if (requestCode == 1) {
	
				int nWidth = getWindowManager().getDefaultDisplay().getWidth();
				int nHeight = getWindowManager().getDefaultDisplay().getHeight();
	
				Bitmap photo =  ImageUtil.scalePicture(mCurrentPhotoFile.getAbsolutePath(), nWidth, nHeight);
				
				if (photo == null && data != null){
					photo = (Bitmap)data.getParcelableExtra("data");
				}
				if(photo == null) {
					return;
				}

				// The compressed bitmap is stored as a resource. The path derived from its id
				// through getResourcePathVoice is what updataHeadProfile uploads, and the image
				// reloaded from that id becomes the avatar.
				int nResourceid = LogicFileUtilsImpl.getSingleton().CompressBitmap(photo);
				PathFileName = LogicFileUtilsImpl.getSingleton().getResourcePathVoice(nResourceid);
				
				photo = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceid);
	
				if(photo != null){
					setHeadSize(photo);
				}	
	
	
			} else if (requestCode == 2){
				try{
	
					Uri fileUri = Uri.fromFile(mCurrentPhotoFile); 
					
					Uri imgUri = null;
					if(data != null){
				            imgUri = data.getData();
					}
		
					if (imgUri != null) {  			  	    
						String newPath = getAbsoluteImagePath(imgUri);  
						File file = new File(newPath);
						file.renameTo(mCurrentPhotoFile);
					}  		
		
			       	// The loading dialog is created and shown only once per activity instance.
			       	if(mLoadingDialog == null) {
			       		mLoadingDialog = onCreateDialogByResId(this, R.string.app_name);
			       		mLoadingDialog.show();
			       	}
			       	
			       	try
					{
						IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
						intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
						intentFilter.addDataScheme("file");
						intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						registerReceiver(actionReceiver, intentFilter);
					}
			       	catch (RuntimeException ex)	{	
			       			// A registration failure is only reported in a toast, and the scan
			       			// broadcast below is still sent.
			       			Toast.makeText(context, "拍照成功预览：" + ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
					this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
				  }catch(Exception e){
			  }
	
			}
		}
	}
    
    
	class EditClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {		
			// Every view given this listener in EditInfo carries an Integer tag, so the cast holds
			// for them.
			int tag =(Integer) arg0.getTag();
			switch(tag){
			
			case 0:
				selectImgorCamera(1);
				break;
			case 1:
				selectImgorCamera(2);
				break;
			case 2:
				// Each radio case unchecks its siblings by hand and records the choice, keeping
				// the screen and the request in step.
				buttonwoman.setChecked(false);			
				upDateProfileReq.setGender(Constants.MALE);
				break;
			case 3:
				buttonman.setChecked(false);		
				upDateProfileReq.setGender(Constants.FEMALE);
				break;			
			case 4:
				interwoman.setChecked(false);
				interall.setChecked(false);
				upDateProfileReq.setInterest(Constants.MALE);				
				break;
			case 5:
				interman.setChecked(false);
				interall.setChecked(false);
				upDateProfileReq.setInterest(Constants.FEMALE);
				break;
			case 6:
				interman.setChecked(false);
				interwoman.setChecked(false);
				upDateProfileReq.setInterest(Constants.ALL);
				break;
			case 7:
				// Tag 7 is the in-page save button, which takes the same path as the title bar's
				// right button.
				updataHeadProfile();			
				break;
			default:
				break;
			}
		}
		
	}
	
	class LogicCoreCallback extends DefaultImplLogicCore{	
		@Override
		public void userManagerUptProfile(int result,   UserUpdateReq req){
			// The dialog may be null if no request was started through updataHeadProfile.
			if(ProDialog!= null && ProDialog.isShowing()){
				ProDialog.dismiss();
			}
			// Result 1 counts as success: this user's cached photo and event lists are freed and
			// the screen closes; any other result shows the failure dialog.
			if(result == 1){
				Toast.makeText(WndInfo.this, R.string.modifyinfo_message_ok, Toast.LENGTH_LONG).show();
				//根据client 用户id 清理用户信息个人本地缓存
				LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_PHOTOLIST, LogicLoginImpl.getSingleton().getMyUserID(), true);
				LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_EVENTLIST, LogicLoginImpl.getSingleton().getMyUserID(), true);
				WndInfo.this.finish();
			}else{
				dialogModifyInfo(result, getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title)); 
			}
			
		}
		
		@Override
		public void  userManagerAddHeadIcon( int result, int id){
			ProDialog.dismiss();
			// Results 5 and 1 count as a successful upload, so the new photo id goes into the
			// request and the profile update is sent; only an immediate result of 0 is reported as
			// failure here.
			if(result == 5 || result == 1){
			ResultBody body = new ResultBody();
			upDateProfileReq.setPhotoId(id);
			LogicUserManagerImpl.getSingleton().UserManagerUpdateUserProfile(body, upDateProfileReq);
				if(body.getResult() == 0){
					dialogModifyInfo(body.getResult(), getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));		
				}
			}else{
				dialogModifyInfo(result, getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));
			}
		}
		
		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			// When the logic core reports an offline reconnect, showRetry is shown on top of this
			// screen.
			showRetry(WndInfo.this);
		}
	}
	 
	  protected void dialogModifyInfo(int result, String message,  String title) {		   		   
		   	// Plain one-button alert, shared by every failure and validation message on this
		   	// screen.
		   	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(message);
			dialog.setTitle(title);		
			dialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});	     
			dialog.create().show();	    
		
		}
	
	  
	public void updataHeadProfile() {
		UserProfileResp resp = getMyProfile();
		// Text fields reach the request only through getEditText, so this must run before anything
		// is sent.
		getEditText();
		// Saving is blocked only when both the nickname field and the stored nickname are empty.
		if (nameEdit.getText().toString().length() == 0
				&& resp != null && resp.getNickname().length() == 0){
			dialogModifyInfo(1, getResources().getString(R.string.modifyinfo_nikename_null), getResources().getString(R.string.modifyinfo));
			return;
		}
		// A stored BphotoId of 0 means the user has no head image yet, so a new photo is required
		// before saving.
		if (resp.getBphotoId() == 0) {
			if (PathFileName == null) {
				dialogModifyInfo(1, getResources().getString(R.string.modifyinfo_nohead_message), getResources().getString(R.string.modifyinfo_nohead_title));
				return;
			}
		}else{
			ResultBody body = new ResultBody();
			// With an existing head image and no new photo, only the profile fields are sent:
			// result 0 shows failure and 4 shows progress until the callback arrives.
			if (PathFileName == null) {
				LogicUserManagerImpl.getSingleton().UserManagerUpdateUserProfile(body, upDateProfileReq);		
				if(body.getResult() == 0){
					dialogModifyInfo(body.getResult(), getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));		
				}else if(body.getResult() == 4){
					ProDialog = onCreateDialogByResId(WndInfo.this, R.string.modifyinfo_uping);
					ProDialog.show();
				}
				return;
			}
		}
		
		// Reached only when a new photo exists. The head is uploaded first, and
		// userManagerAddHeadIcon then attaches the photo id and sends the profile update.
		ResultBody body = new ResultBody();
		LogicUserManagerImpl.getSingleton().UserManagerUpdateHead(body, PathFileName);
		if(body.getResult() == 0){
			dialogModifyInfo(body.getResult(), getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));		
		}else if(body.getResult() == 4){
			ProDialog = onCreateDialogByResId(WndInfo.this, R.string.modifyinfo_uping);
			ProDialog.show();
		}
		
				
	}
	
	//询问是否保存个人资料修改
	public AlertDialog showmodifyDialog(Context context) {
		// A null context yields no dialog and null.
		if(context == null) return null;
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		 dialog.setMessage(getResources().getString(R.string.modify_saveinfo));
		 dialog.setTitle(getResources().getString(R.string.hint));
		 dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				// Confirming runs the normal save path, with its validations and upload, instead
				// of closing.
				updataHeadProfile();
			 }
		 });
		 dialog.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				 // Cancelling discards the edits and closes the screen.
				 WndInfo.this.finish();
			 }
		 });
		 AlertDialog shown = dialog.create();
		 shown.show();
		 return shown;
	 }

	class MyLeftTitleButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The text fields are copied first so the comparison sees what is on screen.
			getEditText();
			// The screen closes without a prompt only if there is no new photo and every field
			// matches the baseline. For example, switching gender from MALE to FEMALE, or a null
			// baseline nickname, leads to the save prompt.
			if(PathFileName == null &&  srcUserInfo != null 
					&& upDateProfileReq.getGender() == srcUserInfo.getGender()
					&& upDateProfileReq.getInterest() == srcUserInfo.getInterest() 
					&& srcUserInfo.getNickname() != null && upDateProfileReq.getNickname().equals(srcUserInfo.getNickname()) 
					&& srcUserInfo.getBirthday() != null && upDateProfileReq.getBirthday().equals(srcUserInfo.getBirthday())
					&& srcUserInfo.getIntroSelf() != null && upDateProfileReq.getIntroSelf().equals(srcUserInfo.getIntroSelf())
					&& upDateProfileReq.getPhotoId() == srcUserInfo.getPhotoId()){
				WndInfo.this.finish();
			}else{
				showmodifyDialog(WndInfo.this);	
			}
		}		
	}
	
	class MyRightTitleButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			updataHeadProfile();
		}
	}
	
	/**
	 * Only the text fields need copying at save time; radio choices are already written into the
	 * request on click.
	 */
	void getEditText(){
		upDateProfileReq.setNickname(nameEdit.getText().toString());
		upDateProfileReq.setBirthday(ageEdit.getText().toString());
		upDateProfileReq.setIntroSelf(introSelfEdit.getText().toString());
	}
	
	class ListTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// On finger lift anywhere in the scroll view, the soft keyboard is hidden for both
			// text fields.
			if(arg1.getAction() == MotionEvent.ACTION_UP){
				InputMethodManager imm = ( InputMethodManager ) nameEdit.getContext( ).getSystemService( Context.INPUT_METHOD_SERVICE );
				if ( imm.isActive() ) {
					imm.hideSoftInputFromWindow( nameEdit.getApplicationWindowToken( ) , 0 );
				}
				InputMethodManager imm1 = ( InputMethodManager ) introSelfEdit.getContext( ).getSystemService( Context.INPUT_METHOD_SERVICE );
				if(imm.isActive() ){
					imm1.hideSoftInputFromWindow(introSelfEdit.getApplicationWindowToken(), 0);
				}
			}
			// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
			return false;
		}
	}
}

/*
 * Runs a one-to-one chat screen between the signed-in user and the user named by the "UserID" and
 * "UserName" extras. The screen has a message list with a header row of three buttons, a hidden
 * option strip and an input bar that switches between a text box with a send button and a
 * hold-to-talk button. Every send goes through the LogicChatImpl singleton, and then the 30 newest
 * history entries are reloaded into MyAdapter and redrawn. WndChatCallBack is registered with the
 * logic core in onResume and cleared in onPause, and its events trigger the same reload. Images
 * come from a picker or the camera; camera shots pass through a media-scanner broadcast handled by
 * mHandler and a crop step before being compressed and sent.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatTemplet;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicContactManagerImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WndChat extends WndBaseActivity{
	/**
	 * Request code for the gallery pick and also for the crop started by galleryPhoto, so both
	 * results are handled by the same branch of onActivityResult.
	 */
	private static final int PIC_REQUEST_CODE_WITH_DATA = 1;
	/**
	 * Folder on external storage for the temp.jpg photo file; computed once, when the class is
	 * loaded.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Static, so every instance shares it; onCreate and each gallery pick reset it to temp.jpg in
	 * PHOTO_DIR, and onActivityResult, galleryPhoto and the scan thread all read it.
	 */
	private static File mCurrentPhotoFile;// 照相机拍照得到的图片
	private static final int PIC_REQUEST_CODE_SELECT_CAMERA = 2;
	/**
	 * Static; each onCreate replaces it with a receiver bound to that instance's mHandler. It is
	 * registered only in the camera branch of onActivityResult and unregistered after scanning or
	 * in onDestroy, with errors from an unregistered receiver ignored.
	 */
	private static MediaActionReceiver actionReceiver = null;
	
	/**
	 * Message.what codes handled by mHandler; they share values with the request codes above but
	 * are a separate set, used only inside handleMessage.
	 */
	private static final int SCAN_MEDIA_START = 1;
	private static final int SCAN_MEDIA_FINISH = 2;
	private static final int SCAN_MEDIA_FILE = 3;
	private static final int SCAN_MEDIA_FILE_FINISH_INT = 4;
	private static final int SCAN_MEDIA_FILE_FAIL_INT = 5;
	private static final int SEND_MSG_CHAT = 6;
	
	
	/**
	 * Shared result holder filled by logic calls; its result is read after the template fetch and
	 * after contact operations, and it is set to null in onDestroy.
	 */
	private ResultBody mRes = null;
	private ListView m_CtrlList;
	/**
	 * Id of the other party; a history row whose receiver id equals it is one of the signed-in
	 * user's own outgoing messages.
	 */
	private int m_nUserID = 0;
	private MediaPlayer mp = null;

	
	private ImageView mPhoto;
	private ImageView mAction;
	private ImageView mSpeak;
	private ImageView mText;
	private ImageView mOption5;
	/**
	 * Input mode: 0 shows the hold-to-talk button and 1 shows the text box and send button; it
	 * starts at 1, so the screen opens in text mode.
	 */
	private int mOptionChoose = 1;
	
	private ChatUserInfo toUserInfor = null;
	private UserInfo myInfo = null;
	/**
	 * Only element 0 is ever written, in WndStopRecording's failure path, with the recording
	 * file's name.
	 */
	private String talkadapter[] = new String[12];	
	private AlertDialog mLoadingDialog = null;
	private ActionAdapter mMoctionAdapter = null;
	private DefTalkAdapter mDefTalkAdapter = null;
	private Button mLoveBtn;
	private Button mBlockUser;
	private String mUserName = null;
	private WndChatCallBack uiLogicCallback = null;
	/**
	 * Fallback phrases that autoSetTalkContent cycles through while no server template list has
	 * been loaded.
	 */
	private int []arrTalkId = {R.string.auto_talk1, R.string.auto_talk2, R.string.auto_talk3};
	private AnimationDrawable m_AnimationDrawable = null;
	private List<ChatTemplet> m_chatTempletList = null;
	/**
	 * Counts taps on the auto-talk text; taken modulo the list size, it picks the next phrase.
	 */
	private int m_nAuotoIndex = 0;
	/**
	 * Rounded-corner copies of the two profile photos; WndGetContact recycles and rebuilds them on
	 * each load, and getView reads them per row.
	 */
	private Bitmap mUserPhoto = null;
	private Bitmap mOtherPhoto = null;
	private TextView mAutoTalk;
	private TextView mTextWarning = null;
	private MyAdapter adapter;
	/**
	 * Cached phrase dialog; its dismiss listener sets it back to null, so OptionClickListener then
	 * builds a new one.
	 */
	private DefTalkDialog mMsgDialog = null;
	private Boolean bImage = false;
	private LinearLayout mChatOption;
	private EditText mEditText;
	private Button mRecordButton;
	private Button mSendBtn;
	
	private MediaRecorder mMediaRecorder01;
	/**
	 * True after a recording was stopped cleanly and false while one runs; onStop reads it to stop
	 * a recording still running when the screen goes away.
	 */
	private boolean isStopRecord ;
	/**
	 * Set once in WndInitMediaInfo from the external storage state; WndRecordingStart refuses to
	 * record when it is false.
	 */
	private boolean sdCardExit;
	private File myRecAudioFile;
	private File myRecAudioDir;

	
	@Override
    protected void onCreate( Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
     	WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.chatview, R.layout.mytitle);
    	 
    	// getExtras returns null for an intent with no extras, so this screen must be started with
    	// a bundle holding "UserID" and "UserName".
    	Bundle bundle = getIntent().getExtras();
		m_nUserID = bundle.getInt("UserID"); 
		mUserName = bundle.getString("UserName");
		
		Button byButton = null;
    	
    	//设置标题
    	WndSetTitleTextByStr(mUserName, R.id.TitleText);
    	
    	WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
    	WndSetTitleButtonProperty(R.drawable.title_seedetail, View.VISIBLE, R.id.RightButton);
    	
    	mRes = new ResultBody();
		// One params object is shared by the three header buttons; weight 1 each makes them split
		// the row width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.leftMargin = 2;
		params.topMargin = 4;
		params.bottomMargin = 4;
		params.rightMargin = 2;
	
		LinearLayout listTop = new LinearLayout(this);
		listTop.setOrientation(LinearLayout.HORIZONTAL);
    	
    	//创建按钮
    	byButton = new Button(this);
    	byButton.setBackgroundResource(R.drawable.chatbtn_x);
    	byButton.setText(R.string.oldmsgcontent);
    	
    	mLoveBtn = new Button(this);
    	mLoveBtn.setBackgroundResource(R.drawable.chatbtn_x);
    	mLoveBtn.setText(R.string.mylove);
    	mLoveBtn.setEnabled(true);
    	
    	mBlockUser = new Button(this);
    	mBlockUser.setBackgroundResource(R.drawable.chatbtn_x);
    	mBlockUser.setText(R.string.cancelchat);
    	mBlockUser.setEnabled(true);    	
    	
    	listTop.addView(byButton, params);
    	listTop.addView(mLoveBtn, params);
    	listTop.addView(mBlockUser, params);
    	
    	m_CtrlList = (ListView)findViewById(R.id.chatlist);
    	m_CtrlList.setOnTouchListener(new ListTouchListener());
    	// A transparent selector keeps tapped rows from being highlighted.
    	m_CtrlList.setSelector(new ColorDrawable(0));
    	// The header is added before setAdapter, and it takes list position 0;
    	// listItemCliclListener therefore subtracts 1 from the clicked position to find the
    	// message.
    	m_CtrlList.addHeaderView(listTop);
    	//聊天数据    	
    	adapter = new MyAdapter(this);
    	
    	m_CtrlList.setAdapter(adapter);
    	m_CtrlList.setOnItemClickListener(new listItemCliclListener());
    	byButton.setOnClickListener(new getMoreMsgClicklistener());
    	
    	mLoveBtn.setOnClickListener(new cancelLoveClickListener());
    	mBlockUser.setOnClickListener(new cancelchatclicklistener());
    	   	
    	//小的扩展按钮
    	ImageView smallActionBtn = (ImageView)findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0);
    	smallActionBtn.setTag(2);
    	smallActionBtn.setImageResource(R.drawable.type_select_btn);
    	
    	this.mAutoTalk = (TextView)findViewById(R.id.talkauto);
    	this.mAutoTalk.setText(R.string.auto_talk);
    	this.mAutoTalk.setOnClickListener(new AutoTalkClick());
    	
    	mTextWarning = (TextView)findViewById(R.id.talk_warning);
    	
    	
    	mChatOption = (LinearLayout)findViewById(R.id.chat_option);
    	// The option strip stays hidden until smallactionclicklistener toggles it;
    	// ListTouchListener and OptionClickListener hide it again.
    	mChatOption.setVisibility(View.GONE);
    	
    	//小的聊天扩展按钮
    	WndSetOptionContent();
    	// WndSetOptionContent has already assigned mSpeak, mText, mAction, mPhoto and mOption5, so
    	// it must stay before these setOnClickListener calls.
    	OptionClickListener mOptionClick = new OptionClickListener();
		mSpeak.setOnClickListener(mOptionClick);
    	mText.setOnClickListener(mOptionClick);
    	mAction.setOnClickListener(mOptionClick);
    	mPhoto.setOnClickListener(mOptionClick);
    	mOption5.setOnClickListener(mOptionClick);
    	
    	//初始化录音设备
    	WndInitMediaInfo();
    	// The receiver is created here, but it only receives broadcasts after the camera branch of
    	// onActivityResult registers it.
    	actionReceiver = new MediaActionReceiver(mHandler);  //创建媒体扫描广播接收器
		
		//聊天其它按钮
    	smallActionBtn.setOnClickListener(new smallactionclicklistener());
    
    	//回退，详细按钮
    	ImageButton Left = (ImageButton)findViewById( R.id.LeftButton);
		// Both title buttons were made visible by WndSetTitleButtonProperty above before these
		// listeners are attached.
		Left.setOnClickListener(new BackButtonListener());
		ImageButton Right = (ImageButton)findViewById( R.id.RightButton);
    	Right.setOnClickListener(new UserProfileListener());
    	
    	//聊天菜单栏按钮
    	mEditText = (EditText)findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg);
    	mRecordButton = (Button)findViewById(R.id.chatmenubar).findViewById(R.id.recordbutton);
    	mRecordButton.setBackgroundResource(R.drawable.voice_rcd_btn_bg);
    	mRecordButton .setText(R.string.voiceRcdBtnUnPress);
    	mSendBtn = (Button)findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg);
    	mSendBtn.setBackgroundResource(R.drawable.mm_sendbtn_normal);
    	mSendBtn.setText(R.string.sendText);
    	mSendBtn.setOnClickListener(new sendmsgclicklistener());
    	
    	// Touching the input box hides the empty-chat warning; returning false lets the EditText
    	// still take focus and place the cursor.
    	mEditText.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction() == MotionEvent.ACTION_UP && mTextWarning != null){
					if(mTextWarning.getVisibility() == View.VISIBLE)
						mTextWarning.setVisibility(View.GONE);
				}
				return false;
			}
    	});
    	
    	// Active only in voice mode (mOptionChoose 0). Pressing shows the progress dialog and
    	// starts recording; releasing stops it and, if the recording file is on disk, sends it as
    	// a voice message and reloads the list. Returning false keeps the button's normal
    	// pressed-state drawing.
    	mRecordButton.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(mOptionChoose == 0){
					if( arg1.getAction() == MotionEvent.ACTION_DOWN){
						mRecordButton.setText(R.string.voiceRcdBtnPress);
						// The dialog is shown before recording starts, and WndStopRecording
						// dismisses it on release.
						mLoadingDialog = createModifiedDialog();
						WndRecordingStart();
					}
					if(arg1.getAction() == MotionEvent.ACTION_UP){
						WndStopRecording();
						mRecordButton.setText(R.string.voiceRcdBtnUnPress);
						// The file is the fixed uplus.amr in myRecAudioDir; WndStopRecording
						// deletes it when stopping fails, so this check skips sending a failed
						// recording.
						if(myRecAudioFile != null && myRecAudioFile.exists()){
							SendMessageReq msgReq = new SendMessageReq();
							msgReq.setMsgtype(Constants.MSGTYPE_VOICE);
							msgReq.setReceiverid(m_nUserID);
							msgReq.setPathFileName(myRecAudioFile.getAbsolutePath());
							LogicChatImpl.getSingleton().LogicChatSendMessage(mRes, msgReq);
							adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
							adapter.notifyDataSetChanged();
						}
					}
				}
				return false;
			}
    	});
    	
    	// Syncs the input bar with mOptionChoose (1 here); it only swaps views when the record
    	// button is currently visible.
    	WndSetMenuBarButton();
    	uiLogicCallback = new WndChatCallBack();
    	mMoctionAdapter = new ActionAdapter(this);
   
    	// Points the shared temp file at temp.jpg before any image is picked or taken.
    	mCurrentPhotoFile = new File(PHOTO_DIR, "temp.jpg");
    	// Templates are fetched synchronously; on any result other than 1 the list stays null and
    	// autoSetTalkContent uses arrTalkId, until a chatGetTemplet callback may supply it later.
    	ChatTempletResp templetResp = LogicChatImpl.getSingleton().LogicChatGetChatTemplet(mRes);
    	if(mRes.getResult() == 1){
    		m_chatTempletList = templetResp.getChatTempletList();
    	}
    	
    	mDefTalkAdapter = new DefTalkAdapter(this);
    	if(m_chatTempletList != null)
    		mDefTalkAdapter.setDate(m_chatTempletList);
    	
    }
	
	@Override
	protected void onResume(){
		super.onResume();
		// onPause sets the callback to null, so a new one is created here when returning to the
		// screen.
		if(uiLogicCallback == null){
			uiLogicCallback = new WndChatCallBack();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
		boolean isFirst = false;
		// Must be read before WndGetContact, because WndGetContact assigns mMsgList; only the
		// first load scrolls and shows the warning.
		if(adapter.mMsgList == null)
			isFirst = true;
		WndGetContact();
		if(isFirst){
			// getAdapter returns the header-wrapped adapter, so its count includes the header row:
			// with 30 messages the count is 31 and selection 30 is the last message.
			m_CtrlList.setSelection(m_CtrlList.getAdapter().getCount()-1);
			if(adapter.mMsgList == null || adapter.mMsgList.size() <= 0){
				mTextWarning.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		m_nUserID = bundle.getInt("UserID"); 
		mUserName = bundle.getString("UserName");
		
    	//设置标题
    	WndSetTitleTextByStr(mUserName, R.id.TitleText);
    	WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
    	WndSetTitleButtonProperty(R.drawable.title_seedetail, View.VISIBLE, R.id.RightButton);
		if(uiLogicCallback == null){
			uiLogicCallback = new WndChatCallBack();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
	}
	
	/**
	 * 设置输入框界面对象
	 */
	private void WndSetMenuBarButton(){
		// Swaps only when the visible control disagrees with the mode: mode 0 shows the record
		// button alone, and mode 1 shows the text box and send button.
		if(mOptionChoose == 0 && mEditText.getVisibility() == View.VISIBLE){
			mEditText.setVisibility(View.GONE);
			mRecordButton.setVisibility(View.VISIBLE);
			mSendBtn.setVisibility(View.GONE);
		}else if(mOptionChoose == 1 && mRecordButton.getVisibility() == View.VISIBLE){
			mEditText.setVisibility(View.VISIBLE);
			mRecordButton.setVisibility(View.GONE);
			mSendBtn.setVisibility(View.VISIBLE);
		}
	}
	
	//聊天适配器
 	public class MyAdapter extends BaseAdapter {
 		/**
 		 * Replaced directly by activity methods and callbacks, each followed by
 		 * notifyDataSetChanged; a null list makes getCount return 0, so getView is never reached
 		 * with a null list.
 		 */
 		private List<ChatHistory>  mMsgList = null;
		private LayoutInflater mInflater;
		/**
		 * Reset for every row; set to the other user's photo for received rows and the user's own
		 * photo for outgoing rows.
		 */
		private Bitmap UserPhoto = null;
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mMsgList == null ? 0 : mMsgList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh view and holder and ignores convertView, so every row's
			// listeners capture only their own position.
			ViewHolder holder = new ViewHolder();
			System.out.print("position=" + position);

			View view = null;
			System.out.print("id=" + position % 2);
			// A row whose receiver is the other user is an outgoing message and uses
			// chatlist_tem2; all others use chatlist_item.
			if (mMsgList != null && m_nUserID == mMsgList.get(position).getReceiverId()) {
				view = mInflater.inflate(R.layout.chatlist_tem2, null);
			}else{
				view = mInflater.inflate(R.layout.chatlist_item, null);
			}

			holder.UserImage=(ImageView)view.findViewById(R.id.UserImage);
	    	holder.msgtimer=(TextView)view.findViewById(R.id.msgtimer);
	    	holder.msgtext=(TextView)view.findViewById(R.id.msgtext); 
	    	holder.msgstatus = (TextView)view.findViewById(R.id.msgstatus);
	    	holder.msgSendPro = (ProgressBar)view.findViewById(R.id.dwimg_progress);
	    	holder.msgproText = (TextView)view.findViewById(R.id.progress_text);
	    	view.setTag(holder);

		    int nGenter = 0;
		    UserPhoto = null;
			// Picks the avatar and gender from the side that sent the row; if that user's info is
			// not loaded yet, gender stays 0.
			if(m_nUserID != mMsgList.get(position).getReceiverId() && toUserInfor != null){
				UserPhoto = mOtherPhoto;
				nGenter = toUserInfor.getGender();
			}
			else  if(m_nUserID == mMsgList.get(position).getReceiverId() && myInfo != null){
				UserPhoto = mUserPhoto;
				nGenter = myInfo.getGender();
			}
	    	
	    	//显示 用户头像
	    	if(UserPhoto !=null){
	    		holder.UserImage.setImageBitmap(UserPhoto);
	    	}else{
	    		// Without a photo, a default avatar is chosen by gender: 0 gives the female image
	    		// and any other value the male image.
	    		holder.UserImage.setImageResource(nGenter == 0 ? R.drawable.def_female : R.drawable.def_male);
	    	}
	    	
	    	//显示发送时间
	    	if(mMsgList.get(position).getSendTime() != null)
	    		holder.msgtimer.setText(DateTimeUtils.convertDateFromString(mMsgList.get(position).getSendTime(), 
		    			"yyyyMMddHHmmss", "MM月dd日 KK:mm a"));
	    	else{
	    		holder.msgtimer.setVisibility(View.GONE);
	    	}
	    	
	    	// A picture still being sent (state 0) shows the progress bar and a percent label,
	    	// with a null progress shown as "0%"; other states hide both.
	    	if (mMsgList.get(position).getMsgType() == Constants.MSGTYPE_PIC) {	
	    		if(mMsgList.get(position).getMsgstate()==0){
	    			holder.msgSendPro.setVisibility(View.VISIBLE);
	    			holder.msgproText.setVisibility(View.VISIBLE);
	    			holder.msgproText.setText((mMsgList.get(position).getProgress() == null ? "0" : mMsgList.get(position).getProgress()) + "%");
	    		}
	    		else{
	    			holder.msgSendPro.setVisibility(View.GONE);
	    			holder.msgproText.setVisibility(View.GONE);
	    		}
				// A bitmap cached on the row is used first; otherwise outgoing rows load their
				// full resource and received rows load their thumbnail resource.
				Bitmap bt =mMsgList.get(position).getBitmap(); 
				if(bt == null)
				{
					int nResID = 0;
					if(m_nUserID == mMsgList.get(position).getReceiverId()){
						nResID = mMsgList.get(position).getResourceId();
					}else
						nResID = mMsgList.get(position).getThumbnailResid();
					bt = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResID);
				}
				
				if (bt != null) {
					// Target box is a quarter of the screen width by a fifth of its height, but
					// neither side smaller than the avatar's intrinsic height. A 600x400 bitmap on
					// a 480x800 screen gives 120x160; since 600 > 120 and 600 >= 400, the scale
					// factor is 5 and the height becomes 80, then is raised to 96 (480/5), giving
					// 120x96. A 300x900 bitmap instead takes the height branch: factor 5.625,
					// giving 53x160.
					int minHeight = holder.UserImage.getDrawable().getIntrinsicHeight();
					int nDestWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;
					int nDestHeight = getWindowManager().getDefaultDisplay().getHeight() / 5;
					if(nDestWidth < minHeight)
						nDestWidth = minHeight;
					if(nDestHeight < minHeight)
						nDestHeight = minHeight;
					int nWidth, nHeight;
					// A side of exactly 80 is replaced by nDestWidth, for the height too, before
					// the box fitting below.
					if(bt.getWidth() == 80)
						nWidth = nDestWidth;
					else
						nWidth = bt.getWidth();
					
					if(bt.getHeight() == 80) 
						nHeight = nDestWidth;
					else nHeight = bt.getHeight();
					
					if( nWidth > nDestWidth && nWidth >= nHeight){
						float fBe = (float)nWidth / (float)nDestWidth;
						nHeight = (int)((float)nHeight / fBe);
						if(nDestWidth < nDestHeight && nHeight < getWindowManager().getDefaultDisplay().getWidth() / 5)
							nHeight = getWindowManager().getDefaultDisplay().getWidth() / 5;
						nWidth = nDestWidth;
					}else if(nHeight > nDestHeight){
						float fBe = (float)nHeight / (float)nDestHeight;
						nHeight = nDestHeight;
						nWidth = (int)((float)nWidth  / fBe);
					}
					
					// The scaled bitmap is shown as an ImageSpan covering placeholder text, so the
					// message text view shows only the picture.
					Drawable imgDrawable = new BitmapDrawable(ImageUtil.zoomBitmap(bt, nWidth, nHeight));
					SpannableString spannable = WndInsertTextViewImg(imgDrawable); 
					holder.msgtext.setText(spannable);
				} else {
					SpannableString spannable = WndInsertTextViewImg(getResources().getDrawable(R.drawable.img_not_founs)); 
					holder.msgtext.setText(spannable);
				}
			} else if (mMsgList.get(position).getMsgType() == Constants.MSGTYPE_VOICE) {
				// Outgoing voice rows put the animation on the right and received rows on the
				// left; listItemCliclListener reads compound drawable slot 2 or slot 0 by the same
				// rule, so the two must stay in step.
				int nResID;
				if(m_nUserID == mMsgList.get(position).getReceiverId()){
					nResID = R.anim.voice_to_icon_anim;
				}else{
					nResID = R.anim.voice_from_icon_anim;
				}
				
				Drawable drawable = getResources().getDrawable(nResID);
				if (m_nUserID == mMsgList.get(position).getReceiverId()){
					holder.msgtext	.setCompoundDrawablesWithIntrinsicBounds( null, null, drawable, null);
				} else {
					holder.msgtext.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
				}
			} else  if(mMsgList.get(position).getMsgType() == Constants.MSGTYPE_TEXT){
				// -1 means no emoticon text occurs in the message, so it is shown as plain text;
				// otherwise repalceToMoction swaps each emoticon for its image.
				int nIndex = getMoctionIndex(mMsgList.get(position).getContent(), 0);
				if(nIndex == -1)
					holder.msgtext.setText(mMsgList.get(position).getContent());
				else{
					SpannableString spannable = repalceToMoction(mMsgList.get(position).getContent()); 
					holder.msgtext.setText(spannable);
				}
			}else {
				holder.msgtext.setText(mMsgList.get(position).getContent());
			}
			
	    	// Only outgoing rows not in state 2 show a status icon: state 1 shows the failed icon
	    	// and any other state the sending icon.
	    	if(m_nUserID == mMsgList.get(position).getReceiverId() && mMsgList.get(position).getMsgstate() !=2){
	    		holder.msgstatus.setVisibility(View.VISIBLE);
	    		holder.msgstatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
	    				mMsgList.get(position).getMsgstate() == 1 ? R.drawable.msg_state_failed : R.drawable.msg_state_sending), 
	    				null, null, null);
	    	}
	    	else{
	    		holder.msgstatus.setVisibility(View.GONE);
	    	}
		    	
	    	// Tapping an avatar opens the profile of that row's sender. Outgoing rows pass the
	    	// name "我" and the user's own id, which opens WndMySpace; nothing happens until both
	    	// users' infos are loaded.
	    	holder.UserImage.setOnClickListener(new View.OnClickListener(){
 				@Override
 				public void onClick(View v) {
 					
 					if(toUserInfor != null && myInfo != null){
 						int nId = mMsgList.get(position).getReceiverId();
	 					String name;	 					
	 					Bitmap bp;
	 					int desId;
	 					if(nId != m_nUserID){
	 						name = mUserName;
	 						bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(toUserInfor.getBphotoId());
	 						desId = toUserInfor.getId();
	 					}else{
	 						name = "我";
	 						bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(myInfo.getBphotoId());
	 						desId = myInfo.getId();
	 					}

	 					Intent intent = new Intent();
	 					intent.setClass(WndChat.this, desId == LogicLoginImpl.getSingleton().getMyUserID() ? WndMySpace.class: WndSpace.class);
						Bundle bundle_img = new Bundle();
	 					bundle_img.putInt("UserID", desId);
	 					bundle_img.putString("UserName", name);							
	 					bundle_img.putParcelable("Image", bp);	
	 					intent.putExtras(bundle_img);
	 					WndChat.this.startActivity(intent);	
 					}
 				}
 			});
	    	
	    	// Tapping the status icon of a failed message (state 1) deletes its stored and
	    	// in-memory copies, then sends it again as a new message: as an image when it has a
	    	// resource id above 0, else as text.
	    	holder.msgstatus.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {					
					if(mMsgList.get(position).getMsgstate() == 1){//重发发送失败消息
						LogicFileUtilsImpl.getSingleton().delChatMsgByID(mMsgList.get(position).getMsgId());
						int nResourceID = mMsgList.get(position).getResourceId();
						String Msg = mMsgList.get(position).getContent();
						LogicChatImpl.getSingleton().deleteCurMemoryMsgByID(mMsgList.get(position).getMsgId());
						if(nResourceID > 0)
							retrySendImage(nResourceID);
						else
							WndSendText(Msg);
					}
				}
	    	});
	    	    	
	    	// Only rows with neither a thumbnail nor a resource id get a context menu. Returning
	    	// false lets the platform's long-click handling show the menu, which
	    	// onCreateContextMenu builds, for this same press.
	    	holder.msgtext.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View arg0) {
					if(mMsgList.get(position).getThumbnailResid() <= 0 && mMsgList.get(position).getResourceId() <= 0)
						registerForContextMenu(arg0);
					return false;
				}   		
	    	});
	    	
 			holder.msgtext.setOnClickListener(new View.OnClickListener(){
 				@Override
 				public void onClick(View v) {
 					// Any row with a receiver id above 0 that is not still sending opens
 					// ImageZoomActivity for its resource id; LoadStatus is true when no local
 					// image exists and the row was received.
 					if(mMsgList.get(position).getReceiverId() > 0 && mMsgList.get(position).getMsgstate() != 0){
 						Bitmap img = LogicFileUtilsImpl.getSingleton().getResourcePathImg(mMsgList.get(position).getResourceId());
 						Intent intent = new Intent();
 						intent.setClass(WndChat.this, ImageZoomActivity.class);
 						Bundle bundle_img = new Bundle();
 						bundle_img.putInt("PhotoID", mMsgList.get(position).getResourceId());
 						bundle_img.putBoolean("LoadStatus", img == null && mMsgList.get(position).getReceiverId() != m_nUserID);
 						intent.putExtras(bundle_img);
 						WndChat.this.startActivity(intent);
 					}
 				}
 			});
			return view;
		}
	}
	
	/**
	 * Views found in one inflated row; getView stores it as the row's tag.
	 */
	public final class ViewHolder{
		ImageView UserImage;
		TextView msgtimer;
		TextView msgtext;
		TextView msgstatus;
		ProgressBar msgSendPro;
		TextView msgproText;
	}
	
	private void WndGetContact(){
		// Loads the 30 newest entries and marks this user as the current chat in the logic layer;
		// onStop and onDestroy reset the current chat to -1.
		ChatHistoryResp resp = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30);
		LogicChatImpl.getSingleton().setCurUserID(m_nUserID);
		if(resp != null){
			ResultBody body = new ResultBody();
			// Uses its own result body, so mRes is untouched; the returned response carries the
			// history list and both users' infos used below.
			resp = LogicChatImpl.getSingleton().logicChatGetHeadIcon(body, resp);
			 
			adapter.mMsgList = resp.getChatHistoryList();
			toUserInfor = resp.getOtherUserInfo();
			myInfo = resp.getMyUserInfo();
			try{
				// The previous rounded bitmaps are recycled before new ones are built; rows pick
				// up the new ones on the notifyDataSetChanged at the end. Errors from recycling
				// are ignored.
				if(mUserPhoto != null && !mUserPhoto.isRecycled()){
					mUserPhoto.recycle();
					mUserPhoto = null;
				}
				
				if(mOtherPhoto != null && !mOtherPhoto.isRecycled()){
					mOtherPhoto.recycle();
					mOtherPhoto = null;
				}
			}catch(Exception e){}
			
			if(toUserInfor != null){
				// Relation 1 or 3 labels mLoveBtn with cancellove, any other value with mylove;
				// block 0 labels mBlockUser with cancelchat, any other value with uncancelchat.
				mLoveBtn.setText( (toUserInfor.getRelation()  != 1 && toUserInfor.getRelation()  != 3) ? R.string.mylove : R.string.cancellove);
				mBlockUser.setText(toUserInfor.getBlock() == 0 ? R.string.cancelchat : R.string.uncancelchat );
			}
			
			if(myInfo != null && myInfo.getBphotoBitmap() != null){
				// Rounded copy with a corner radius of 10.0f, made from the bitmap the logic layer
				// attached to the user info.
				mUserPhoto = ImageUtil.getRoundedCornerBitmap(myInfo.getBphotoBitmap(), 10.0f);
			}
			
			if(toUserInfor != null && toUserInfor.getBbitmap() != null){
				mOtherPhoto = ImageUtil.getRoundedCornerBitmap(toUserInfor.getBbitmap(), 10.0f);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Expects a freshly created player, which the voice-row click provides by releasing and
	 * re-creating it just before. On completion the player is released and the row's animation
	 * stopped; an IOException also stops the animation, while the other two exceptions show a
	 * toast with the path.
	 */
	private void playSound(String file) {
		try {
		    mp.setDataSource(file);
			mp.prepare();
		    mp.start();
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// completion事件
		        @Override
		        public void onCompletion(MediaPlayer mp) {
		        	releaseMediaPlayer();
		        	if (m_AnimationDrawable != null && m_AnimationDrawable.isRunning()){
		        		m_AnimationDrawable.stop();
		    		}
		        }
		    });
		} catch (IllegalArgumentException e) {
			Toast.makeText(this, "play" + file + ":" +e.getMessage(), Toast.LENGTH_LONG)
			.show();
		} catch (IllegalStateException e) {
			Toast.makeText(this, "play" + file + ":" +e.getMessage(), Toast.LENGTH_LONG)
			.show();
		} catch (IOException e) {
			if (m_AnimationDrawable != null && m_AnimationDrawable.isRunning()){
        		m_AnimationDrawable.stop();
			}
		}
	}
	
	private void WndInitMediaInfo(){
		// The recording folder is created only when external storage is mounted; otherwise
		// myRecAudioDir stays null and WndRecordingStart shows the no-SD-card toast.
		sdCardExit = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if(sdCardExit){
			myRecAudioDir = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Uplus");
			myRecAudioDir.mkdirs(); // 创建文件夹
		}
	}
	
	/**
	 * 开始录音
	 */
	private void WndRecordingStart()
	{
		// Starts a recorder only if none is active, so repeated presses never stack recorders.
		// Each recording overwrites the same uplus.amr. Any setup failure shows a toast, and the
		// touch handler's file check then decides whether anything is sent.
		try {
			if (!sdCardExit) {
				Toast.makeText(this, getResources().getString(R.string.nosdcard), Toast.LENGTH_LONG)
				.show();
			}else {
				try {
					myRecAudioFile = new File(myRecAudioDir, "uplus.amr");				
				} catch (Exception e) {}
				if (mMediaRecorder01 == null) {
					// MediaRecorder requires this order: audio source, output format, encoder and
					// output file, then prepare and start.
					mMediaRecorder01 = new MediaRecorder();

					// 设置录音的声音来源
					mMediaRecorder01.setAudioSource(MediaRecorder.AudioSource.MIC);
					// 设置录制的音频输出格式
					mMediaRecorder01
							.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					// 设置声音编码格式
					mMediaRecorder01
							.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

					mMediaRecorder01.setOutputFile(myRecAudioFile
							.getAbsolutePath());

					mMediaRecorder01.prepare();
					mMediaRecorder01.start(); // 录制
					// Marks a running recording so onStop can stop it if the screen goes away
					// mid-press.
					isStopRecord = false;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "WndRecordingStart" + e.getMessage(), Toast.LENGTH_LONG)
			.show();
		}
	}
	
	private void WndStopRecording(){
		if (myRecAudioFile != null) {
			if (mMediaRecorder01 != null) {
				try {
					// MediaRecorder.stop throws a RuntimeException when no valid audio was
					// captured, such as on a very short press, which leads into the catch below.
					mMediaRecorder01.stop();
					mMediaRecorder01.release();
					mMediaRecorder01 = null;
					isStopRecord = true;
				} catch (Exception e) {
					Toast.makeText(this, "WndStopRecording!" + mMediaRecorder01+ e.getMessage(), Toast.LENGTH_LONG)
					.show();
					talkadapter[0] = myRecAudioFile.getName();	
					// A recording that failed to start or stop is not sent, and the next press
					// starts with a new recorder.
					myRecAudioFile.delete();
					mMediaRecorder01.release();
					mMediaRecorder01 = null;
				}
			}
		}
		// The progress dialog opened on press is dismissed whether or not a recorder was active.
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}
	
	/**
	 * Sends the string as a text message to the current user, then reloads the 30 newest entries
	 * so the new row appears with its sending state.
	 */
	private void WndSendText(String date){
		SendMessageReq msgReq = new SendMessageReq();
		msgReq.setMsgtype(Constants.MSGTYPE_TEXT);
		msgReq.setContent(date);
		msgReq.setReceiverid(m_nUserID);
		LogicChatImpl.getSingleton().LogicChatSendMessage(mRes, msgReq); 
		adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
		adapter.notifyDataSetChanged();
	}

	//发送图片对话框
	public void imageChooseItem(CharSequence[] items) {  
		AlertDialog imageDialog = new AlertDialog.Builder(WndChat.this)  
		.setTitle("发送图片")  
		.setItems(items, new DialogInterface.OnClickListener() {  

			@Override
			public void onClick(DialogInterface dialog, int item) { 
				// Item 0 picks from the gallery and item 1 takes a photo; both results return
				// through onActivityResult.
				if( item == 0){
					//先删除存在的文件
					if(mCurrentPhotoFile != null && mCurrentPhotoFile.exists())
						mCurrentPhotoFile.delete();
					// Deleting the old temp file first keeps onActivityResult, which tries this
					// file before anything else, from sending a stale image.
					mCurrentPhotoFile = new File(PHOTO_DIR, "temp.jpg");
					Intent intent = getPhotoPickIntentByChat(Uri.fromFile(mCurrentPhotoFile));
					startActivityForResult(intent, PIC_REQUEST_CODE_WITH_DATA);
				    dialog.dismiss();
				}//相册
				else if(item == 1){ 
					dialog.dismiss();
					// The folder must exist before the camera app writes mCurrentPhotoFile there.
					PHOTO_DIR.mkdirs();// 创建照片的存储目录
					Intent cIntent = MainHome.getTakePickIntent(mCurrentPhotoFile);
					startActivityForResult(cIntent,PIC_REQUEST_CODE_SELECT_CAMERA);
				}//照相
			}  
		})  
		.create();  
		imageDialog.show();  
	}
	 
	//从相册选择图片
	public static Intent getPhotoPickIntentByChat(Uri photoUri) {
		// Asks any app that offers content of image type to return one; the choice comes back to
		// onActivityResult, either as a bitmap extra or as a content URI.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		return intent;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码不等于取消时候
		if (resultCode == RESULT_OK) {
			// Results other than RESULT_OK, such as a cancel, are ignored.
			int nId = 0;
			Uri uri = null;
			// Handles both gallery picks and crops. It first scales the temp file to screen size;
			// if that yields nothing, it falls back to a "data" bitmap extra; with neither and no
			// intent it returns without sending.
			if (requestCode == PIC_REQUEST_CODE_WITH_DATA) {// 直接从相册获取
				Bitmap photo = null;
				int nWidth = getWindowManager().getDefaultDisplay().getWidth();
				int nHeight = getWindowManager().getDefaultDisplay().getHeight();
				photo = ImageUtil.scalePicture(mCurrentPhotoFile.getAbsolutePath(), nWidth, nHeight);
				if(photo == null && data != null)
					photo = (Bitmap) data.getParcelableExtra("data");
				else if(photo == null && data == null) 
					return;
				
				// Last fallback: the picked URI is resolved to a file path, compressed into the
				// temp file at screen size, and decoded from there.
				if(photo == null && data != null){
					uri = data.getData();
					String img_path=getAbsoluteImagePath(uri);
					Uri OutUri = Uri.fromFile(mCurrentPhotoFile);
					if(uri != null){
						ImageUtil.compressImg_ex(img_path, mCurrentPhotoFile.getAbsolutePath(), nWidth, nHeight);
					}
					photo = BitmapFactory.decodeFile(mCurrentPhotoFile.getAbsolutePath());
				}
				
				if (photo != null) {
					// The bitmap is stored through the file utilities, and the returned id names
					// the file that is sent; the bitmap is recycled right after, because only the
					// stored file is used from then on.
					nId = LogicFileUtilsImpl.getSingleton().CompressBitmap(
							photo);
					photo.recycle();
					String PathFileName = LogicFileUtilsImpl.getSingleton().getResourcePathVoice(nId);
					SendMessageReq msgReq = new SendMessageReq();
					msgReq.setMsgtype(Constants.MSGTYPE_PIC);
					msgReq.setReceiverid(m_nUserID);
					msgReq.setPathFileName(PathFileName);
					mTextWarning.setVisibility(View.GONE);
					// Marks this chat as current before sending, as WndGetContact does.
					LogicChatImpl.getSingleton().setCurUserID(m_nUserID);
					LogicChatImpl.getSingleton().LogicChatSendMessage(mRes, msgReq);
					adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
					adapter.notifyDataSetChanged();
				}
			} else if (requestCode == PIC_REQUEST_CODE_SELECT_CAMERA) {// 拍照得到图片
				// Camera path: a URI returned by the camera app is moved onto the temp file's
				// path. The progress dialog is shown, the scan receiver is registered, and a scan
				// of the temp file is requested; mHandler carries on with galleryPhoto once
				// scanning reports back. Errors here are ignored.
				try {
					Uri fileUri = Uri.fromFile(mCurrentPhotoFile);	
					if(data != null){
						uri = data.getData();
					}
					if(uri != null){
						String newPath = getAbsoluteImagePath(uri);
						File  file = new File(newPath);  
						file.renameTo(mCurrentPhotoFile);
					}
					// createModifiedDialog shows the new dialog itself; an existing one is only
					// shown again.
					if( mLoadingDialog == null){
						mLoadingDialog = createModifiedDialog();
					}else{
						mLoadingDialog.show();
					}

					//发射广播的方式
					try {
						//创建MediaScanner 广播接收器的过滤器
						IntentFilter intentFilter = new IntentFilter(
								Intent.ACTION_MEDIA_SCANNER_STARTED);
						// With a data scheme added, the filter only matches intents carrying a
						// file: URI, which the scan request broadcast below does.
						intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
						intentFilter.addDataScheme("file");
						intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						//注册媒体发射广播接收器
					    registerReceiver(actionReceiver, intentFilter);
				    } catch (RuntimeException e) {
				    	Toast.makeText(this, "拍照成功预览：" + e.getMessage(), Toast.LENGTH_SHORT)
						.show();
				    }
				    // Requests that the media scanner index the temp file, so galleryPhoto can
				    // later find it in MediaStore by file name.
				    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,fileUri));	
				} catch (Exception e) {}
			}
		}
	}
	
	private void WndSetOptionContent() {
		// Tags 0 to 4 set here are what OptionClickListener switches on, independent of the
		// menuitem ids the views are found by.
		mSpeak = (ImageView) mChatOption.findViewById(R.id.menuitem4);
		mSpeak.setBackgroundResource(R.drawable.toolbar_middle_bg);
		mSpeak.setImageResource(R.drawable.gift_btn_bg);
		mSpeak.setVisibility(View.VISIBLE);
		mSpeak.setTag(0);
		
		mText = (ImageView) mChatOption.findViewById(R.id.menuitem0);
		mText.setBackgroundResource(R.drawable.toolbar_middle_bg);
		mText.setImageResource(R.drawable.pointer_btn_bg);
		mText.setTag(1);

		mPhoto = (ImageView) mChatOption.findViewById(R.id.menuitem1);
		mPhoto.setBackgroundResource(R.drawable.toolbar_middle_bg);
		mPhoto.setImageResource(R.drawable.smiley_btn);
		mPhoto.setTag(2);

		mAction = (ImageView) mChatOption.findViewById(R.id.menuitem2);
		mAction.setBackgroundResource(R.drawable.toolbar_middle_bg);
		mAction.setImageResource(R.drawable.msgword_btn_bg);
		mAction.setTag(3);

		mOption5 = (ImageView) mChatOption.findViewById(R.id.menuitem3);
		mOption5.setBackgroundResource(R.drawable.toolbar_middle_bg);
		mOption5.setImageResource(R.drawable.camera_btn_bg);
		mOption5.setTag(4);
	}
	
	private void initializeMediaPlayer(){
		if(mp == null){
			mp = new MediaPlayer();
		}
	}
	
	private void releaseMediaPlayer(){
		if(mp != null){
			mp.release();
			mp = null;
		}
	}
	
	private void openFile(File f){
		// Opens the file in any app that views images; the new-task flag starts it outside this
		// screen's task.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), "image/*");
		startActivity(intent);
	}
	
	// 比较两个时间的月日时，返回cur与last的比较结果，解析失败或为空时返回-1
	private int CompareTimer(String lastData, String curDate){
		// Both times are parsed from yyyyMMddHHmmss and reduced to MMddHH, so only month, day and
		// hour count, and equal times give 0. The strings have equal length, so their lexical
		// order matches time order.
		DateFormat beforeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		DateFormat df = new SimpleDateFormat("MMddHH");
		int res = -1;
		if(lastData != null && curDate != null){
			try {
				String old = df.format(beforeFormat.parse(lastData));
				String cur = df.format(beforeFormat.parse(curDate));
				res = cur.compareTo(old);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The text is copied to the clipboard as soon as the menu is built, before any item is
		// chosen.
		menu.add(0, v.getId(), 0, R.string.copytext);
		TextView yourTextView = (TextView)v;
		ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
		clipboard.setText(yourTextView.getText());
	}
	
	/**
	 * Created on the thread that constructs the activity and passed to the scan receiver and
	 * ScanMediaThread, which post their progress here. Scan start or file codes ensure the
	 * progress dialog is up, and the file code also starts the scan thread on mCurrentPhotoFile.
	 * Either finish code runs galleryPhoto, failure closes the dialog and unregisters the
	 * receiver, and SEND_MSG_CHAT reloads the history.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case SCAN_MEDIA_START:
				{
					if( mLoadingDialog == null)
						mLoadingDialog = createModifiedDialog();
				}
				break;
			case SCAN_MEDIA_FILE:
				{
					if( mLoadingDialog == null)
						mLoadingDialog = createModifiedDialog();
					ContextWrapper wapter = WndChat.this;
					ScanMediaThread sthread = new ScanMediaThread(40, 300, mCurrentPhotoFile, wapter, mHandler);
					sthread.start();
				}
				break;
			case SCAN_MEDIA_FINISH:
			case SCAN_MEDIA_FILE_FINISH_INT:
				galleryPhoto();
				break;
			case SCAN_MEDIA_FILE_FAIL_INT:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
					mLoadingDialog = null;
				}
				try {
					unregisterReceiver(actionReceiver);
				} catch (Exception e) {}
				break;
			case SEND_MSG_CHAT:
				adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	/**
	 * Looks up the scanned temp file in MediaStore by display name and takes the last matching
	 * row. It compresses that file to screen size and opens a crop under the gallery request code,
	 * so the cropped result is sent through the gallery branch of onActivityResult. The dialog is
	 * always closed and the receiver unregistered at the end, unless an exception skips that,
	 * since all errors are ignored.
	 */
	private void galleryPhoto(){
		try{
			Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver cr = this.getContentResolver();
			Cursor cursor = cr.query(imgUri, null, "_display_name=?", new String[]{ mCurrentPhotoFile.getName() }, null);			
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToLast();
				long id = cursor.getLong(0);
				Uri uri = ContentUris.withAppendedId(imgUri, id);
				int nWidth = getWindowManager().getDefaultDisplay().getWidth();
				String filePath = getAbsoluteImagePath(uri);
				ImageUtil.compressImg(filePath, getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
				//获取裁剪图片时的Intent
				Intent intent = getCropImageIntent(uri, nWidth);
			    // No crop is started when getCropImageIntent returns null, and nothing is sent in
			    // that case.
			    if(intent != null)
		    		startActivityForResult(intent, PIC_REQUEST_CODE_WITH_DATA);
			} 
			if(cursor != null)
				cursor.close();
			
			//取消
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			}
			
			unregisterReceiver(actionReceiver);
		}catch(Exception e){}
	}

	public AlertDialog createModifiedDialog() {
		 // Returns a progress dialog that is already showing; callers keep it in mLoadingDialog
		 // and must dismiss it themselves.
		 AlertDialog processDilaog = new AlertDialog.Builder(WndChat.this).create();
		 LayoutInflater factory = null;
		 factory = (LayoutInflater) getSystemService(WndChat.this.LAYOUT_INFLATER_SERVICE);
		 RelativeLayout myLayout = (RelativeLayout) factory.inflate(R.layout.roundprogress, null);
		 processDilaog.setTitle(null);
		 processDilaog.setView(myLayout, 40, 40, 40, 40);		 
		 processDilaog.show();	
		 return processDilaog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the callback stops logic-core events from updating this screen while it is
		// paused; onResume registers a callback again.
		uiLogicCallback = null;
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
	}

	@Override
	protected void onStop() {		
		super.onStop();
		// -1 tells the chat logic that no conversation is open. A recording still running, for
		// example when the screen is left mid-press, is stopped and released here.
		LogicChatImpl.getSingleton().setCurUserID(-1);
		if (mMediaRecorder01 != null){
			if(!isStopRecord){
				try {
					mMediaRecorder01.stop();
					mMediaRecorder01.release();
					mMediaRecorder01 = null;
				} catch (Exception e) {}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Callbacks that may still arrive check adapter for null before using it. Unregistering
		// throws when the receiver was never registered, which is ignored.
		mRes = null;
		adapter = null;
		LogicChatImpl.getSingleton().setCurUserID(-1);
		releaseMediaPlayer();
		try {
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {}
		if(mp != null){
			mp.release();
		}
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	public AlertDialog creatMoctionDialog() {
		 // A new emoticon grid dialog is built on every open. A pick sends the emoticon text at
		 // once when the send button is hidden (voice mode), or appends it to the input box in
		 // text mode.
		 final AlertDialog MoctionDialog = new AlertDialog.Builder(WndChat.this).create();
		 LayoutInflater factory = null;
		 factory = (LayoutInflater) getSystemService(WndChat.this.LAYOUT_INFLATER_SERVICE);
		 RelativeLayout myLayout = (RelativeLayout) factory.inflate(R.layout.main, null);
		 GridView gridview = (GridView) myLayout.findViewById(R.id.myGridView);
		 gridview.setColumnWidth(50);
		 gridview.setAdapter(mMoctionAdapter);
		 gridview.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MoctionDialog.dismiss();
				String date = getResources().getString(mMoctionAdapter.getItemTextID(position));
				if(mSendBtn.getVisibility() == View.GONE)
					WndSendText(date);
				else 
					mEditText.append(date);
			}
		 });
		 
		 MoctionDialog.setView(myLayout);
		 MoctionDialog.setCanceledOnTouchOutside(true);
		 MoctionDialog.show();	
		 return MoctionDialog;
	}
	
	public DefTalkDialog createOftenUserTalk() {
		// Lists the template phrases; a pick replaces the input box text with that phrase. The
		// window is 95% of the screen width by 60% of its height: on 480x800 that is 456x480.
		final DefTalkDialog MoctionDialog = new DefTalkDialog(WndChat.this, R.style.dialog2);
		LayoutInflater factory = null;
		 factory = (LayoutInflater) getSystemService(WndChat.this.LAYOUT_INFLATER_SERVICE);
		 RelativeLayout myLayout = (RelativeLayout) factory.inflate(R.layout.baselistvew, null);
		 ListView WordList = (ListView) myLayout.findViewById(R.id.listview);
		 WordList.setPadding(2, 2, 2, 2);
		 WordList.setDividerHeight(1);
		 WordList.setBackgroundColor(0);
		 ((RelativeLayout) myLayout.findViewById(R.id.listnotice)).setVisibility(View.GONE);
		 WordList.setAdapter(mDefTalkAdapter);
		 WordList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
				MoctionDialog.dismiss();
				mMsgDialog = null;
				mEditText.setText((CharSequence) mDefTalkAdapter.getItem(arg2));
			}
		 });
		 MoctionDialog.setContentView(myLayout);
		 WindowManager m = getWindowManager();
		 Display d = m.getDefaultDisplay();
		 Window win = MoctionDialog.getWindow();
		 WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		 p.height = (int)(d.getHeight()*0.6);
		 p.width = (int)(d.getWidth()*0.95);
		 p.gravity = Gravity.CENTER;
		 win.setAttributes(p);
		 MoctionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			 @Override
	         public void onDismiss(DialogInterface dialog) {      
				 // Clearing the cache on every dismiss means the next open builds a fresh dialog
				 // with the current template list.
				 mMsgDialog = null;        
	         }                 
	     });

		 MoctionDialog.setCanceledOnTouchOutside(true);
		 MoctionDialog.show();	
		 return MoctionDialog;
	}
	
	public void autoSetTalkContent(){
		// Cycles the phrases in order: with the three fallback strings, the fifth tap uses index 4
		// % 3 = 1, the second phrase. Once templates are loaded, the same counter continues over
		// the template list.
		if(m_chatTempletList == null)
			mEditText.setText(arrTalkId[(m_nAuotoIndex % arrTalkId.length)]);
		else
			mEditText.setText(m_chatTempletList.get(m_nAuotoIndex % m_chatTempletList.size()).getContent());
		
		m_nAuotoIndex++;
	}
	
	private int getMoctionIndex( String data, int nStartIndex){
	    // Returns the match offset times 100 plus the emoticon's index, for the first emoticon in
	    // adapter order that occurs at or after nStartIndex; that is not always the leftmost one.
	    // Emoticon 7 found at offset 12 gives 1207, decoded by /100 and %100, so decoding holds
	    // only while there are fewer than 100 emoticons. It returns -1 when none match.
	    int index = - 1;
	    String mTemp = null;
	    for(int i = 0; i < mMoctionAdapter.getCount(); i++){
	    	mTemp = getResources().getString(mMoctionAdapter.getItemTextID(i));
	    	index = data.indexOf(mTemp, nStartIndex);	    
	    	if(index != -1)
	    		return  index * 100 + i;
	    }
	    return index;
	}
	
	private SpannableString repalceToMoction( String data ){
		// Works on a copy of the text: each found emoticon gets an ImageSpan at the same offsets
		// in the spannable, then its text in the copy is overwritten so the next search moves on.
		// It stops when no emoticon is left.
		String temp = null;
		int nStratIndex = 0;
		SpannableString spannable = new SpannableString(data);
	    InputStream in = null;
	    StringBuffer tag = null;
	    tag = new StringBuffer(data);
	    while(nStratIndex < data.length()){
		    int nIndex = getMoctionIndex(tag.toString(), 0);
	    	if(nIndex == -1)
	    		break;
	    	nStratIndex = nIndex / 100;
	    	// Each image is read from the smiley asset folder by the file name the adapter gives
	    	// for that index.
	    	try {
		    	in = getResources().getAssets().open("smiley/" + mMoctionAdapter.getItemImgName(nIndex % 100));
		    } catch (IOException e) {
				e.printStackTrace();
			}
	    	Bitmap  bitmap = BitmapFactory.decodeStream(in);
			Drawable drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			// The span covers exactly the emoticon's text length, so the whole code is drawn as
			// the image.
			int nLength = getResources().getString(mMoctionAdapter.getItemTextID(nIndex % 100)).length();
	    	spannable.setSpan(span, nStratIndex, nStratIndex+ nLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
	    	// 用等长的数字替换已匹配的表情文本，避免再次匹配
	    	int i = 1;
	    	// Builds a number with as many digits as the match: a 4-character emoticon becomes
	    	// "1000". Keeping the length equal keeps the copy's offsets aligned with the
	    	// spannable.
	    	for( int j = nLength; j > 1; j--)
	    		i *= 10;
	    	
	    	temp = String.valueOf(i);
	    	tag.replace(nStratIndex, nStratIndex + nLength, temp);
	    	try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return spannable;
	}
	
	private SpannableString WndInsertTextViewImg(Drawable img){
		// The image gets its intrinsic size and covers all of "[smile]", so only the image is
		// drawn.
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
	    String data = "[smile]";
	    SpannableString spannable = new SpannableString(data);
	    ImageSpan span = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
	    spannable.setSpan(span, 0, data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	    return spannable;
	}
		
	private void getMoreMsgInformation(){
		// Asks for 15 more entries than currently shown, for example 45 when 30 are loaded, and
		// replaces the list with the result.
		adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetMoreChatHistoryData(m_nUserID,  adapter.mMsgList.size() + 15).getChatHistoryList();
		adapter.notifyDataSetChanged();
	}
	
	private void retrySendImage(int nResourceID){
		// Sends the already stored image for nResourceID again as a new picture message, then
		// reloads the list.
		SendMessageReq msgReq = new SendMessageReq();
		msgReq.setMsgtype(Constants.MSGTYPE_PIC);
		msgReq.setReceiverid(m_nUserID);
		String PathFileName = LogicFileUtilsImpl.getSingleton().getResourcePathVoice(nResourceID);
		msgReq.setPathFileName(PathFileName);
		LogicChatImpl.getSingleton().LogicChatSendMessage(mRes, msgReq); 
		adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
		adapter.notifyDataSetChanged();
	}
	
	
	class listItemCliclListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Position 0 is the header row, so message i is at list position i+1. Only voice rows
			// react, and text rows are ignored.
			if(arg2 >= 1 && arg2 <= adapter.mMsgList.size() && adapter != null && adapter.mMsgList != null){
				switch(adapter.mMsgList.get(arg2 - 1).getMsgType()){
					case Constants.MSGTYPE_VOICE:
						{
							// A voice row whose resource id has no file path does nothing.
							String filePath = LogicFileUtilsImpl.getSingleton().getResourcePathVoice(adapter.mMsgList.get(arg2 - 1).getResourceId());
					    	if( filePath != null){
					    		TextView msgText  = (TextView)arg1.findViewById(R.id.msgtext);
					    		if(adapter.mMsgList.get(arg2 - 1).getReceiverId() == m_nUserID)
					    			m_AnimationDrawable = (AnimationDrawable)msgText.getCompoundDrawables()[2];
					    		else
					    			m_AnimationDrawable = (AnimationDrawable)msgText.getCompoundDrawables()[0];
					    		
								// Tapping a voice row toggles its animation and then starts
								// playback of the file in a new player; the player of an earlier
								// tap, still playing or failed, is released first.
								if (m_AnimationDrawable.isRunning()) {
									m_AnimationDrawable.stop();
								} else {
									m_AnimationDrawable.start();
								}
	
								releaseMediaPlayer();
								initializeMediaPlayer();
								playSound(filePath);
					    	}
						}
						break;
					case Constants.MSGTYPE_TEXT:
						break;
				}
			}
		}
	}
	
	class OptionClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Tags come from WndSetOptionContent (0 gift list, 1 poke, 2 emoticons, 3 phrases, 4
			// image); 0 (mSpeak) and 1 (mText) also set the input mode mOptionChoose.
			int tag = (Integer) arg0.getTag();
			if (tag <= 1) {
				mOptionChoose = tag;
				WndSetMenuBarButton();
			}
			switch (tag) {
			// Opens the gift list for the current chat partner.
			case 0:
				{
					Intent intent = new Intent();
					intent.setClass(WndChat.this, WndGiftList.class);
					Bundle bundle = new Bundle();
					bundle.putInt("UserID", m_nUserID);
					bundle.putString("UserName", mUserName);
					intent.putExtras(bundle);
					WndChat.this.startActivity(intent);					
				}break;
			// Sends an action message with two texts: the content as the sender sees it, and
			// ContentTmp, built from the user's own nickname, as the receiver sees it.
			case 1:
				{
					mTextWarning.setVisibility(View.GONE);
					ResultBody body = new ResultBody();
					SendMessageReq msgReq = new SendMessageReq();
					msgReq.setMsgtype(Constants.MSGTYPE_ACTION);
					msgReq.setContent("我戳了" + mUserName + "一下");
					msgReq.setReceiverid(m_nUserID);
					msgReq.setContentTmp(LogicUserManagerImpl.getSingleton().getMyProfile().getNickname() + "戳了我一下");
					LogicChatImpl.getSingleton().LogicChatSendMessage(body, msgReq); 
					adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
					adapter.notifyDataSetChanged();
				}break;
			case 2:
				creatMoctionDialog();
				break;
			case 3:
				{
					// Reuses the cached phrase dialog when one exists; the dismiss listener
					// normally clears it, so most opens build a new one.
					if(mMsgDialog ==null)
						mMsgDialog = createOftenUserTalk();
					else mMsgDialog.show();
				}break;
			case 4:
				{
					// Labels for imageChooseItem: index 0 picks from the gallery and index 1 uses
					// the camera.
					CharSequence[] items = new CharSequence[] { 
							"从相册中选择", 
							"拍照"
					};  
					imageChooseItem(items);
				}
				break;
			}
			
			// Any option choice also hides the option strip.
			mChatOption.setVisibility(View.GONE);
		}	
	}
	
	class BackButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	
	class UserProfileListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			//进入到个人详细信息界面
			Intent intent = new Intent();
			// Opens WndMySpace only when the chat partner is the signed-in user; the partner's
			// photo is passed when their info is loaded.
			intent.setClass(WndChat.this, (WndChat.this.m_nUserID == LogicLoginImpl.getSingleton().getMyUserID() ? WndMySpace.class: WndSpace.class));
			Bundle bundle = new Bundle();
			bundle.putInt("UserID", WndChat.this.m_nUserID);
			bundle.putString("UserName", mUserName);
			if(toUserInfor != null)
				bundle.putParcelable("Image", toUserInfor.getBbitmap());
			intent.putExtras(bundle);
			WndChat.this.startActivity(intent);//调转到详细个人信息界面
		}
	}
	
	
	
	class smallactionclicklistener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Toggles the option strip between shown and gone.
			int nVisibility = View.GONE;
			if(mChatOption.getVisibility() == View.GONE)
				nVisibility = View.VISIBLE;
			mChatOption.setVisibility(nVisibility);
		}
	}
	
	class AutoTalkClick implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			autoSetTalkContent();
		}
	}
	
	class cancelLoveClickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Does nothing until the partner's info is loaded. Relation 1 or 3 sends operation 2,
			// any other relation sends 0; a nonzero result disables mLoveBtn until
			// contactManagerOperator re-enables it.
			if(toUserInfor != null){
				int i = 0;
				if(toUserInfor.getRelation() == 1 || toUserInfor.getRelation() == 3)
					i = 2;
				LogicContactManagerImpl.getSingleton().ContactManagerOperator(mRes, m_nUserID, (byte)i);
				if(mRes.getResult() != 0)
					mLoveBtn.setEnabled(false);
			}
		}
	}
	
	class cancelchatclicklistener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Block 0 sends operation 1, any other value sends 3; a nonzero result disables
			// mBlockUser until contactManagerOperator re-enables it.
			if(toUserInfor != null){
				int i = 0;
				if(toUserInfor.getBlock() == 0)
					i = 1;
				else i = 3;
				LogicContactManagerImpl.getSingleton().ContactManagerOperator(mRes, m_nUserID, (byte)i);
				if(mRes.getResult() != 0)
					mBlockUser.setEnabled(false);
			}
		}
	}
		
	/**
	 * Receives logic-core events while the screen is resumed. Each handler acts only when the
	 * event concerns m_nUserID, and then reloads the history or updates the header buttons.
	 */
	class WndChatCallBack extends DefaultImplLogicCore{	

    	@Override
    	public void chatSendMessage(final int result, final int nUserID) {
    		//首先检测用户ID与当前用户ID是否一致
    		if(nUserID == m_nUserID && adapter != null){
    			adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
    		    adapter.notifyDataSetChanged();
    		}
    	}
    	
    	@Override
    	public void writePercentCallback(final int reqCommand, final String writePercent, Object writeRequest){
    		UploadFileReq  req = (UploadFileReq)writeRequest;
    		// Upload progress for an original chat image to this user triggers a reload, so the
    		// row's percent label is redrawn with the new progress.
    		if(reqCommand == Constants.MSG_TARGET_UPLOADFILE_CHATORIGINALIMG && req.getnUserID() == m_nUserID){
    			adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
    		    adapter.notifyDataSetChanged();
    		}
    	}

    	@Override
    	public void contactManagerOperator(final int result, final OperatorUserResp resp){
    		// Types 1 and 3 match the block operations sent by cancelchatclicklistener, and types
    		// 0 and 2 the operations sent by cancelLoveClickListener. On result 1 for this user,
    		// the matching button is re-enabled and relabeled from the current toUserInfor.
    		if(resp.getType() == 1 ||resp.getType() == 3){
    			if(result == 1 && m_nUserID == resp.getOperatedUserId() ){
    				mBlockUser.setEnabled(true);
    				mBlockUser.setText(toUserInfor.getBlock() == 0 ? R.string.cancelchat : R.string.uncancelchat);
    			}
    		}else if(resp.getType() == 0 || resp.getType() == 2){
    			if(result == 1 && m_nUserID == resp.getOperatedUserId()){
    				Toast.makeText(WndChat.this, (toUserInfor.getRelation() != 1 && toUserInfor.getRelation() != 3) ? R.string.cancellove_notice : R.string.mylove_notice, Toast.LENGTH_SHORT).show();
    				mLoveBtn.setEnabled(true);
    				mLoveBtn.setText((toUserInfor.getRelation() != 1 && toUserInfor.getRelation() != 3) ? R.string.mylove : R.string.cancellove);
    			}
    		}
    	}

    	
    	@Override
    	public void chatGetHistoryDataHeadIcon(final int result, final int nUserID) {
    		// Result 5 for this user reloads the whole conversation, including the users' infos
    		// and photos.
    		if(result == 5 && nUserID == m_nUserID)
    			WndGetContact(); 
    	}
    	
    	@Override
    	public void loginOfflineReconnect(int result){
    		super.loginOfflineReconnect(result);
    		// Uses the base activity's showRetry after the default handling.
    		showRetry(WndChat.this);
    	}
    	
    	@Override
    	public void  chatGetTemplet( final int result, final ChatTempletResp resp){
    		// Templates that arrive after onCreate replace the list used by the phrase dialog and
    		// autoSetTalkContent.
    		if(result == 1){
    			m_chatTempletList = resp.getChatTempletList();
    			if(m_chatTempletList != null)
    				mDefTalkAdapter.setDate(m_chatTempletList);
    		}
    	}
    	
    	@Override
    	public void pushMessage(final int result, final int nUserID){
    		// A pushed message from this user reloads the 30 newest entries.
    		if(nUserID == m_nUserID && adapter != null){
    			adapter.mMsgList = LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(m_nUserID, 30).getChatHistoryList();
    		    adapter.notifyDataSetChanged();
    		}
		}
	}
	
	class ListTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// On finger up it hides the soft keyboard and the option strip; returning false lets
			// the list still scroll and deliver item clicks.
			if(arg1.getAction() == MotionEvent.ACTION_UP ){
				InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				if (imm.isActive()) {  
					imm.hideSoftInputFromWindow( mEditText.getApplicationWindowToken(), 0 ) ; 
				} 
				if(mChatOption.getVisibility() == View.VISIBLE)
					mChatOption.setVisibility(View.GONE);
			}
			return false;
		}
	}
	
	class getMoreMsgClicklistener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			getMoreMsgInformation();
		}
	}

	class sendmsgclicklistener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Empty input is ignored. The concatenation turns the Editable into a plain String,
			// and the box is cleared only after sending.
			if(mEditText.getText()!= null && mEditText.getText().length() != 0){
				if(mTextWarning.getVisibility() == View.VISIBLE)
					mTextWarning.setVisibility(View.GONE);
				WndSendText(""+mEditText.getText());
				mEditText.setText("");
			}
		}
	}
	
	class ActionAdapter extends MoctionAdapter{

		public ActionAdapter(Context c) {
			super(c);
		}

		@Override
		public void WndSetDate(int position, View imageView) {
			InputStream is = null;
			Bitmap bitmap = null;
			if(imageView != null){
				try {
					is = WndChat.this.getResources().getAssets().open("smiley/" + getItemImgName(position));
					bitmap = BitmapFactory.decodeStream(is);
					((ImageView)imageView).setImageBitmap(bitmap);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}

package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicEventImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.util.List;

/********************************************************************
 *  联系人列表类
 * ******************************************************************/
public class WndContactList extends WndBaseActivity{
	private ChatAdapter adapter;

	/**
	 * 读取数据返回值
	 */
	private ResultBody mRes = null;
	
	/**
	 * 获取数据过程框
	 */

	private ProgressBar mProBar = null; 

	/**
	 * 3.listview控件
	 */
	private ListView mContactList = null;
	
	private RelativeLayout mBottomMenu = null;

	
	private TextView mNoticeText = null;
	
	private WndContactListCallBack uiLogicCallback = null;
	private TextView mPushText = null;
	private MainDialog	mMainDialog = null;
	private AlertDialog mDelAllDialog = null;
	private ImageView mNoticeBtn = null;
	/*********************************************************************
	 *  onCreate():创建static Activity窗口
	 * ********************************************************************/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew,R.layout.mytitle);
		WndSetTitleText(R.string.chatlist_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back_facewall , View.VISIBLE , R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.del_contact , View.INVISIBLE, R.id.RightButton);

		//初始化数据
		mRes = new ResultBody();		
	
		//初始化资源
		mProBar = (ProgressBar)findViewById(R.id.getConProBar);
		mNoticeText = (TextView)findViewById(R.id.emptyText);
		mContactList = (ListView)findViewById(R.id.listview);
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	    mBottomMenu = (RelativeLayout)mInflater.inflate(R.layout.notice_menu, null);
	    mBottomMenu.setBackgroundResource(R.drawable.menubar_bg);
		mBottomMenu.getBackground().setAlpha(150);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
	    		ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    ((RelativeLayout)findViewById(R.id.baselistview)).addView(mBottomMenu, relativeParams);
	    RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
	    		ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
	    listViewParams.addRule(RelativeLayout.ABOVE, mBottomMenu.getId());
	    listViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    mContactList.setLayoutParams(listViewParams);
		adapter = new ChatAdapter(this); 
		mContactList.setAdapter(adapter);
		//设置标题按钮响应函数
		((ImageButton)findViewById(R.id.LeftButton)).setOnClickListener(new BackButtonListener()); 
		((ImageButton)findViewById(R.id.RightButton)).setOnClickListener(new DelAllButtonListener());
		mContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	  	
			 Intent intent = new Intent();
			 intent.setClass(WndContactList.this, WndChat.class);
			 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			 Bundle bundle = new Bundle();
			 bundle.putString("UserName", adapter.mContactList.get(position).getName());
			 bundle.putInt("UserID", adapter.mContactList.get(position).getId());
			 intent.putExtras(bundle);
			 startActivity(intent); 
          }
        });
		mBottomMenu.setOnClickListener(new pushEventListClickListener());
		mNoticeBtn = (ImageView)findViewById(R.id.notice_image);
		mNoticeBtn.setImageResource(R.drawable.new_notice);
		mPushText = (TextView)findViewById(R.id.notice_text);
		mPushText.setText(R.string.mypush_title);
		mContactList.setOnItemLongClickListener(new ItemLongClickListener());
		uiLogicCallback = new WndContactListCallBack();
		((TextView)findViewById(R.id.TitleText)).setOnClickListener(new TitleClickListener());
		
	}

	
	
	/*********************************************************************
	 *  onResume():onResume时重新将控件初始化
	 * ********************************************************************/	
	@Override
	protected void onResume() {
		super.onResume();
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		if(uiLogicCallback == null){
			uiLogicCallback = new WndContactListCallBack();
		}
		si.setLogicCallback(uiLogicCallback);
		if(mMainDialog == null){
			((TextView)findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
		}
		WndGetContactList();
		WndSetPushNotice();		
	}

	/*********************************************************************
	 *  onPause():onPause时注销回调
	 * ********************************************************************/	
	@Override
	protected void onPause() {		
		super.onPause();			
		if(uiLogicCallback != null){
			uiLogicCallback = null;
		}
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}
	/*********************************************************************
	 *  WndSetPushNotice():更新推送通知提示
	 * ********************************************************************/	
	private void WndSetPushNotice(){
		if(LogicEventImpl.getSingleton().logicEventGetUnReadNoticeNum() <= 0){
			mNoticeBtn.setImageResource(R.drawable.no_noticemsg);
			mPushText.setText(R.string.oldpush_notice);
		}else{
			mNoticeBtn.setImageResource(R.drawable.new_notice);
			String strContent = getResources().getString(R.string.newpush_notice);
			strContent = strContent.replace("%d" ,  Integer.toString(LogicEventImpl.getSingleton().logicEventGetUnReadNoticeNum()));
			mPushText.setText(strContent);
		}
	}
	/*********************************************************************
	 *  WndGetContactList():获取联系人列表
	 * ********************************************************************/	
	private void WndGetContactList(){
		ProtocalUtilsBundles.canelNoticifaction(Constants.MOPLUSSERVICE_WHAT_PUSHSENDMESSAGE);
		LastChatUsersResp chatListResp = LogicChatImpl.getSingleton().LogicChatGetLastChatList();
		if(chatListResp != null){
			adapter.mContactList = chatListResp.getChatUserList();
		}
		WndInitState(1);
		adapter.notifyDataSetChanged();	
	}
	/*********************************************************************
	 *  WndInitState():根据结果设置界面状态
	 * ********************************************************************/	
	private void WndInitState(int nResult){	
	
		if(nResult == 4){
			mProBar.setVisibility(View.VISIBLE);
			mNoticeText.setVisibility(View.VISIBLE);
			mNoticeText.setText(R.string.getwait_notice);
			mContactList.setVisibility(View.GONE);
		}else{
			mProBar.setVisibility(View.GONE);
			if(nResult == 1){
				//显示Listview空间
				if(adapter.mContactList != null && adapter.mContactList.size() > 0){
					mNoticeText.setVisibility(View.GONE);
					mContactList.setVisibility(View.VISIBLE);
					((ImageButton)findViewById(R.id.RightButton)).setVisibility(View.VISIBLE);
					LogicChatImpl.getSingleton().LogicChatGetLastChatListIcon(mRes, adapter.mContactList, 0, adapter.mContactList.size()); 
				}else{
					((ImageButton)findViewById(R.id.RightButton)).setVisibility(View.INVISIBLE);
					mContactList.setVisibility(View.GONE);
					mNoticeText.setVisibility(View.VISIBLE);
					mNoticeText.setText(R.string.fansempty_notice);
				}
			}else if(nResult == 0){
				mNoticeText.setVisibility(View.VISIBLE);
				mContactList.setVisibility(View.GONE);
				mNoticeText.setText(R.string.getContactList_failed);
			}
		}		
	}
	/*********************************************************************
	 *  DeleteAllDialog():删除全部联系人
	 * ********************************************************************/
	private  AlertDialog DeleteAllDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(WndContactList.this);
		dialog.setTitle(R.string.hint);
		dialog.setMessage(getResources().getString(R.string.del_all_contact));
		dialog.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener(){                                                                                                
					public void onClick(DialogInterface dialog, int which) {
						LogicChatImpl.getSingleton().deleteAllContactList();
						adapter.mContactList = null;
						adapter.notifyDataSetChanged();
						((ImageButton)findViewById(R.id.RightButton)).setVisibility(View.INVISIBLE);
					}                                       
				});
		dialog.setNeutralButton(getResources().getString(R.string.cancel), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		AlertDialog mDelAllDialog = dialog.create();
		mDelAllDialog.show();
		return mDelAllDialog;
		
	}

	/*********************************************************************
	 *  onDestroy():onDestroy时将所有资源释放
	 * ********************************************************************/	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRes = null;
		LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_CHATUSERSLIST,		
		     LogicLoginImpl.getSingleton().getMyUserID(), false);
	}

	/*********************************************************************
	 *  BackButtonListener:返回按钮响应函数
	 * ********************************************************************/	
	class BackButtonListener implements View.OnClickListener {
		/*********************************************************************
		 *  onClick():实现onClick函数
		 * ********************************************************************/	
		public void onClick(View v) {
			LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_CHATUSERSLIST,		
					LogicLoginImpl.getSingleton().getMyUserID(), false);
			Intent intent = new Intent();
			intent.setClass(WndContactList.this, WndFaceWall.class);
			startActivity(intent);
			WndContactList.this.finish();
		}
	}

	class TitleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(mMainDialog != null && !mMainDialog.isShowing()){
				mMainDialog = null;
			}
			if(mMainDialog == null ){
				TextView mTitle = (TextView)findViewById(R.id.TitleText);
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mMainDialog = ShowMainHomeDialog(WndContactList.this);
				mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener () {

					@Override
					public void onDismiss(DialogInterface dialog) {
						mMainDialog = null;
						((TextView)findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_down_arrow);
					}
				});
			}
			
		}
	}
	
	class DelAllButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(mDelAllDialog == null){
				mDelAllDialog = DeleteAllDialog();
			}else{
				if(mDelAllDialog != null && !mDelAllDialog.isShowing()){
					mDelAllDialog.show();
				}
			}
		}
	}
	
	class WndContactListCallBack extends DefaultImplLogicCore{
		
		
		public void chatGetLastChatUserList(int retultCode  , LastChatUsersResp chatListResp){
			adapter.mContactList = chatListResp.getChatUserList();
			if(retultCode != 5){
				WndInitState(retultCode);
			}
			adapter.notifyDataSetChanged();
		}
		
		public void pushMessage(int nResult , int userid){
			if(nResult == 1 || nResult == 5){
				//显示Listview空间
					if(mNoticeText.getVisibility() == View.VISIBLE){
						mNoticeText.setVisibility(View.GONE);
					}
					if(mContactList.getVisibility() == View.GONE){
						mContactList.setVisibility(View.VISIBLE);
					}
					WndGetContactList();
					adapter.notifyDataSetChanged();
			}
		}
		public void loginOfflineReconnect(int nResult){
			super.loginOfflineReconnect(nResult);
			showRetry(WndContactList.this);
		}
		
		public void PushNoticeMessage(int result){
			if(result == 1){
				WndSetPushNotice();
			}
		}
	}
	/*********************************************************************
	 *  ChatAdapter:适配器
	 * ********************************************************************/	
	public class ChatAdapter extends BaseAdapter {
		private List<ChatUserInfo> mContactList = null;//数据
		private LayoutInflater mInflater;

		/*********************************************************************
		 *  ChatAdapter():构造函数
		 * ********************************************************************/	
		public ChatAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			
		}
		/*********************************************************************
		 *  getCount():获取数据数量
		 * ********************************************************************/	
		public int getCount() {
			return 	mContactList == null ? 0 : mContactList.size();
		}
		/*********************************************************************
		 *  getItem():获取指定位置数据
		 * ********************************************************************/	
		public Object getItem(int position) {
			return null;
		}
		/*********************************************************************
		 *  getItemId():获取指定位置id
		 * ********************************************************************/	
		public long getItemId(int position) {
		
			return 0;
		}
		
		/*********************************************************************
		 *  notifyDataSetChanged():刷新表
		 * ********************************************************************/	
		public void notifyDataSetChanged() {
			
			super.notifyDataSetChanged();
		}
		/*********************************************************************
		 *  getView():获取指定位置View
		 * ********************************************************************/	

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				System.out.print("position=" + position);
				System.out.print("id=" + position % 2);
				convertView = mInflater.inflate(R.layout.event_item, null);
				holder.UserImage = (ImageView) convertView.findViewById(R.id.UserImage);

				holder.eventtilte = (TextView) convertView.findViewById(R.id.eventtilte);
				holder.eventimage = (ImageView) convertView.findViewById(R.id.eventimage);
				holder.eventcontent = (TextView) convertView.findViewById(R.id.eventcontent);
				WndContactList.this.getWindowManager().getDefaultDisplay().getWidth();
				holder.eventcontent.setMaxWidth(WndContactList.this.getWindowManager().getDefaultDisplay().getWidth() - 140);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.timer = (TextView) convertView.findViewById(R.id.timer);
				RelativeLayout.LayoutParams relativeParamshead = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
				relativeParamshead.addRule(RelativeLayout.ALIGN_RIGHT, R.id.UserImage);
				relativeParamshead.addRule(RelativeLayout.ALIGN_TOP, R.id.UserImage);
				holder.distance.setLayoutParams(relativeParamshead);
				holder.distance.setGravity(Gravity.CENTER);
				holder.distance.setTextColor(getResources().getColor(R.color.white));
				convertView.setBackgroundResource(R.drawable.hot_selector);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(mContactList != null ){
				if(LogicLoginImpl.getSingleton().getMyUserID() != mContactList.get(position).getChatHistory().getReceiverId()){
					RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
					relativeParams.addRule(RelativeLayout.BELOW, R.id.eventtilte);
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					holder.eventcontent.setBackgroundResource(R.drawable.mychat);
					holder.eventcontent.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					holder.eventcontent.setLayoutParams(relativeParams);
				}else{
					RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
					relativeParams.addRule(RelativeLayout.BELOW, R.id.eventtilte);
					relativeParams.addRule(RelativeLayout.RIGHT_OF, R.id.UserImage);
					holder.eventcontent.setBackgroundResource(R.drawable.mychat);
					holder.eventcontent.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					holder.eventcontent.setLayoutParams(relativeParams);
					holder.eventcontent.setBackgroundResource(R.drawable.otherchat);
				}
				if(mContactList.get(position).getBbitmap() != null){
					Bitmap head = ImageUtil.getRoundedCornerBitmap(mContactList.get(position).getBbitmap(), 10.0F);
					holder.UserImage.setImageBitmap(head);
				}
				else 
					holder.UserImage.setImageResource(mContactList.get(position).getGender() == Constants.FEMALE ? R.drawable.def_female : R.drawable.def_male);

				holder.eventtilte.setText(mContactList.get(position).getName());
				if(mContactList.get(position).getUnReadMsgNum() > 0){
					holder.distance.setVisibility(View.VISIBLE);
					holder.distance.setBackgroundResource(R.drawable.tipcnt_bg);
					holder.distance.setText(String.valueOf(mContactList.get(position).getUnReadMsgNum()));
				}else{
					holder.distance.setVisibility(View.GONE);
				}
				// 消息类型2为图片
				if(mContactList.get(position).getChatHistory().getMsgType() == 2){
					holder.eventcontent.setText("[图片]");
				}else{
					if(mContactList.get(position).getChatHistory().getContent() != null){
						holder.eventcontent.setText( mContactList.get(position).getChatHistory().getContent() );
					}
				}
				
				if(mContactList.get(position).getChatHistory().getSendTime() != null)
					holder.timer.setText(mContactList.get(position).getDistance()+"km    |  "+DateTimeUtils.convertDateFromString( mContactList.get(position).getChatHistory().getSendTime(), "yyyyMMddHHmmss", "MM-dd KK:mm a"));

			}
			
			return convertView;
			
			
		}
       
	}
	/*********************************************************************
	 *  ViewHolder:保存控件
	 * ********************************************************************/	
	public static final class ViewHolder {
		ImageView UserImage;
		TextView eventtilte;
		ImageView eventimage;
		TextView eventcontent;
		TextView distance;
		TextView timer;
	}
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener{

		private int m_nIndex = -1;
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			m_nIndex = position;
			CharSequence[] items = {getResources().getString(R.string.delete_contact)};

			AlertDialog imageDialog = new AlertDialog.Builder(WndContactList.this)
			.setTitle(adapter.mContactList.get(position).getName())
			.setItems(items, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int item) {
					if(0 == item){
						LogicChatImpl.getSingleton().LogicChatDelChatListID(adapter.mContactList.get(m_nIndex).getId());
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}

			}).create();
			imageDialog.show();


			return true;
		}
	}
		class pushEventListClickListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WndContactList.this, WndPushEventList.class);
				startActivity(intent);	
			}
			
		}
}

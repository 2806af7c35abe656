/*
 * Shows the signed-in user's push notices as a list and opens a different screen depending on the
 * type of the tapped notice. onResume registers a MyEventCallBack with LogicCoreSingleton and
 * reloads through WndGetEventList, which cancels the pending push notification, fetches the
 * notices, sets which views are visible in WndInitState, then hands the list to EventAdapter and
 * requests icons. The callback reloads when a new push arrives and redraws rows when icons finish
 * loading; onPause clears the registered callback. mEventDateList is shared by the adapter, the
 * click listener and the callback.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.logic.LogicEventImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.util.List;

public class WndPushEventList extends WndBaseActivity{


	private EventAdapter adapter;
	
	private ListView mListView=null;
	
	/**
	 * Result holder passed to the icon request; WndGetEventList forces its result to 1 before each
	 * load.
	 */
	private ResultBody  mRes = null;
	
	private ProgressBar mProBar=null;
	
	private TextView mNoticeText=null;
	
	/**
	 * Current notices, replaced on every reload and possibly null; rows and clicks read this field
	 * by position, so it must match what the adapter was given.
	 */
	private List<PushNoticesMessageResp>  mEventDateList=null;

	/**
	 * Nulled in onPause, so onResume must be able to recreate it.
	 */
	private MyEventCallBack eventlistCallBack = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Content layout is baselistvew under the custom mytitle bar; only the left back button
		// stays visible.
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew,R.layout.mytitle);    
		WndSetTitleText(R.string.mypush_title,R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE,R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.chat, View.GONE,R.id.RightButton);		
	    mRes=new ResultBody();
	    	    		
		mListView = (ListView) findViewById(R.id.listview);	
		mProBar=(ProgressBar)findViewById(R.id.getConProBar);
		mNoticeText=(TextView)findViewById(R.id.emptyText);
		
		 // 加载数据
		 adapter = new EventAdapter(this);		 
		 mListView.setAdapter(adapter);
		 mListView.setOnItemClickListener(new listItemClickListener());
		
		 ImageButton  BackButton=(ImageButton)findViewById(R.id.LeftButton);	
		 BackButton.setOnClickListener(new BackButtonListener());
		
		 // onResume builds another one if onPause has cleared this.
		 eventlistCallBack = new MyEventCallBack();
	}
	@Override
	protected void onResume() {
		
		super.onResume();		
		if(eventlistCallBack == null)
		{
			eventlistCallBack=new MyEventCallBack();
		}
		LogicCoreSingleton CoreObject = LogicCoreSingleton.getSingleton();
		// Routes logic core events to this screen while it is in front.
		CoreObject.setLogicCallback(eventlistCallBack);
	    // Reload before notifying so the adapter redraws with the fresh list.
	    WndGetEventList();
	    if(adapter!=null)
	    {
	    	adapter.notifyDataSetChanged();
	    }
	}
	@Override
    protected void onPause() {

	    super.onPause();
	    eventlistCallBack = null;
    	// The field was just nulled, so this removes the screen's callback from the core rather
    	// than registering a new one.
    	LogicCoreSingleton.getSingleton().setLogicCallback(eventlistCallBack);
    }
	/**
	 * 获取事件列表
	 */
	private void WndGetEventList() {
		// With the result fixed at 1, WndInitState never takes the waiting branch (4) or the empty
		// branch (0); it decides purely on the list's size.
		mRes.setResult((byte)1);
		// Clears the system notification for push notices because they are now on screen.
		ProtocalUtilsBundles.canelNoticifaction(Constants.MOPLUSSERVICE_WHAT_PUSHNOTIFICATION);
		// May return null or an empty list; both cases are handled downstream.
		mEventDateList=LogicEventImpl.getSingleton().logicEventGetNoticeList();	
		WndInitState(mRes.getResult());		
		WndEventListSetDate();
		
	}

	/**
	 * 设置事件列表数据
	 * 
	 */
	private void WndEventListSetDate() {	
		// The adapter is given the list even when it is null or empty, so stale rows are replaced.
		adapter.SetListDate(mEventDateList);
		//加载列表图标
		if(mEventDateList!=null&&mEventDateList.size()>0)
		{
			// Requests icons for indexes 0 through size-1, e.g. 0 to 4 for five notices;
			// NoticListIcon redraws the rows when they arrive.
			LogicEventImpl.getSingleton().logicEventGetNoticeListIcon(mRes, mEventDateList,0,mEventDateList.size()-1);
		}		
	}
	
	/**
	 * 4 shows the waiting text and progress bar, 0 shows the empty text, and any other value shows
	 * the list only if it has entries.
	 */
	private void WndInitState(int nRes) {
		// The text shows in every state but a list with entries, which hides it again.
		mNoticeText.setVisibility(View.VISIBLE);
		if (nRes == 4) {			
			mNoticeText.setText(R.string.getwait_notice);
			mProBar.setVisibility(View.VISIBLE);
		    mListView.setVisibility(View.GONE);
		} else {
			mProBar.setVisibility(View.GONE);
			if (nRes == 0) {
				mListView.setVisibility(View.GONE);
				mNoticeText.setText(R.string.pushevent_empty);				
			}
			else {
				if(mEventDateList!=null&&mEventDateList.size()>0)
				{
				  mListView.setVisibility(View.VISIBLE);
				  mNoticeText.setVisibility(View.GONE);
				  //加载列表图标
				  if(mEventDateList!=null&&mEventDateList.size()>0)
					{
					  LogicEventImpl.getSingleton().logicEventGetNoticeListIcon(mRes, mEventDateList,0,mEventDateList.size()-1);
					}					  
				}
				
				else
				{
				  mListView.setVisibility(View.GONE);
				  mNoticeText.setText(R.string.pushevent_empty);
				}
				
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		mRes = null;
	}

	
	// 返回按钮Listener
	class BackButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			
			Intent intent = new Intent();
			intent.setClass(WndPushEventList.this, WndContactList.class);
			startActivity(intent);
			WndPushEventList.this.finish();
		}		
	}

	class listItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {

			//根据消息类型，跳不同的页面
			switch (mEventDateList.get(arg2).getType()) {
			
			// Point-award notices open nothing.
			case Constants.NOTICETYPE_GIVEPOINTS:
				break;
				
			// Opens the sender's album at the notice's resource id.
			case Constants.NOTICETYPE_UPLOADPHOTO_NOTIFYFANS:
				Intent nintent3 = new Intent();
				nintent3.setClass(WndPushEventList.this,
						WndAlbumView.class);
				Bundle nbundle3 = new Bundle();
				nbundle3.putInt("UserID",mEventDateList.get(arg2).getSender().getId());
				nbundle3.putString("UserName",mEventDateList.get(arg2).getSender().getName());
				nbundle3.putInt("ImageID", mEventDateList.get(arg2).getResourceId());
				nintent3.putExtras(nbundle3);
				startActivity(nintent3);
				break;
				
			// Opens the receiver's album without an image id.
			case Constants.NOTICETYPE_ENTREATPHOTO:				
				Intent nintent4 = new Intent();
				nintent4.setClass(WndPushEventList.this,
						WndAlbumView.class);	
				Bundle nbundle4 = new Bundle();
				nbundle4.putInt("UserID",mEventDateList.get(arg2).getReceiverId());
				nbundle4.putString("UserName",mEventDateList.get(arg2).getReceiver());				
				nintent4.putExtras(nbundle4);
				startActivity(nintent4);
				break;
			//跳到用户自己资料页面
			case Constants.NOTICETYPE_COMPLETEPROFILE:
			case Constants.NOTICETYPE_FIRSTLOGIN:
			case Constants.NOTICETYPE_BINDMOBILE:							
			case Constants.NOTICETYPE_COMMON:
			case Constants.NOTICETYPE_BINDEDWEIBO:
			case Constants.NOTICETYPE_SHAREPICSTOWEIBO:
				// Without a loaded own profile the tap is ignored.
				if (LogicUserManagerImpl.getSingleton().getMyProfile()!=null) {
					Intent intent = new Intent();
					intent.setClass(WndPushEventList.this, WndMySpace.class);
					Bundle bundle = new Bundle();
					bundle.putInt("UserID", LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getId());
					bundle.putString("UserName", LogicUserManagerImpl.getSingleton().getMyProfile()
							.getUserProfile().getNickname());
					// WndMySpace shows the stored head photo itself; a full-size photo in the
					// extras can pass the binder's transaction limit.
					bundle.putParcelable("Image", null);
					intent.putExtras(bundle);
					startActivity(intent);
				}				
					break;
			//跳到充值页面
			case Constants.NOTICETYPE_SIGNIN:
				Intent mintent = new Intent();								
				mintent.setClass(WndPushEventList.this,WndPrePaid.class);
				startActivity(mintent);				
				break;
				
			//根据当前用户是不是新用户，判断是跳到用户自己的资料页面，还是设置页面
			case Constants.NOTICETYPE_NEEDBINDWEIBOPHONEETC:
				if (LogicUserManagerImpl.getSingleton().getMyProfile()!=null) {
					Intent intent = new Intent();
					// New users go to their own space, all others to settings; no extras are
					// passed.
					intent.setClass(WndPushEventList.this, LogicUserManagerImpl.getSingleton().UserMangerIsNewUser()?WndMySpace.class:WndSettting.class);					
					startActivity(intent);
				}				
					break;
							
					default:
						// Any other type opens the sender's space: WndMySpace when the sender is
						// the signed-in user, WndSpace otherwise.
						Intent newintent2 = new Intent();
						newintent2.setClass(WndPushEventList.this,
								mEventDateList.get(arg2).getSender().getId()
										== LogicLoginImpl.getSingleton().getMyUserID() ? WndMySpace.class
										: WndSpace.class);
						Bundle nbundle = new Bundle();
						nbundle.putInt("UserID",mEventDateList.get(arg2).getSender().getId());
						nbundle.putString("UserName",mEventDateList.get(arg2).getSender().getName());
						
						// Passes the sender's cached bitmap, which may be null if icons have not
						// loaded yet.
						nbundle.putParcelable("Image", mEventDateList.get(arg2).getSender().getbBitmap());
						newintent2.putExtras(nbundle);
						startActivity(newintent2);
						break;								
			}			
		}
	}
	
	class EventAdapter extends MyAdapter {
		public EventAdapter(Context context) {
			super(context);

		}

		@Override
		public void WndSetDate(int position, ViewHolder nholder) {

			if (mEventDateList != null) {
				
				// Without a loaded sender bitmap, a default picture chosen by the sender's gender
				// is shown.
				if(mEventDateList.get(position).getSender().getbBitmap()==null)
				{
					nholder.UserImage.setImageResource(mEventDateList.get(position).getSender()
							.getGender() == Constants.FEMALE ? R.drawable.def_female
							: R.drawable.def_male);
				}
				else
				{
					nholder.UserImage.setImageBitmap(mEventDateList.get(position).getSender().getbBitmap());
				}
				
				nholder.eventtilte.setText(mEventDateList.get(position).getContent());
				// Only notices with a positive object id show the attached image.
				if (mEventDateList.get(position).getObjectId() > 0) {
					nholder.eventimage.setVisibility(View.VISIBLE);
					nholder.eventimage.setImageBitmap(mEventDateList.get(position).getBitmap());
				} else {
					nholder.eventimage.setVisibility(View.GONE);
				}
				nholder.eventcontent.setVisibility(View.GONE);
				
				if(mEventDateList.get(position).getSendTime()!=null)
				{
					// Converts the 14-digit sendTime form to a 12-hour form with an AM/PM marker;
					// a null time leaves whatever text the recycled row had.
					nholder.timer.setText(DateTimeUtils.convertDateFromString(mEventDateList.get(position).getSendTime(), "yyyyMMddHHmmss", "yyyy-MM-dd KK:mm a"));
				}				
				nholder.distance.setVisibility(View.GONE);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Views are inflated only for new rows; recycled rows reuse the holder stored in the
			// view tag.
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				System.out.print("position=" + position);
				System.out.print("id=" + (position % 2));

					convertView = getmInflater()
							.inflate(R.layout.event_item, null);

					convertView.setBackgroundResource(R.drawable.pushlistitem_bg);
					
					holder.UserImage = (ImageView) convertView
							.findViewById(R.id.UserImage);
					holder.UserImage.setPadding(2,2, 2, 2);
					
					holder.eventtilte=(TextView)convertView
							.findViewById(R.id.eventtilte);
					
					holder.eventimage=(ImageView)convertView
							.findViewById(R.id.eventimage);
					holder.eventcontent=(TextView)convertView
							.findViewById(R.id.eventcontent);
					
					holder.distance = (TextView) convertView
							.findViewById(R.id.distance);

					holder.timer = (TextView) convertView
							.findViewById(R.id.timer);
	
				// Lets long notice titles wrap over several lines.
				holder.eventtilte.setSingleLine(false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WndSetDate(position, holder);
			return convertView;
		}

	}
	class MyEventCallBack extends DefaultImplLogicCore
	{
		@Override
		public void NoticListIcon(int result) {
			// Any result except 6 redraws the rows so new icons appear.
			if (result != 6) {
				adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void PushNoticeMessage(int result) {
			// A new push reloads the whole list before redrawing.
			WndGetEventList();
			adapter.notifyDataSetChanged();
		}
		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			// After the default handling, shows the retry prompt on this screen.
			showRetry(WndPushEventList.this);
		}		
	}
}

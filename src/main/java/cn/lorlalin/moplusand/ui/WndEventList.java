/*
 * Shows the event list of the user whose ID arrives in the "UserID" extra. onResume registers a
 * MyEventCallBack with the logic core and asks LogicEventImpl for the list at once. The entries
 * and owner info from the response go into fields that EventAdapter reads when it draws rows and
 * that the click listener reads by position. WndInitState uses the result code to choose between
 * the spinner, the notice text and the list, and asks for icons when entries exist. onPause
 * registers null in place of the callback; the callback later replaces the data and either
 * refreshes the adapter or runs WndInitState again.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicEventImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.util.List;

/**
 * 我的动态
 */
public class WndEventList extends WndBaseActivity
{

	private ListView mListView;//显示的LIST
	private EventAdapter adapter;//列表数据
	/**
	 * Entries read by the adapter and by onItemClick; replaced by each response and still null
	 * until a response has arrived.
	 */
	private List<EventInfo> mEventDateList=null;//消息数据
	/**
	 * Result holder passed to the logic layer; reset before each request and read back to choose
	 * the view state.
	 */
	private ResultBody mRes=null;
	private ProgressBar mProBar=null;
	private TextView mNoticeText=null;//提示消息
	
	/**
	 * Whose events are listed; read once in onCreate and sent with every list request.
	 */
	private int m_nUserID=0;
	
	/**
	 * Owner info from the latest response; every row's avatar is drawn from it.
	 */
	private UserInfo mUserInfo = null;
	
	private MyEventCallBack  eventlistCallBack = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew, R.layout.mytitle);
        
        WndSetTitleText(R.string.myeventlist_title, R.id.TitleText);
        WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
        WndSetTitleButtonProperty(R.drawable.chat, View.GONE, R.id.RightButton);
        
        
        mRes=new ResultBody();
        
        // The starting intent must carry extras; a missing "UserID" key reads as 0.
        m_nUserID = this.getIntent().getExtras().getInt("UserID");
                
        mListView=(ListView)findViewById(R.id.listview);
        mListView.setOnItemClickListener(new ListItemClickListener());
        
        mProBar=(ProgressBar)findViewById(R.id.getConProBar);
        mNoticeText = (TextView)findViewById(R.id.emptyText);
        
        adapter=new EventAdapter(WndEventList.this);
        mListView.setAdapter(adapter);

        ImageButton btnLeft = (ImageButton)findViewById(R.id.LeftButton);
        btnLeft.setOnClickListener(new BackButtonListener());
        
        eventlistCallBack = new MyEventCallBack();
    }
	
	@Override
	protected void onResume(){
		super.onResume();
		// onPause drops the callback, so a resume after a pause builds a new one.
		if(eventlistCallBack == null)
		{
			eventlistCallBack = new MyEventCallBack();
		}
		LogicCoreSingleton CoreObject=LogicCoreSingleton.getSingleton();
		// Registered before the request so that results arriving later reach this screen.
		CoreObject.setLogicCallback(eventlistCallBack);
		
		WndGetEventList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		eventlistCallBack = null;
		LogicCoreSingleton CoreObject=LogicCoreSingleton.getSingleton();
		CoreObject.setLogicCallback(eventlistCallBack);
	}
	
	@Override
 	 protected void onDestroy() {

		super.onDestroy();
		
		mRes=null;
	}
	
	private void WndGetEventList(){		
		// Starts from 0 so that a call which leaves the result unset falls into WndInitState's "no
		// events" branch.
		mRes.setResult((byte) 0);
		LogicEventImpl mLogicEvent=LogicEventImpl.getSingleton();
		
		EventListResp resp =mLogicEvent.LogicEventGetEventList(mRes, m_nUserID);
		if (resp!=null) {
			mEventDateList=resp.getEventInfoList();
			mUserInfo = resp.getUserinfo();
		}
		
		// Read before WndInitState, because its icon request reuses mRes and may overwrite the
		// result; the refresh below depends on the list request's own result.
		int nResult = mRes.getResult();
		WndInitState(mRes.getResult(), resp);
		WndEventListSetDate();
		// 提示刷新
		if (nResult == 1)
		{
			adapter.notifyDataSetChanged();
		}
	}
		
	/**
	 * 把数据更新到adapter中
	 */
	private void WndEventListSetDate(){
		adapter.SetListDate(mEventDateList);
  }
	
    /**
     * Result 4 shows the wait text and spinner; result 0 shows the "no events" text; any other
     * result shows the list if it has entries. For example, 5 entries hide the notice and request
     * icons for indices 0 to 4.
     */
    private void WndInitState(int nRes, EventListResp resp){			
		// The notice shows in every state but a list with entries, which hides it again.
		mNoticeText.setVisibility(View.VISIBLE);
		if (nRes==4){
			mNoticeText.setText(R.string.getwait_notice);
			mProBar.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else{
			mProBar.setVisibility(View.GONE);
			if(nRes==0){
				mListView.setVisibility(View.GONE);
				mNoticeText.setText(R.string.net_eventnull);
			}else{
				if(mEventDateList!=null && mEventDateList.size()>0){
					mListView.setVisibility(View.VISIBLE);
					mNoticeText.setVisibility(View.GONE);
					
					if(mEventDateList!=null&&mEventDateList.size()>0)
						LogicEventImpl.getSingleton().LogicEventGetEventListIcon(mRes, resp, 0, mEventDateList.size()-1);
									
				}else{
					mListView.setVisibility(View.GONE);
					mNoticeText.setText(R.string.net_eventnull);
				}				
			}
		}
	}
     
    class BackButtonListener implements View.OnClickListener {
        
        @Override
        public void onClick(View arg0) {
            finish();
        }
    }
    
    class ListItemClickListener implements  AdapterView.OnItemClickListener
    {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 indexes mEventDateList directly, so the adapter must show the same list. Types
			// 1 and 3 open the photo, type 2 closes this screen, type 4 opens a space, and any
			// other type does nothing.
			switch(mEventDateList.get(arg2).getEventType())
			{
			case 1:
			case 3:
			{
				// 查看照片大图，根据摘要中的图片ID来查询
				Intent intent = new Intent();
		        intent.setClass(WndEventList.this, WndPhotoShow.class);
				Bundle b=new Bundle();
				// The photo screen gets the receiver's ID and name, and the entry's resource ID as
				// "ImageID".
				b.putInt("UserID",  mEventDateList.get(arg2).getReceiverId());
		        b.putInt("ImageID", mEventDateList.get(arg2).getResourceId());
		        b.putString("UserName",  mEventDateList.get(arg2).getReceiverName());
		        intent.putExtras(b);
		        WndEventList.this.startActivity(intent);
				break;
			}
			case 2:
			{
				WndEventList.this.finish();
				break;
			}
			case 4:
			{
				// 根据接收者是否为当前用户，进入我的空间或对方空间
				Intent intent = new Intent();
		        // Opens the own-space screen when the receiver is the logged-in user, and the
		        // other user's space otherwise.
		        intent.setClass(WndEventList.this, (mEventDateList.get(arg2).getReceiverId()==LogicLoginImpl.getSingleton().getMyUserID()) ?WndMySpace.class:WndSpace.class);

				// The target starts with NEW_TASK and CLEAR_TOP, and this screen then finishes.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				Bundle bundle = new Bundle();
				bundle.putInt("UserID", mEventDateList.get(arg2).getReceiverId());
				bundle.putString("UserName", mEventDateList.get(arg2).getReceiverName());
		        bundle.putParcelable("Image", null);
		        intent.putExtras(bundle);
				WndEventList.this.startActivity(intent);
				WndEventList.this.finish();
				break;
			}
		
			}
		}
    	
    }
    
	class EventAdapter extends MyAdapter
	{
		public EventAdapter(Context context) {
			super(context);
		}

		@Override
		public void WndSetDate(int position, ViewHolder holder) {
			if(mEventDateList!=null){
				// Every row shares the owner's avatar: the big photo if loaded, otherwise a gender
				// default. If mUserInfo is null, the recycled image is left unchanged.
				if(mUserInfo!=null&&mUserInfo.getBphotoBitmap()!=null)
					holder.UserImage.setImageBitmap(mUserInfo.getBphotoBitmap());
				else if(mUserInfo!=null)
					holder.UserImage.setImageResource(mUserInfo.getGender()==Constants.FEMALE ? R.drawable.def_female:R.drawable.def_male);
				holder.eventtilte.setText(mEventDateList.get(position).getContent());
				// Only entries with a positive object ID show an attached image, using whatever
				// bitmap the entry holds so far.
				if ( mEventDateList.get(position).getObjectId() > 0 )
				{
					holder.eventimage.setVisibility(View.VISIBLE);
					holder.eventimage.setImageBitmap(mEventDateList.get(position).getBitmap());
				}
				else
				{
					holder.eventimage.setVisibility(View.GONE);
				}
				holder.eventcontent.setVisibility(View.GONE);
				if (mEventDateList.get(position).getEventTime()!=null)
				{
					// Converts a "yyyyMMddHHmmss" stamp to 12-hour form; hour 14 becomes "02" with
					// the PM marker, because KK counts 0 to 11.
					holder.timer.setText(DateTimeUtils.convertDateFromString(mEventDateList.get(position).getEventTime(),"yyyyMMddHHmmss","yyyy-MM-dd KK:mm a"));
				}
				holder.distance.setVisibility(View.GONE);
			}
		}
	}
	
	class MyEventCallBack extends DefaultImplLogicCore
	{
		@Override
		public void EventList(int result,EventListResp resp)
		{
			// Data is replaced and handed to the adapter before the switch, so every result code
			// updates the list contents.
			mEventDateList=resp.getEventInfoList();
			mUserInfo = resp.getUserinfo();
			WndEventListSetDate();
			// Result 5 only redraws. Result 6 stores the data without a redraw. Any other result
			// reruns the state logic and then redraws.
			switch (result) {
			case 5:
				adapter.notifyDataSetChanged();
				break;
			case 6:
				break;
			default:
				WndInitState(result,resp);
				mUserInfo = resp.getUserinfo();
				adapter.notifyDataSetChanged();
				break;
			}
			
		}	

		@Override
		public void loginOfflineReconnect(int result)
		{
			super.loginOfflineReconnect(result);
			// Runs the default reconnect handling first, then offers a retry on this screen.
			showRetry(WndEventList.this);
		}
		
	}
}

/*
 * Shows the gift history for the logged-in user's id. onCreate wires the views and reads that id;
 * each onResume registers a WndMyGiftCallback with LogicCoreSingleton and then calls LogicGiftImpl
 * for the history list. The synchronous return and the later giftHistorylist callback both feed
 * mGiftHistoryList, the adapter and WndSetState. onPause registers null in place of the callback,
 * and tapping a row opens the sender's space.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.logic.LogicGiftImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import java.util.List;

public class WndMyGiftList extends WndBaseActivity{
	private ListView mGiftListView;
	private MyGiftAdapter adapter;
	private ResultBody mRes = null;
	private ProgressBar mProBar = null;
	private RelativeLayout mNoticeLayout = null;
	private TextView mNoticeText = null;
	
	/**
	 * Read once in onCreate and used as the key for every history request.
	 */
	private int mUserID = 0;
	private List<GiftHistory> mGiftHistoryList = null;
	private WndMyGiftCallback uiLogicCallback = null;
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew, R.layout.mytitle);
    	WndSetTitleText(R.string.mygift, R.id.TitleText);
    	WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
    	WndSetTitleButtonProperty(R.drawable.chat, View.GONE, R.id.RightButton);
    	ImageButton mLeftButton = (ImageButton)findViewById(R.id.LeftButton);
		mLeftButton.setOnClickListener(new BackButtonListener());
		mGiftListView = (ListView)findViewById(R.id.listview);
		adapter = new MyGiftAdapter(this);
		mGiftListView.setAdapter(adapter);
		mGiftListView.setOnItemClickListener(new ListItemClickListener());
		mNoticeLayout = (RelativeLayout)findViewById(R.id.listnotice);
		mProBar = (ProgressBar)findViewById(R.id.getConProBar);
		mNoticeText = (TextView)findViewById(R.id.emptyText);
		mRes = new ResultBody();
		uiLogicCallback = new  WndMyGiftCallback();
		mUserID = LogicLoginImpl.getSingleton().getMyUserID();
    }
    @Override
	protected void onResume() {
		super.onResume();
		if(uiLogicCallback ==null){
			uiLogicCallback = new  WndMyGiftCallback();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
		WndGetMyGiftList();
	}
	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiLogicCallback);
	}
	private void WndGetMyGiftList(){
		// A null return leaves the previous list and adapter data in place; only the result code
		// in mRes then drives the view state.
		GiftHistoryListResp lists = LogicGiftImpl.getSingleton().LogicGiftGetGiftHistoryList(mRes, mUserID);
		if(lists != null){
			mGiftHistoryList = lists.getGiftHistoryList();
			adapter.SetListDate(mGiftHistoryList);
		}
		WndSetState(mRes.getResult());
	}
	/**
	 * Code 0 counts as failure and shows the failure notice. Any other code besides 4 shows the
	 * list and requests icons for every entry when entries exist, otherwise the empty notice.
	 * Example: code 1 with 2 entries hides the notice and passes 0 and 2 as the icon range.
	 */
	private void WndSetState(int nResult){
		// The notice shows in every state but a list with entries, which hides it again.
		mNoticeLayout.setVisibility(View.VISIBLE);
		mNoticeText.setVisibility(View.VISIBLE);
		// 4: request still pending, show the progress bar
		if(nResult == 4){
			mNoticeText.setText(R.string.getwait_notice);
			mProBar.setVisibility(View.VISIBLE);
			mGiftListView.setVisibility(View.GONE);
		}else{
			mProBar.setVisibility(View.GONE);
			if(nResult == 0){
				mGiftListView.setVisibility(View.GONE);
				mNoticeText.setText(R.string.getMyGiftListFailed);
			}else{
				if((mGiftHistoryList != null) &&(mGiftHistoryList.size() > 0)){
					mGiftListView.setVisibility(View.VISIBLE);
					mNoticeText.setVisibility(View.GONE);
					mNoticeLayout.setVisibility(View.GONE);
					if((mGiftHistoryList != null) &&(mGiftHistoryList.size() > 0)){
						// This call reuses mRes, so its code replaces the one the fetch left
						// there.
						LogicGiftImpl.getSingleton().LogicGiftGetGiftHistoryListIcon(mRes, mGiftHistoryList, 0, mGiftHistoryList.size());
					}
				}else{
					mGiftListView.setVisibility(View.GONE);
					mNoticeText.setText(R.string.getMyGiftListEmpty);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRes = null;
	}
	class MyGiftAdapter extends MyAdapter{
		public MyGiftAdapter(Context context) {
			super(context);
		}
		@Override
		public void WndSetDate(int position, ViewHolder holder ) {
			if(mGiftHistoryList != null){
				holder.UserImage.setImageBitmap(mGiftHistoryList.get(position).getBitmap());
				// The title is the sender's name followed by 赠送; String.valueOf turns a null
				// sender into the text "null".
				holder.eventtilte.setText(new StringBuilder(String.valueOf(mGiftHistoryList.get(position).getSender())) 
						.append("赠送").toString());
				if(mGiftHistoryList.get(position).getSendTime() != null){
					// Send time is parsed as yyyyMMddHHmmss and shown with the 12-hour KK hour
					// plus an AM/PM marker; rows without a send time skip this step.
					holder.timer.setText(DateTimeUtils.convertDateFromString(mGiftHistoryList.get(position).getSendTime(),"yyyyMMddHHmmss","yyyy-MM-dd KK:mm a"));
				}
			}
		}	   
    }
	class BackButtonListener implements View.OnClickListener{
    	public void onClick(View v){
    		WndMyGiftList.this.finish();
    	}
    }
	class WndMyGiftCallback extends DefaultImplLogicCore{
		@Override
		public void giftHistorylist(int result, GiftHistoryListResp resp) {
			// Code 6 updates the adapter data and returns without redrawing; code 5 redraws
			// without recomputing visibility; other codes run WndSetState and then redraw.
			mGiftHistoryList = resp.getGiftHistoryList();
			adapter.SetListDate(mGiftHistoryList);
			if(result != 5){
				if(result == 6){
					return;
				}
				WndSetState(result);
			}
			adapter.notifyDataSetChanged();
		}
		@Override
		public void loginOfflineReconnect(int nRes) {
			super.loginOfflineReconnect(nRes);
			showRetry(WndMyGiftList.this);
		}
	}
	class ListItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// A gift sent by the user's own id opens WndMySpace; any other sender opens WndSpace.
			intent.setClass(WndMyGiftList.this, (mGiftHistoryList.get(position).getSenderId() == LogicLoginImpl.getSingleton().getMyUserID())? WndMySpace.class:WndSpace.class);
			Bundle bundle = new Bundle();
			bundle.putInt("UserID", mGiftHistoryList.get(position).getSenderId());
			bundle.putString("UserName", mGiftHistoryList.get(position).getSender());
			// No image is passed, unlike the friend list, which sends the friend's photo.
			bundle.putParcelable("Image", null);
			intent.putExtras(bundle);
			WndMyGiftList.this.startActivity(intent);
		}
		
	}
}

/*
 * Shows a grid of gifts that can be sent to the user named by the "UserID" and "UserName" extras.
 * onResume registers a WndGiftListCallBack and asks LogicGiftImpl for the gift master list. The
 * list is stored straight into the adapter's mGiftList field, by both the direct answer and the
 * callback. WndInitState picks the notice state from the result code and, on result 1, asks for
 * icons. Tapping a gift checks the user's points against the gift price; it then opens a recharge
 * dialog, or shows a wait dialog and sends the gift. giftSendGift closes the wait dialog, and on
 * success stores the new balance and finishes. The cached master list is freed in onDestroy.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicGiftImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.util.List;

/**
 * @brief 显示礼品列表信息
 */
public class WndGiftList extends WndBaseActivity {
	
	/**
	 * Shared by the list, icon and send requests; each call writes its result here and the caller
	 * reads it right after.
	 */
	private ResultBody mRes=new ResultBody();
	private GiftAdapter myAdater=null;
	
	private String mUserName = null;
	
    /**
     * Receiver of the gifts, from the "UserID" extra.
     */
    private int  m_nUserID=0;
    private int  m_nGiftID=0;
    
    /**
     * Wait dialog for a pending send. It is closed in WndSendGift on result 0, in giftSendGift, or
     * in onDestroy.
     */
    private AlertDialog mDialog = null;
    
    /**
     * Notice layout inflated in onCreate and added over the main view; hidden once the list loads
     * with result 1.
     */
    private RelativeLayout mMoreLayout=null;//加载提示图标
    private TextView mNoticeText=null;//加载提示文字
    private ProgressBar mProBar=null;
    
    private WndGiftListCallBack uiCallBack = null; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.main, R.layout.mytitle);
        WndSetTitleText(R.string.gifttitle, R.id.TitleText);
        WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
        WndSetTitleButtonProperty(R.drawable.chat, View.GONE, R.id.RightButton);
        
        Bundle bundle=this.getIntent().getExtras();
        m_nUserID=bundle.getInt("UserID");
        // May be null; WndSendGift then substitutes "***".
        mUserName=bundle.getString("UserName");
        
        myAdater=new GiftAdapter(WndGiftList.this);
        
        GridView gridview=null;

		gridview = (GridView) findViewById(R.id.myGridView);

        // The column width matches the 80-pixel image and price width set in getView.
        gridview.setColumnWidth(80);
		gridview.setAdapter(myAdater);
        gridview.setOnItemClickListener(new GiftItemClickListener());
        
        mMoreLayout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.getnotice,null);
        
		RelativeLayout GiftView=(RelativeLayout)findViewById(R.id.mainview);
        GiftView.addView(mMoreLayout);
        
        mNoticeText=(TextView)mMoreLayout.findViewById(R.id.emptyText);        
        mProBar=(ProgressBar)mMoreLayout.findViewById(R.id.getConProBar);
        
        ImageButton btnLeft = (ImageButton)findViewById(R.id.LeftButton);
        btnLeft.setOnClickListener(new BackButtonListener());
        uiCallBack = new WndGiftListCallBack();
    }
    
    class BackButtonListener implements View.OnClickListener {
        
        @Override
        public void onClick(View arg0) {
        	// The gift list data is freed here and again in onDestroy, so leaving through this button
        	// frees it twice.
        	LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(
					Constants.E_SAVEFILE_GIFTMASTERLIST,
					LogicLoginImpl.getSingleton().getMyUserID(), true);
            finish();
        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
        // onPause drops the callback, so it is rebuilt here before being registered.
        if(uiCallBack == null)
        {
        	uiCallBack = new WndGiftListCallBack();
        }
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		si.setLogicCallback(uiCallBack);
		// The list is requested again on every resume.
		WndGetGiftList();
	}
	
		@Override
		protected void onPause() {
			super.onPause();
			// The logic core gets null, so this screen stops holding the callback role while
			// paused.
			uiCallBack = null;
			LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
			si.setLogicCallback(uiCallBack);
		}

    /**
	 * 提示对话框：U币不足，赶紧充值吧
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("U币不足");
		builder.setTitle("U币不够，赶紧充值吧");
		builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(WndGiftList.this, WndPrePaid.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
    
    
    class GiftItemClickListener implements AdapterView.OnItemClickListener{
    	/* (non-Javadoc)
    	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
    	 */
    	@Override
    	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
    			long arg3) {
    		// arg2 indexes the adapter's list directly, since getItem always returns null.
    		if(myAdater.mGiftList!=null&&myAdater.mGiftList.get(arg2)!=null)
    		{
    			int nPoint = LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getPoint();
    			// Strict comparison: with 30 points, a gift worth 50 opens the recharge prompt and
    			// nothing is sent, while a gift worth exactly 30 is sent.
    			if (nPoint < myAdater.mGiftList.get(arg2).getPointValue())
    			{
    				dialog();
    				return;
    			}
    			m_nGiftID=myAdater.mGiftList.get(arg2).getGiftId();
				WndSendGift(m_nGiftID);
    		}
    	}
    }
    
    private void WndSendGift(int nGiftID){
    	String strContent = getResources().getString(R.string.sendgiftwait);
		if(mUserName==null)
		{
			mUserName="***";
		}
		// Every "%s" in the wait text becomes the receiver's name, for example "***" when no name
		// was passed.
		strContent = strContent.replace("%s", mUserName);

		AlertDialog.Builder builder =new AlertDialog.Builder(this);  
        builder.setMessage(strContent).setCancelable(true);  
        mDialog =builder.create();
        // Shown before the request, so it stays up until giftSendGift or a 0 result closes it.
        mDialog.show(); 

    	LogicGiftImpl.getSingleton().LogicGiftSendGift(mRes, m_nUserID, nGiftID);
    	if(mRes.getResult()==0&&mDialog!=null)
    	{
    		// 请求结果为0时关闭等待对话框
    		mDialog.dismiss();
    	}
    }
    
    
    private void WndGetGiftList(){
    	// May answer at once with a response; the result in mRes still decides the view state.
    	GiftListResp resp=LogicGiftImpl.getSingleton().LogicGiftGetGiftMasterList(mRes);
    	if(resp!=null)
    		myAdater.mGiftList=resp.getGiftInfoList();
    	WndInitState(mRes.getResult());
    }
    
    
    /**
     * Result 1 hides the notice and spinner and loads icons. Result 4 sets the wait text with the
     * spinner still shown. Result 0 hides the spinner and shows the failure text. Other codes
     * leave the views unchanged.
     */
    private void WndInitState(int nRes){
		if(nRes==1){          	
			mMoreLayout.setVisibility(View.GONE);
			mProBar.setVisibility(View.GONE);
			
			WndGetGiftIcon();			
		}else if(nRes==4){
			mNoticeText.setText(R.string.getwait_notice);
		}else if(nRes==0){ 
			mProBar.setVisibility(View.GONE);
			mNoticeText.setText(R.string.getgiftfailed);
		}
    }
    
    
    private void WndGetGiftIcon(){
    	if(myAdater.mGiftList!=null&&myAdater.mGiftList.size()>0)
    	{
			// Icons are requested from 0 with the list size as the second bound; for example, 12
			// gifts pass 0 and 12.
			LogicGiftImpl.getSingleton().LogicGiftGetGiftMasterListIcon(mRes, myAdater.mGiftList, 0, myAdater.mGiftList.size());
			// 5: every picture is stored already, so no download callback will redraw the grid
			if(mRes.getResult()==5)
				myAdater.notifyDataSetChanged();
    	}
    }

    /**
     * Cached views of one grid cell, kept in the cell's tag.
     */
    public final class GiftViewHolder{
		ImageView GiftImage;
		TextView GiftPrice;
	}
    
    /**
     * Its list is set from outside by the activity and the callback. getCount is 0 while the list
     * is null, and getItem and getItemId give no data, so only the position matters.
     */
    public class GiftAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<GiftInfo>mGiftList=null;
		
		public GiftAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return mGiftList==null? 0 :mGiftList.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.BaseAdapter#notifyDataSetChanged()
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftViewHolder holder;
			// A new cell is inflated and sized once, with an 80 by 80 center-cropped image.
			// Recycled cells reuse the holder from their tag.
			if(convertView==null){
				holder=new GiftViewHolder();
				convertView = mInflater.inflate(R.layout.grid_item2, null);
				convertView.setPadding(4, 2, 2, 2);
				
				holder.GiftImage = (ImageView)convertView.findViewById(R.id.ItemImage);
				holder.GiftImage.setLayoutParams(new RelativeLayout.LayoutParams(80,80));
				holder.GiftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.GiftImage.setPadding(1, 1, 1,1);
				
				holder.GiftPrice = (TextView)convertView.findViewById(R.id.ItemTitle);
				holder.GiftPrice.setWidth(80);
				holder.GiftPrice.setGravity(Gravity.CENTER);
				
				convertView.setTag(holder);
				
			}else {
				holder = (GiftViewHolder)convertView.getTag();
			}
			
			if(mGiftList!=null&&holder.GiftImage!=null){
				// The bitmap may still be unset until the icon download arrives and a redraw
				// follows.
				holder.GiftImage.setImageBitmap(mGiftList.get(position).getBitmap());
				holder.GiftPrice.setText(Integer.toString(mGiftList.get(position).getPointValue()));
			}
			
			return convertView;
		}
	}
    
	@Override
	protected void onDestroy() {

		// The wait dialog is closed before the activity goes, so its window is not left attached.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}

		super.onDestroy();
		// Drops the in-memory gift master list kept for the logged-in user.
		LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(
				Constants.E_SAVEFILE_GIFTMASTERLIST,
				LogicLoginImpl.getSingleton().getMyUserID(), true);
	}
	
	class WndGiftListCallBack extends DefaultImplLogicCore
	{
		@Override
		public void giftMasterlist(int result,GiftListResp resp){	
			// The list is stored before the checks. Result 5 only redraws, result 6 does nothing
			// more, and other results go through WndInitState.
			myAdater.mGiftList=resp.getGiftInfoList();
			if (result== 5) {
				myAdater.notifyDataSetChanged();	
			}else if (result!=6) {
				WndInitState(result);
			}
		}
		
		/* (non-Javadoc)
		 * @see cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore#giftSendGift(int, int)
		 */
		@Override
		public void giftSendGift(int result,int Point)
		{
			if(mDialog!=null&&mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog=null;
			}
			if (result == 1)
			{
				// 赠送成功
				LogicUserManagerImpl.getSingleton().getMyProfile().setPoint(Point);
				// Drops the receiver's in-memory gift history, keyed by m_nUserID.
				LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_GIFTHISTORYLIST, m_nUserID, true);
				finish();
			}
			else
			{
				Toast.makeText(WndGiftList.this, R.string.retrysend, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void loginOfflineReconnect(int result)
		{
			super.loginOfflineReconnect(result);
			// Runs the default reconnect handling, then offers a retry on this screen.
			showRetry(WndGiftList.this);
		}
	}
}

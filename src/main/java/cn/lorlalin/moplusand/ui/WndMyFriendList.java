/*
 * Shows the user's friend list, with a bottom menu button that opens the fans screen and a title
 * tap that opens the main home dialog. Each onResume registers a MyFriendGet callback on
 * LogicCoreSingleton and then asks LogicContactManagerImpl for friends list type 1. Both the
 * synchronous return and later callbacks store into mFriendsList, hand it to the adapter and pass
 * their result code to WndInitState, which switches between the progress bar, the notice text and
 * the list. onPause registers null in place of the callback, and onDestroy calls
 * ContactManagerDelFriendsList for type 1. Long-pressing a row offers a release-like operation
 * whose outcome is reported both through mRes and through contactManagerOperator.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicContactManagerImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;

import java.util.List;

public class WndMyFriendList extends WndBaseActivity{
	/**
	 * Backing data read by FriendAdapter and by the click listeners; each fetch or callback
	 * replaces it wholesale, so ListView positions index into whichever list was assigned last.
	 */
	private List<UserInfo> mFriendsList = null;
	private FriendAdapter adapter;
	/**
	 * Shared holder that each LogicContactManagerImpl call writes its result code into; the fetch
	 * and the delete both reuse it.
	 */
	private ResultBody mRes = null;
	private ListView mMyFriendList;
	private ProgressBar mProBar = null;
	private MyFriendGet friendlistCallBack = null; 
	private RelativeLayout mNoticeLayout = null;
	private TableLayout mSearchMenu = null;
	private TextView mNoticeText = null;
	private ImageView mFanBtn = null;
	/**
	 * Non-null while the main home dialog opened from the title is showing; the title's down arrow
	 * is hidden for that time.
	 */
	private MainDialog mMainDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew, R.layout.mytitle);
		WndSetTitleText(R.string.myfriendlist_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.chat, View.INVISIBLE, R.id.RightButton);
		mRes = new ResultBody();
        mMyFriendList = (ListView) findViewById(R.id.listview);
        mNoticeLayout = (RelativeLayout)findViewById(R.id.listnotice);
        mProBar = (ProgressBar)findViewById(R.id.getConProBar);
        mNoticeText = (TextView)findViewById(R.id.emptyText);
        LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        mSearchMenu = (TableLayout)mInflater.inflate(R.layout.bottom_menu, null);
        // The fixed id 3000 is what the list's ABOVE rule below refers to, so the two values must
        // stay equal.
        mSearchMenu.setId(3000); 
        mSearchMenu.setBackgroundResource(R.drawable.menubar_bg);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout base = (RelativeLayout)findViewById(R.id.baselistview);
        base.addView(mSearchMenu,p);
        // Must run before the fans button listener is attached further down, because this call is
        // what assigns mFanBtn.
        bottommenuCreate();
        // keep the list above the bottom menu (id 3000)
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE,3000);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mMyFriendList.setLayoutParams(params);
		adapter = new FriendAdapter(this);
		mMyFriendList.setAdapter(adapter);
		ImageButton mLeftButton = (ImageButton)findViewById(R.id.LeftButton);
		mLeftButton.setOnClickListener(new BackButtonListener());
		friendlistCallBack = new MyFriendGet();
		mMyFriendList.setOnItemClickListener(new ListItemListener());
		mMyFriendList.setOnItemLongClickListener(new ItemLongClickListener());
		mFanBtn.setOnClickListener(new MenuItemClickListener());
		TextView mTitlText = (TextView)findViewById(R.id.TitleText);
		mTitlText.setOnClickListener(new TitleClickListener());
		
	}

	 @Override
		protected void onResume() {
			super.onResume();
			// onPause nulls the callback, so it is rebuilt here before being registered again.
			if(friendlistCallBack == null){
				friendlistCallBack = new MyFriendGet();
			}
			// With no dialog open, the down arrow under the title, which TitleClickListener
			// removes while the dialog shows, is put back.
			if(mMainDialog == null){
				TextView mTitlText = (TextView)findViewById(R.id.TitleText);
				mTitlText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,R.drawable.title_down_arrow);
			}
			LogicCoreSingleton CoreObject = LogicCoreSingleton.getSingleton();
			CoreObject.setLogicCallback(friendlistCallBack);
			// The callback is registered before the fetch so that a result the core reports later
			// finds this screen's listener in place.
			WndGetFriendList();
		}
		@Override
		protected void onPause() {
			super.onPause();
			// Sets the field to null and registers that null with the core, so this screen's
			// listener is no longer the one set while paused.
			friendlistCallBack = null;
			LogicCoreSingleton CoreObject = LogicCoreSingleton.getSingleton();
			CoreObject.setLogicCallback(friendlistCallBack);
		}
		
		public void bottommenuCreate()
		{
			// Only the first of the four menu slots is used and becomes the fans button; the other
			// three are hidden.
			mFanBtn = (ImageView)WndSetMenbarContent(R.drawable.menu_loveme_bg, R.id.menuitem0,View.VISIBLE);
			WndSetMenbarContent( 0, R.id.menuitem1, View.GONE);
			WndSetMenbarContent( 0, R.id.menuitem2, View.GONE);
			WndSetMenbarContent( 0, R.id.menuitem3, View.GONE);
		}
		/**
		 * Code 0 only hides the progress bar and leaves list and notice as they were. Any other
		 * code besides 4 shows the list when friends exist, also requesting head icons over the
		 * whole range, or else the empty notice. Example: code 1 with 3 friends shows the list and
		 * passes 0 and 3 as the icon range.
		 */
		private void WndInitState(int nRes){
			// 4: request still pending, show the progress bar
			if(nRes == 4){
				mNoticeText.setVisibility(View.VISIBLE);
				mNoticeText.setText(R.string.getwait_notice);
				mProBar.setVisibility(View.VISIBLE);
				mMyFriendList.setVisibility(View.GONE);
			}else{
				mProBar.setVisibility(View.GONE);
				if(nRes != 0){
					if((mFriendsList != null)&&(mFriendsList.size() >0)){
						mMyFriendList.setVisibility(View.VISIBLE);
						mNoticeText.setVisibility(View.GONE);
						if( (mMyFriendList != null)&& (mFriendsList.size() > 0)){
							LogicContactManagerImpl.getSingleton().ContactManagerHeads(mRes,mFriendsList,Constants.MSG_TARGET_DOWNLOADFILE_USERLIKEFRIENDICON,0,mFriendsList.size());
						}
					}else{
						mNoticeText.setVisibility(View.VISIBLE);
						mNoticeText.setText(R.string.friendempty_notice);
					}
				}
			}
		}
		private void  WndGetFriendList(){
			// Resetting to 0 before the call keeps a code left over from an earlier operation,
			// such as a delete, from being read as this fetch's result.
			mRes.setResult((byte) 0);
		    mFriendsList = LogicContactManagerImpl.getSingleton().ContactManagerFriendsList(mRes,(byte) 1);
		    int Res = mRes.getResult();
			WndInitState(mRes.getResult());
		    WndFriendListSetDate();
		    // Rows are redrawn here only on code 1; other codes just update the visible state.
		    if( Res == 1)
		    	adapter.notifyDataSetChanged();
		}
		private void WndFriendListSetDate(){
			adapter.SetListDate(mFriendsList);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			mRes = null;
			adapter = null;
			LogicContactManagerImpl.getSingleton().ContactManagerDelFriendsList(1);
		}
	 /**
	  * Binds one row per friend: avatar or gender default, nickname with a relation icon, and a
	  * gender icon beside age and distance.
	  */
	 class FriendAdapter extends MyAdapter{
		 private Bitmap UserPhoto = null;
	    	public FriendAdapter(Context context) {
				super(context);
			}
			@Override
			public void WndSetDate(int position, ViewHolder holder ) {
				if(mFriendsList != null){
					int nRelationID = 0;
		    		Drawable  drawable = null;
		    		int nGenderId = 0;
					switch(mFriendsList.get(position).getRelation()){
			    		case Constants.RELATION_NO:
			    			nRelationID = R.drawable.no_love;
			    			break;
			    		case Constants.RELATION_ONE:
			    			nRelationID = R.drawable.my_love;
			    			break;
			    		case Constants.RELATION_ANOTHER:
			    			nRelationID = R.drawable.love_me;
			    			break;
			    		case Constants.RELATION_EACH:
			    			nRelationID = R.drawable.both_love;
			    			break;
			    	}
					// Without a photo bitmap the row shows a default picture by gender; any value
					// other than FEMALE gets the male default.
					if(mFriendsList.get(position).getBphotoBitmap() == null){
						holder.UserImage.setImageResource((mFriendsList.get(position).getGender() == Constants.FEMALE)?R.drawable.def_female:R.drawable.def_male);
			    	}
			    	else{
			    		// Corners are rounded with radius 10; UserPhoto is overwritten by every
			    		// row that has a photo.
			    		UserPhoto = ImageUtil.getRoundedCornerBitmap(mFriendsList.get(position).getBphotoBitmap(),10.0f);
			    		holder.UserImage.setImageBitmap(UserPhoto);
			    	}
					holder.eventtilte.setText(mFriendsList.get(position).getNickname());  
					holder.eventtilte.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(nRelationID), null);
					// Three-way pick: FEMALE, MALE, and a combined icon for any other gender
					// value.
					nGenderId =(mFriendsList.get(position).getGender() == Constants.FEMALE)?R.drawable.ico_female:((mFriendsList.get(position).getGender() == Constants.MALE) ? R.drawable.ico_male:R.drawable.ico_female_male);
					drawable = getResources().getDrawable(nGenderId);
					holder.distance.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					// Age 25 and distance 3 produce "25岁   |   3km".
					holder.distance.setText(new StringBuilder(Integer.toString(mFriendsList.get(position).getAge())) 
							.append("岁").append("   |   ").append(mFriendsList.get(position).getDistance()).append("km") .toString());  
				}
			}	   
	    }
	 class BackButtonListener implements View.OnClickListener{
	    	public void onClick(View v){
	    		WndMyFriendList.this.finish();
	    	}
	    }
	 class MyFriendGet extends DefaultImplLogicCore{
			@Override
			public void contactManagerFriendList(int res, int eType,
					List<UserInfo> users) {
				// Only list type 1, the type this screen requests, is handled. Code 6 updates the
				// adapter data and returns without redrawing; code 5 redraws without recomputing
				// visibility; every other code runs WndInitState and then redraws.
				if(eType == 1){
					mFriendsList = users;
					WndFriendListSetDate();
					if(res != 5){
						if(res == 6){
							return;
						}
						WndInitState(res);
					}					
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void contactManagerOperator(int result, OperatorUserResp resp) {
				// Only release-like results are handled: 0 shows the failure toast, 1 redraws the
				// rows, and the list data is not changed here.
				if(resp.getType() == Constants.OPERATORUSERTYPE_RELEASELIKE){
					if( result == 0){
						Toast.makeText(WndMyFriendList.this, R.string.delete_friend_fail, Toast.LENGTH_SHORT).show();
					}else if( result == 1){
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void loginOfflineReconnect(int nRes) {
				super.loginOfflineReconnect(nRes);
				showRetry(WndMyFriendList.this);
			}
	    }
	 class ListItemListener implements AdapterView.OnItemClickListener{
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	    		// Does nothing when there is no list or the tapped entry is null.
	    		if( (mFriendsList != null) &&(mFriendsList.get(position) != null)){
	    			Intent intent = new Intent();
	    			// The user's own id opens WndMySpace; any other id opens WndSpace.
	    			intent.setClass(WndMyFriendList.this, (mFriendsList.get(position).getId() == LogicLoginImpl.getSingleton().getMyUserID())? WndMySpace.class:WndSpace.class);
	    			Bundle bundle = new Bundle();
	    			if((mFriendsList != null) &&(mFriendsList.get(position) != null)){
	    				bundle.putInt("UserID", mFriendsList.get(position).getId());
	    				bundle.putString("UserName", mFriendsList.get(position).getNickname());
	    				// The photo may be null; it is put in the bundle either way.
	    				bundle.putParcelable("Image", mFriendsList.get(position).getBphotoBitmap());
	    			}
	    			intent.putExtras(bundle);
	    			WndMyFriendList.this.startActivity(intent);
	    		}
	    	}
	    }
	 class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
			/**
			 * Remembers the pressed position because the dialog's click handler runs later and
			 * needs to know which friend to act on.
			 */
			private int m_nIndex = -1;
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
				m_nIndex = position;
				// The menu has a single entry, so item 0 is the only case.
				final CharSequence[] items = { getResources().getString(R.string.delete_friend)};
				AlertDialog imageDialog = new AlertDialog.Builder(WndMyFriendList.this)
				.setTitle(mFriendsList.get(position).getNickname())
				.setItems(items, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int item) {
					switch(item){
					case 0:
						// mRes is not reset first; a 0 read back shows the failure toast at once,
						// and the same operation type is also handled in
						// MyFriendGet.contactManagerOperator.
						LogicContactManagerImpl.getSingleton().ContactManagerOperator(mRes, mFriendsList.get(m_nIndex).getId(), Constants.OPERATORUSERTYPE_RELEASELIKE);
						if(mRes.getResult() == 0){
							Toast.makeText(WndMyFriendList.this, R.string.delete_friend_fail, Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
						break;
					}
				  }
				}).create();
				imageDialog.show();
				// Returning true consumes the long press, so no regular item click follows it.
				return true;
			}
	    }
	 
	  class MenuItemClickListener implements View.OnClickListener{
	    	public void onClick(View v){
	    		Intent intent = new Intent();
	    		intent.setClass(WndMyFriendList.this, WndMyFans.class);
	    		WndMyFriendList.this.startActivity(intent);
	    	}
	    }
	  class TitleClickListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// A stored dialog that is no longer showing is dropped so a new one can open; a
				// dialog still showing makes the tap do nothing.
				if((mMainDialog != null) && (!mMainDialog.isShowing())){
					mMainDialog = null;
				}
				if(mMainDialog == null){
					mMainDialog = ShowMainHomeDialog(WndMyFriendList.this);
					TextView mTitle = (TextView)findViewById(R.id.TitleText);
					// The arrow stays hidden while the dialog is open; the dismiss listener clears
					// mMainDialog and restores the arrow.
					mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
					mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						public void onDismiss(DialogInterface arg0) {
							mMainDialog = null;
							TextView mTitle = (TextView)findViewById(R.id.TitleText);
							mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,R.drawable.title_down_arrow);
						}
					});
				}
			}
	    }
}

/*
 * Shows a list of users fetched from the contact manager singleton under list type 2, with one
 * bottom menu button and a title that opens a dialog. onResume registers a MyFansGet callback with
 * the logic core singleton and then calls WndGetFansList, which reads the current list and result
 * code at once; later results arrive through MyFansGet.contactManagerFriendList. Both paths store
 * the list in mFansList, hand it to FansAdapter and let WndInitState switch between the progress
 * bar, an empty notice and the list. onPause clears the callback so a paused screen gets no
 * results, and onDestroy asks the manager to drop list type 2.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicContactManagerImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;

import java.util.List;

public class WndMyFans extends WndBaseActivity {

	/**
	 * Shared by the adapter, the item listener and both loading paths; it is replaced whole on
	 * each fetch or callback, so row positions index whichever list was stored last.
	 */
	private List<UserInfo> mFansList = null;

	private ListView mMyFansList = null;

	/**
	 * Result holder passed to each contact manager call; its code is reset to 0 before each fetch
	 * and read back after it.
	 */
	private ResultBody mRes = null;
	private FansAdapter adapter;

	private ProgressBar mProBar = null;
	private RelativeLayout mNoticeLayout = null;

	private TableLayout mSearchMenu = null;

	private TextView mNoticeText = null;
	/**
	 * Created in onCreate and again in onResume if onPause cleared it; only the instance set on
	 * the logic core receives results.
	 */
	private MyFansGet uiLogicCallback = null;
	private ImageView mFriendBtn = null;

	/**
	 * Non-null while the title dialog is open; onResume and the dismiss listener restore the
	 * title's down arrow only when it is null.
	 */
	private MainDialog mMainDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.baselistvew, R.layout.mytitle);
		WndSetTitleText(R.string.myfanslist_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);		
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		
		mRes = new ResultBody();

		mMyFansList = (ListView) findViewById(R.id.listview);
		mNoticeLayout = (RelativeLayout) findViewById(R.id.listnotice);
		mProBar = (ProgressBar) findViewById(R.id.getConProBar);
		mNoticeText = (TextView) findViewById(R.id.emptyText);

		mSearchMenu = (TableLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_menu, null);
		// The fixed id 2000 lets params1 place the list ABOVE this menu.
		mSearchMenu.setId(2000);
		mSearchMenu.setBackgroundResource(R.drawable.menubar_bg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		((RelativeLayout) findViewById(R.id.baselistview)).addView(mSearchMenu, params);
		// Must run before the click listener is set on mFriendBtn, since that field is only
		// assigned here.
		bottommenuCreate();
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ABOVE, 2000);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mMyFansList.setLayoutParams(params1);
		adapter = new FansAdapter(this);

		mMyFansList.setAdapter(adapter);
		mMyFansList.setOnItemClickListener(new ListItemListener());
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new BackButtonListener());
		mFriendBtn.setOnClickListener(new MenuItemClickListener());
		uiLogicCallback = new MyFansGet();
		((TextView) findViewById(R.id.TitleText)).setOnClickListener(new TitleClickListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (uiLogicCallback == null)
			uiLogicCallback = new MyFansGet();
		// Opening the dialog removes the arrow, so it is put back only when no dialog is open.
		if(mMainDialog == null){
			((TextView) findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.title_down_arrow);
		}
		LogicCoreSingleton CoreObject = LogicCoreSingleton.getSingleton();
		// The callback is registered before WndGetFansList so results that arrive later for this
		// fetch reach it.
		CoreObject.setLogicCallback(uiLogicCallback);
		WndGetFansList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		/******** 界面暂停时将回调对象置为空 ********/
		LogicCoreSingleton.getSingleton().setLogicCallback(
				uiLogicCallback);
	}

	public void bottommenuCreate() {
		mFriendBtn = (ImageView) WndSetMenbarContent(R.drawable.mylove_bg, R.id.menuitem0, View.VISIBLE);
		WndSetMenbarContent(0, R.id.menuitem1, View.GONE);
		WndSetMenbarContent(0, R.id.menuitem2, View.GONE);
		WndSetMenbarContent(0, R.id.menuitem3, View.GONE);
	}

	/**
	 * 方法名：WndInitState</BR> 说明：初始化界面底部状态提醒窗口状态</BR>
	 */
	private void WndInitState(int nRes) {
		// 正在获取粉丝列表
		if (nRes == 4) {			
			mNoticeLayout.setVisibility(View.VISIBLE);
			mNoticeText.setVisibility(View.VISIBLE);
			mNoticeText.setText(R.string.getwait_notice);
			mProBar.setVisibility(View.VISIBLE);
			mMyFansList.setVisibility(View.GONE);
			return;
		}
		// Any code other than 4 hides the progress bar; code 0 then leaves the list and notice as
		// they are, while any other code shows either the list or the empty notice, depending on
		// mFansList.
		mProBar.setVisibility(View.GONE);
		if(nRes == 0)return;
		
		if (mFansList != null && mFansList.size() > 0) {
			mMyFansList.setVisibility(View.VISIBLE);
			mNoticeText.setVisibility(View.GONE);
			mNoticeLayout.setVisibility(View.GONE);
			if (mFansList != null && mFansList.size() > 0) {
				// For a non-empty list, requests head images for all entries, from position 0 up
				// to the list size, under the icon download target.
				LogicContactManagerImpl
						.getSingleton()
						.ContactManagerHeads(mRes, mFansList, Constants.MSG_TARGET_DOWNLOADFILE_LIKEUSERFRIENDICON, 0, mFansList.size());
			}
		} else {
			mNoticeLayout.setVisibility(View.VISIBLE);
			mNoticeText.setVisibility(View.VISIBLE);
			mNoticeText.setText(R.string.fansempty_notice);
		}
	}

	/** 获取我的粉丝列表 */
	private void WndGetFansList() {
		// A result the call leaves untouched reaches WndInitState as 0, which only hides the
		// progress bar.
		mRes.setResult((byte) 0);
		mFansList = LogicContactManagerImpl.getSingleton().ContactManagerFriendsList(mRes, (byte) 2);		
		// The code is kept in Res so the refresh check uses the value from the list fetch, even
		// though WndInitState passes mRes on to ContactManagerHeads.
		int Res = mRes.getResult();
		WndInitState(mRes.getResult());
		WndFansListSetDate();
		if(Res == 1)
			adapter.notifyDataSetChanged();

	}

	private void WndFansListSetDate() {
		adapter.SetListDate(mFansList);
	}

	/**
	 * 类名：MyFansGet </BR> 说明：我的粉丝列表回调
	 */
	class MyFansGet extends DefaultImplLogicCore {
		/** 获取我的粉丝列表回调 */
		@Override
		public void contactManagerFriendList(int result, int eType,
				List<UserInfo> list) {
			// Callbacks for other list types are ignored; only type 2, the type requested in
			// WndGetFansList, updates this screen.
			if (eType != 2)
				return;
			mFansList = list;
			WndFansListSetDate();
			
			// The list is stored and handed to the adapter for every code, but code 6 skips the
			// refresh, code 5 refreshes without changing the notice state, and any other code goes
			// through WndInitState before refreshing.
			if(result == 6){
				return;
			}
			else if(result != 5){
				WndInitState(result);
			}
			adapter.notifyDataSetChanged();
		}
		@Override
		public void loginOfflineReconnect(int result){
			super.loginOfflineReconnect(result);			
			// After the base handling, shows a retry prompt on this activity.
			showRetry(WndMyFans.this);
		}

	}

	class TitleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {		
			// A dialog no longer showing is dropped so a new one can be created; a dialog that is
			// still showing makes the click do nothing.
			if (mMainDialog != null && !mMainDialog.isShowing())
				mMainDialog = null;
			if (mMainDialog == null) {
				mMainDialog = ShowMainHomeDialog(WndMyFans.this);
				TextView mTitle = (TextView) findViewById(R.id.TitleText);
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				// Dismissal clears the field and brings back the arrow removed just above.
				mMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						mMainDialog = null;
						((TextView) findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
										R.drawable.title_down_arrow);
					}
				});
			}
		}
	}

	class MenuItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WndMyFans.this, WndMyFriendList.class);
			WndMyFans.this.startActivity(intent);
		}
	}

	class FansAdapter extends MyAdapter {
		/**
		 * Holds only the last rounded image made; each row sets its own ImageView from it straight
		 * away.
		 */
		private Bitmap UserPhoto = null;

		public FansAdapter(Context context) {

			super(context);
		}

		@Override
		public void WndSetDate(int position, ViewHolder holder) {
			if (mMyFansList != null) {
				int nRelationID = 0;

				// Each of the four relation constants picks its own icon, drawn to the right of
				// the nickname.
				switch (mFansList.get(position).getRelation()) {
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
				// Without a photo bitmap, a default picture is chosen by gender: female gets the
				// female default, any other gender the male one.
				if (mFansList.get(position).getBphotoBitmap() == null) {
					holder.UserImage
							.setImageResource(mFansList.get(position)
									.getGender() == Constants.FEMALE ? R.drawable.def_female
									: R.drawable.def_male);
				} else {
					// The photo is shown with its corners rounded at a radius of 10.
					UserPhoto = ImageUtil.getRoundedCornerBitmap(mFansList
							.get(position).getBphotoBitmap(), 10.0F);
					holder.UserImage.setImageBitmap(UserPhoto);

				}
				holder.eventtilte.setText(mFansList.get(position).getNickname());
				holder.eventtilte.setCompoundDrawablesWithIntrinsicBounds(null,
						null, getResources().getDrawable(nRelationID), null);

				// Unlike the default photo, the gender icon has a third choice for values that are
				// neither female nor male.
				int genderIcon = mFansList.get(position).getGender() == Constants.FEMALE ? R.drawable.ico_female
						: (mFansList.get(position).getGender() == Constants.MALE ? R.drawable.ico_male
								: R.drawable.ico_female_male);

				holder.distance.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(genderIcon), null, null,
						null);

				// For age 25 and a distance of 3, the text reads "25岁   |   3km".
				holder.distance.setText(new StringBuilder()
						.append(Integer.toString(mFansList.get(position)
								.getAge())).append("岁").append("   |   ")
						.append(mFansList.get(position).getDistance())
						.append("km").toString());

			}
		}
	};

	/**
	 * 类名：ListItemListener</BR> 说明：对ListView中每个选项的监听，当用户点击时，触发相应的动作</BR>
	 */
	class ListItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			// The screen opened depends on whether the tapped user's id equals the logged-in
			// user's id.
			intent.setClass(
					WndMyFans.this, mFansList.get(arg2).getId() == LogicLoginImpl
							.getSingleton().getMyUserID() ? WndMySpace.class
							: WndSpace.class);
			Bundle bundle = new Bundle();

			if (mFansList != null && mFansList.get(arg2) != null) {
				bundle.putInt("UserID", mFansList.get(arg2).getId());
				bundle.putString("UserName", mFansList.get(arg2).getNickname());
				// The bitmap may be null when the row shows a default picture.
				bundle.putParcelable("Image", mFansList.get(arg2)
						.getBphotoBitmap());
			}
			intent.putExtras(bundle);
			WndMyFans.this.startActivity(intent);
		}
	}

	class BackButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			WndMyFans.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRes = null;
		adapter = null;
		// Drops list type 2 from the contact manager, the same type fetched in WndGetFansList.
		LogicContactManagerImpl.getSingleton().ContactManagerDelFriendsList(
				2);
	}

}

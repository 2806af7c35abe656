/*
 * Grid of nearby users' faces, four per row, filtered by gender and sorted by a chosen order, with
 * further pages loaded when scrolled to the end. A first-page search may return data at once.
 * Otherwise result 4 leaves the request open, and the answer arrives later in
 * FaceWallCallback.contactManagersearchBuddys. mLoadStart marks the single open page request, and
 * mHasMore stops paging after a short page. Face images are requested only for visible cells and
 * come back through the same callback as result 5 or 6, which just refreshes the grid. The
 * callback is registered from onCreate and onResume and cleared in onPause.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicContactManagerImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.util.ArrayList;
import java.util.List;

/********************************
 * 功能说明:附近友友头像墙（登录后首页）
 ********************************/
public class WndFaceWall extends WndBaseActivity {
	/**
	 * Column count; the screen width divided by it also sizes each square cell.
	 */
	private static final int COL_NUM = 4;

	/**
	 * Replaced on a first-page result and appended to on later pages; FaceAdapter reads it
	 * directly.
	 */
	private List<UserInfo> mUserList = new ArrayList<UserInfo>();
	/**
	 * One shared result holder for every logic call; its code is read right after each call.
	 */
	private ResultBody mRes = null;
	private GridView mGridView = null;
	private FaceAdapter adapter = null;
	private ProgressBar mProBar = null;
	private TextView mNoticeText = null;
	private ImageButton rightButton = null;
	private FaceWallCallback uiLogicCallback = null;
	private MainDialog mMainDialog = null;
	/**
	 * For example, a 480 px wide screen gives 120 px columns and 116 px cells.
	 */
	private int m_nColWidth;

	/**
	 * mGender and mOrderby index into R.array.facewall_genders and R.array.facewall_sorts for the
	 * button texts and are also passed as the search filter, so their values must follow the array
	 * order.
	 */
	private byte mGender = Constants.ALL;
	private byte mOrderby = Constants.SEARCH_ORDERBY_DISTANCE;
	// 正在请求的页起始位置，-1 表示没有请求在途
	private int mLoadStart = -1;
	/**
	 * Set to false by a page shorter than requested, or by a next-page call that does not return
	 * result 4. Only WndSearchBegin sets it back to true.
	 */
	private boolean mHasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.facewall, R.layout.mytitle);
		WndSetTitleText(R.string.facewall_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.search_btn_bg, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(WndSetChatCountNum(), View.VISIBLE, R.id.RightButton);

		mRes = new ResultBody();
		mProBar = (ProgressBar) findViewById(R.id.facewall_progress);
		mNoticeText = (TextView) findViewById(R.id.facewall_notice);
		rightButton = (ImageButton) findViewById(R.id.RightButton);

		m_nColWidth = getWindowManager().getDefaultDisplay().getWidth() / COL_NUM;
		mGridView = (GridView) findViewById(R.id.facewallView);
		mGridView.setNumColumns(COL_NUM);
		adapter = new FaceAdapter(this);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new FaceClickListener());
		mGridView.setOnScrollListener(new FaceScrollListener());

		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WndFaceWall.this, WndSearchByID.class);
				startActivity(intent);
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WndFaceWall.this, WndContactList.class);
				startActivity(intent);
				WndFaceWall.this.finish();
			}
		});
		((TextView) findViewById(R.id.TitleText)).setOnClickListener(new TitleClickListener());
		((Button) findViewById(R.id.facewall_gender)).setOnClickListener(new ChooseListener(R.array.facewall_genders, true));
		((Button) findViewById(R.id.facewall_sort)).setOnClickListener(new ChooseListener(R.array.facewall_sorts, false));
		WndSetChooseText();

		uiLogicCallback = new FaceWallCallback();
		// Registered before the first search so that a reply through the logic core reaches this
		// screen.
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
		WndSearchBegin(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is null only after onPause, so the branch runs on a return to the screen, not on
		// the first start.
		if (uiLogicCallback == null) {
			uiLogicCallback = new FaceWallCallback();
			// Restarts from the first page, even if the open request was for a later page.
			if (mLoadStart >= 0) // 暂停时丢了页的回复
				WndSearchBegin(false);
		}
		// The title's down arrow stays hidden while the home dialog is open.
		if (mMainDialog == null)
			((TextView) findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.title_down_arrow);
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
		WndSetTitleButtonProperty(WndSetChatCountNum(), View.VISIBLE, R.id.RightButton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		// Sets the registration to the same null field that onResume checks when it decides
		// whether to search again.
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogicContactManagerImpl.getSingleton().ContactManagerReleaseSearchHead();
	}

	private void WndSetChooseText() {
		((Button) findViewById(R.id.facewall_gender)).setText(getResources().getStringArray(R.array.facewall_genders)[mGender]);
		((Button) findViewById(R.id.facewall_sort)).setText(getResources().getStringArray(R.array.facewall_sorts)[mOrderby]);
	}

	/** 搜索第一页；force 为真时不用缓存 */
	private void WndSearchBegin(boolean force) {
		// Marks an open first-page request (mLoadStart 0) before the call, so a reply through the
		// callback replaces the list instead of appending to it.
		mHasMore = true;
		mLoadStart = 0;
		SearchResp resp = LogicContactManagerImpl.getSingleton().ContactManagerSerchBuddyBegin_ex(mRes, true, mGender, 0,
				mOrderby, 0, Constants.ONE_PAGE_NUM_FACEWALL, force);
		// A non-null response means the page was available at once. It is copied so that later
		// appends leave the response's own list untouched.
		if (resp != null) {
			mUserList = new ArrayList<UserInfo>(resp.getUserList());
			adapter.notifyDataSetChanged();
		}
		// An immediate result clears mLoadStart; result 4 keeps the request open for the callback.
		WndInitState(mRes.getResult());
	}

	/** 翻页：再取 NEXT_PAGE_NUM_FACEWALL 个 */
	private void WndSearchNext() {
		// The next page starts at the current size; with 24 faces shown, it asks for indexes 24 to
		// 24 + NEXT_PAGE_NUM_FACEWALL.
		int nStart = mUserList.size();
		LogicContactManagerImpl.getSingleton().ContactManagerSerchBuddyNext(mRes, nStart,
				nStart + Constants.NEXT_PAGE_NUM_FACEWALL);
		// Only result 4 keeps a request open. Any other code ends paging for this search, and
		// WndInitState then clears mLoadStart.
		if (mRes.getResult() == 4)
			mLoadStart = nStart;
		else
			mHasMore = false;
		WndInitState(mRes.getResult());
	}

	private void WndInitState(int nRes) {
		// Waiting state: mLoadStart is left set so that the callback still accepts the reply.
		if (nRes == 4) {
			mNoticeText.setText(R.string.facewallwait_notice);
			mNoticeText.setVisibility(View.VISIBLE);
			mProBar.setVisibility(View.VISIBLE);
			return;
		}
		// Any other result closes the open request.
		mLoadStart = -1;
		mProBar.setVisibility(View.GONE);
		if (mUserList.size() > 0) {
			mNoticeText.setVisibility(View.GONE);
			// 网格按新数据布局之后再取可见范围的头像
			mGridView.post(new Runnable() {
				@Override
				public void run() {
					WndGetHeads();
				}
			});
		} else {
			mNoticeText.setText(R.string.facewall_empty);
			mNoticeText.setVisibility(View.VISIBLE);
		}
	}

	/** 只取当前可见范围的头像 */
	private void WndGetHeads() {
		if (mUserList.size() == 0)
			return;
		int nFirst = mGridView.getFirstVisiblePosition();
		// Before the grid has laid out any children, one full first page is assumed to be visible.
		int nCount = mGridView.getChildCount() > 0 ? mGridView.getChildCount() : Constants.ONE_PAGE_NUM_FACEWALL;
		LogicContactManagerImpl.getSingleton().ContactManagerHeads(mRes, mUserList, Constants.MSG_TARGET_DOWNLOADFILE_SERCHICON,
				nFirst, nFirst + nCount);
		// On result 5 the grid refreshes at once; 5 and 6 that arrive later are handled in the
		// callback.
		if (mRes.getResult() == 5)
			adapter.notifyDataSetChanged();
	}

	class FaceWallCallback extends DefaultImplLogicCore {
		@Override
		public void contactManagersearchBuddys(int result, SearchResp resp) {
			// 5/6 为头像下载结果
			if (result == 5 || result == 6) {
				adapter.notifyDataSetChanged();
				return;
			}
			// A reply that arrives with no open page request is ignored.
			if (mLoadStart < 0)
				return;
			if (result == 1 && resp != null) {
				// A first-page reply starts a new list; later pages append to the current one.
				if (mLoadStart == 0)
					mUserList = new ArrayList<UserInfo>();
				int nCount = resp.getUserList().size();
				mUserList.addAll(resp.getUserList());
				// A page shorter than the size asked for ends paging: if NEXT_PAGE_NUM_FACEWALL
				// were 20, a reply with 10 users would set mHasMore to false.
				mHasMore = nCount >= (mLoadStart == 0 ? Constants.ONE_PAGE_NUM_FACEWALL : Constants.NEXT_PAGE_NUM_FACEWALL);
				adapter.notifyDataSetChanged();
			}
			// Failed replies also pass through here, so the progress bar is hidden and mLoadStart
			// is cleared; result 4 keeps waiting.
			WndInitState(result);
		}

		@Override
		public void pushMessage(int result, int nCount) {
			// Any pushed message refreshes the chat button image from the unread count.
			WndSetTitleButtonProperty(WndSetChatCountNum(), View.VISIBLE, R.id.RightButton);
		}

		@Override
		public void PushNoticeMessage(int result) {
			if (result == 1)
				WndSetTitleButtonProperty(WndSetChatCountNum(), View.VISIBLE, R.id.RightButton);
		}

		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			// Runs the base handling first, then offers the retry dialog.
			showRetry(WndFaceWall.this);
		}
	}

	/** 性别、排序选择，选定后重新搜索 */
	class ChooseListener implements View.OnClickListener {
		private int mArrayId;
		/**
		 * One class serves both buttons; mIsGender decides which filter receives the chosen index.
		 */
		private boolean mIsGender;

		ChooseListener(int arrayId, boolean isGender) {
			mArrayId = arrayId;
			mIsGender = isGender;
		}

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(WndFaceWall.this).setItems(mArrayId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mIsGender)
						mGender = (byte) which;
					else
						mOrderby = (byte) which;
					WndSetChooseText();
					// Jumps back to the top, because the forced search replaces the list from
					// index 0.
					mGridView.setSelection(0);
					WndSearchBegin(true);
				}
			}).show();
		}
	}

	class FaceScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int first, int visible, int total) {
			// Loads the next page when the last item is visible, no request is open and the last
			// page was full. The check total > 0 keeps an empty grid from triggering it.
			if (total > 0 && first + visible >= total && mLoadStart < 0 && mHasMore)
				WndSearchNext();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			// Waiting for the scroll to stop means the visible range is settled when WndGetHeads
			// reads it.
			if (state == SCROLL_STATE_IDLE)
				WndGetHeads();
		}
	}

	class FaceClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			UserInfo info = mUserList.get(position);
			Intent intent = new Intent();
			// Your own face opens WndMySpace and any other face opens WndSpace. Both get the id,
			// the nickname and the face bitmap, which may be null.
			intent.setClass(WndFaceWall.this, info.getId() == LogicLoginImpl.getSingleton().getMyUserID()
					? WndMySpace.class : WndSpace.class);
			Bundle bundle = new Bundle();
			bundle.putInt("UserID", info.getId());
			bundle.putString("UserName", info.getNickname());
			bundle.putParcelable("Image", info.getBphotoBitmap());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	class TitleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A stored dialog that is no longer showing is dropped, so the tap opens a new one.
			if (mMainDialog != null && !mMainDialog.isShowing())
				mMainDialog = null;
			if (mMainDialog == null) {
				mMainDialog = ShowMainHomeDialog(WndFaceWall.this);
				((TextView) findViewById(R.id.TitleText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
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

	class FaceAdapter extends BaseAdapter {
		private Context myContent;

		public FaceAdapter(Context c) {
			myContent = c;
		}

		@Override
		public int getCount() {
			return mUserList.size();
		}

		@Override
		public Object getItem(int position) {
			return mUserList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ImageView imageView;
			if (converView == null) {
				imageView = new ImageView(myContent);
				imageView.setBackgroundResource(R.drawable.space_selector);
				// Cells are the column width minus 4 px, and the 4 px padding lets the selector
				// background show as a frame.
				imageView.setLayoutParams(new GridView.LayoutParams(m_nColWidth - 4, m_nColWidth - 4));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(4, 4, 4, 4);
			} else {
				imageView = (ImageView) converView;
			}
			UserInfo info = mUserList.get(position);
			// Until a face has been downloaded, a gender default is shown; any value other than
			// female gets the male image.
			if (info.getBphotoBitmap() == null)
				imageView.setImageResource(info.getGender() == Constants.FEMALE ? R.drawable.def_female : R.drawable.def_male);
			else
				imageView.setImageBitmap(info.getBphotoBitmap());
			return imageView;
		}
	}
}

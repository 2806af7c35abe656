/*
 * Activity showing one user's album as a four-column grid of thumbnails. On the signed-in user's
 * own album an extra "add" cell sits at position 0, shifting every photo index by one; on other
 * users' albums a bottom bar sends a photo request instead. onResume registers WndAlbumCallback
 * with the logic core singleton and then loads the list, and onPause unregisters it, so
 * asynchronous results only reach the visible screen. Adding a photo runs through
 * onActivityResult, LogicAlbumAddPhoto and then albumPhotoAdd, which frees cached data, reloads
 * the list and may pass the new photo to shareImgToWeibo.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.logic.LogicAlbumImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.io.File;
import java.util.List;

public class WndAlbumView extends CameraImpl {

	private GridView gridview;
	/**
	 * Replaced on each load or callback; null until the first response. The adapter and title read
	 * it live.
	 */
	private List<PhotoInfo> m_photoList = null;
	/**
	 * Taken from the intent's "UserID" extra and compared with the signed-in ID to set isMySpace.
	 */
	private int m_nUserId = 0;
	/**
	 * Decides whether the grid carries the leading add cell and whether the request bar shows.
	 */
	private Boolean isMySpace = false;
	/**
	 * Shared result holder passed to logic calls; WndGetPhotoList reads its result code right
	 * after loading.
	 */
	private ResultBody mRes = new ResultBody();
	/**
	 * Upload progress dialog; created in onActivityResult and dismissed in albumPhotoAdd or on
	 * immediate failure.
	 */
	private ProgressDialog ProDialog = null;
	private RelativeLayout mBottomMenu = null;
	private String mUserName = ""; //用户名字
	private ImageAdapter albumAdapter = null;
	/**
	 * Null while paused so no stale callback is re-registered.
	 */
	private WndAlbumCallback uiLogicCallback = null;
	/**
	 * Overlay holding the spinner and notice text, shown while loading or when an album is empty.
	 */
	private RelativeLayout mMoreLayout = null;
	private ProgressBar mProgressBar = null;
	private TextView mNoticeView = null;
	private ImageView mNoticeBtn = null;
	/**
	 * Non-null only while the home dialog is open; it governs the title's down arrow.
	 */
	private MainDialog mMainDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be set up before any findViewById lookups below.
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.main, R.layout.mytitle);

		if (mRes == null) {
			mRes = new ResultBody();
		}
		findViewById(R.id.mainview).setBackgroundResource(R.drawable.wnd_bg);

		// The starting intent must carry "UserID" and "UserName" extras.
		Bundle bundle = this.getIntent().getExtras();
		m_nUserId = bundle.getInt("UserID");
		mUserName = bundle.getString("UserName");

		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.title_seedetail, View.VISIBLE,
				R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton))
				.setOnClickListener(new BackButtonListener());

		gridview = (GridView) findViewById(R.id.myGridView);

		gridview.setNumColumns(4);

		// Computed here and again in onResume, since onNewIntent can change the user before the
		// screen resumes.
		if (m_nUserId == LogicLoginImpl.getSingleton().getMyUserID()) {
			isMySpace = true;
		} else {
			isMySpace = false;
		}
		// 底部菜单
		mBottomMenu = (RelativeLayout) findViewById(R.id.main_menu);
		mBottomMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(WndAlbumView.this, R.string.request_photo_notice,
						Toast.LENGTH_SHORT).show();
				// Sends a photo request to the viewed user, with both trailing arguments 0.
				LogicUserManagerImpl.getSingleton().UserManagerEntreat(mRes,
						m_nUserId, 0, 0);
			}
		});

		// The overlay is built in code: the spinner gets id 1000, and the notice text is laid out
		// LEFT_OF 1000, so the two ids must stay equal.
		RelativeLayout.LayoutParams Permparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mMoreLayout = new RelativeLayout(this);
		mMoreLayout.setId(10001);
		mMoreLayout.setBackgroundColor(getResources().getColor(R.color.black));
		Permparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Permparams.addRule(RelativeLayout.CENTER_VERTICAL);
		Permparams.addRule(RelativeLayout.BELOW, R.id.facewallView);
		mProgressBar = new ProgressBar(this);
		mProgressBar.setId(1000);
		mProgressBar.setLayoutParams(Permparams);
		mMoreLayout.addView(mProgressBar, Permparams);

		RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noticeParams.addRule(RelativeLayout.BELOW, R.id.facewallView);
		noticeParams.addRule(RelativeLayout.LEFT_OF, 1000);
		noticeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mNoticeView = new TextView(this);
		mNoticeView.setText(R.string.facewallwait_notice);
		mNoticeView.setTextColor(getResources().getColor(R.color.white));
		mNoticeView.setGravity(Gravity.CENTER);
		mNoticeView.setLayoutParams(noticeParams);
		mMoreLayout.addView(mNoticeView, noticeParams);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.facewallView);
		((RelativeLayout) findViewById(R.id.mainview)).addView(mMoreLayout, params);

		// The adapter reads m_photoList directly, so assigning the field and calling
		// notifyDataSetChanged is enough to refresh.
		albumAdapter = new ImageAdapter(this);
		gridview.setAdapter(albumAdapter);
		gridview.setOnItemClickListener(new ListItemClickListener());
		uiLogicCallback = new WndAlbumCallback();

		((ImageButton) findViewById(R.id.RightButton))
				.setOnClickListener(new UserProfileListener());

		setContext(this);
		// The receiver is created here but registered only in the non-camera branch of
		// onActivityResult.
		actionReceiver = new MediaActionReceiver(mHandler);
		((TextView) findViewById(R.id.TitleText))
				.setOnClickListener(new TitleClickListener());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// Only the fields change here; the reload happens in onResume, which follows.
		m_nUserId = bundle.getInt("UserID");
		mUserName = bundle.getString("UserName");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (m_nUserId == LogicLoginImpl.getSingleton().getMyUserID()) {
			isMySpace = true;
		} else {
			isMySpace = false;
		}
		// The arrow is restored unless the home dialog is still open and has cleared it.
		if (mMainDialog == null)
			((TextView) findViewById(R.id.TitleText))
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							R.drawable.title_down_arrow);
		if (uiLogicCallback == null) {
			uiLogicCallback = new WndAlbumCallback();
		}
		LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
		// Registered before WndGetPhotoList so results of the load below reach this screen.
		si.setLogicCallback(uiLogicCallback);

		WndGetPhotoList();
		WndSetTitle();
		// Other users' albums show the request bar at alpha 150 of 255; the owner's hides it.
		if (!isMySpace) {

			mBottomMenu.setVisibility(View.VISIBLE);
			mBottomMenu.setBackgroundResource(R.drawable.menubar_bg);
			mBottomMenu.getBackground().setAlpha(150);

			mNoticeBtn = (ImageView) findViewById(R.id.notice_image);
			TextView mNoticeTxt = (TextView) findViewById(R.id.notice_text);
			mNoticeTxt.setVisibility(View.GONE);
			RelativeLayout.LayoutParams noticeBtnParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			mNoticeBtn.setLayoutParams(noticeBtnParams);
			mNoticeBtn.setScaleType(ImageView.ScaleType.CENTER);
			mNoticeBtn.setImageResource(R.drawable.request_addphoto);
		} else {
			mBottomMenu.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		// Results arriving while paused are dropped; onResume reloads anyway.
		LogicCoreSingleton.getSingleton().setLogicCallback(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases this user's cached photo list when the screen is destroyed.
		LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(
				1, m_nUserId, false);
	}

	class ListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 on an own album is the add cell; it offers the two sources, local image
			// and camera.
			if (position == 0 && isMySpace) {
				CharSequence[] items = { "添加本地图片", "拍照" };
				imageChooseItem(items);
			} else {
				// Example: own album, tap at position 3 opens photo index 2; on another user's
				// album it opens index 3.
				int nIndex = isMySpace ? position - 1 : position;
				Intent intent = new Intent();
				intent.setClass(WndAlbumView.this, WndPhotoShow.class);
				/* 准备Bundle数据 */
				Bundle b = new Bundle();
				b.putInt("UserID", m_nUserId);
				b.putInt("ImageID", m_photoList.get(nIndex).getPhotoid());
				b.putString("UserName", mUserName);
				/* Bundle数据打包Intent */
				intent.putExtras(b);
				/* 开启程序 */
				startActivity(intent);
			}
		}

	}

	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// Example: 5 photos on an own album give 6 cells, on another's 5. A null list gives 0,
			// so the add cell appears only after a list has loaded.
			int i = 0;
			if (m_photoList != null) {
				i = m_photoList.size();
				i = isMySpace ? i + 1 : i;
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				// Each cell is a square a quarter of the display width, matching the 4 columns; a
				// 480-pixel-wide screen gives 120x120 cells. Recycled views keep their size and
				// only get a new image.
				int nWidth = getWindowManager().getDefaultDisplay().getWidth();

				nWidth = nWidth / 4;
				imageView = new ImageView(mContext);
				imageView.setBackgroundResource(R.drawable.space_selector);
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(nWidth,
								nWidth));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(1, 1, 1, 1);

			} else {
				imageView = (ImageView) convertView;
			}
			if (m_photoList != null) {
				if (m_photoList != null && (m_photoList.size() > 0 || isMySpace)) {
					if ((position == 0) && isMySpace) {
						imageView
								.setImageDrawable(getResources().getDrawable(
										R.drawable.add_photo_img));
					} else {
						// Same index shift as the click listener.
						int nItemID = isMySpace ? position - 1 : position;

						PhotoInfo photoinfo = m_photoList.get(nItemID);
						Bitmap bitmap = photoinfo.getBphotoBitmap();

						// The thumbnail may not be loaded yet; a placeholder shows until a later
						// callback refreshes the grid.
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							imageView
									.setImageResource(R.drawable.default_albumimg);
						}
					}
				}
			}
			return imageView;
		}

		private Context mContext;

	}

	class UserProfileListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Opens WndMySpace for the signed-in user and WndSpace for anyone else, with a null
			// "Image" extra.
			intent.setClass(
					WndAlbumView.this,
					m_nUserId == LogicLoginImpl.getSingleton().getMyUserID() ? WndMySpace.class
							: WndSpace.class);
			/* 准备数据 */
			Bundle bundle = new Bundle();
			bundle.putInt("UserID", m_nUserId);
			bundle.putString("UserName", mUserName);
			bundle.putParcelable("Image", null);
			/* 包装Bundle */
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	class BackButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}

	class TitleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only one home dialog at a time. The dismiss listener clears mMainDialog and restores
			// the arrow so the next tap can open it again.
			if (mMainDialog == null) {
				mMainDialog = ShowMainHomeDialog(WndAlbumView.this);
				TextView mTitle = (TextView) findViewById(R.id.TitleText);
				mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				mMainDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								mMainDialog = null;
								((TextView) findViewById(R.id.TitleText))
										.setCompoundDrawablesWithIntrinsicBounds(
												0,
												0,
												0,
												R.drawable.title_down_arrow);
							}
						});
			}
		}
	};

	public void imageChooseItem(CharSequence[] items) {

		AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("添加图片").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// The first choice calls selectImgorCamera(1), the second selectImgorCamera(2).
				if (item == 0) {
					selectImgorCamera(1);
					dialog.dismiss();
				} else if (item == 1) {

					selectImgorCamera(2);
				}
			}
		}).create();
		imageDialog.show();
	}

	private void WndInitState(int nRes) {
		// Result 4 shows the overlay with spinner and wait text and hides the grid.
		if (nRes == 4) {
			mMoreLayout.setVisibility(View.VISIBLE);
			mNoticeView.setText(R.string.getwait_notice);
			mProgressBar.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.GONE);
			// Result 0 only hides the spinner. Any other result shows the grid when there are
			// photos or it is an own album, and requests thumbnails for the whole range 0 to size.
			// An empty album of another user keeps the overlay with the empty notice.
			if (nRes != 0) {
				if (m_photoList != null && (m_photoList.size() > 0 || isMySpace)) {
					gridview.setVisibility(View.VISIBLE);
					mNoticeView.setVisibility(View.GONE);
					mMoreLayout.setVisibility(View.GONE);
					if (m_photoList != null && m_photoList.size() > 0)
						LogicAlbumImpl.getSingleton().LogicAlbumGetPhotoListIcon(
								mRes, m_photoList, 0, m_photoList.size());
				} else {
					mNoticeView.setText(R.string.fansempty_notice);
				}
			}
		}
	}

	class WndAlbumCallback extends DefaultImplLogicCore {

		public void albumGetPhotoList(int result, PhotoListResp resp) {
			// Responses for any other user id are ignored, for example a load still pending after
			// onNewIntent switched users.
			if (resp.getUserId() == m_nUserId) {
				m_photoList = resp.getPhotoList();
				// Only result 1 re-runs state setup and the title. Result 5 skips them, and with
				// them another thumbnail request, but every matching response still replaces the
				// list and refreshes the grid.
				if (result != 5) {
					if (result == 1) {
						WndInitState(result);
						WndSetTitle();
					}
				}

				albumAdapter.notifyDataSetChanged();
			}
		}

		public void albumPhotoDelete(int result) {
			String strContent = "";
			if (result == 1)
				strContent = "删除成功";
			else
				strContent = "删除失败";
			Toast.makeText(WndAlbumView.this, strContent, Toast.LENGTH_SHORT)
					.show();
			// The grid refreshes whatever the outcome.
			albumAdapter.notifyDataSetChanged();

		}

		public void albumPhotoAdd(int result) {
			if (ProDialog != null && ProDialog.isShowing()) {
				ProDialog.dismiss();
				ProDialog = null;
			}

			// Results 1 and 5 both count as added. The cached photo list (type 1) and data of type 2
			// for this user are freed and the list is reloaded.
			if (result == 1
					|| result == 5) {
				LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(1, m_nUserId, false);
				LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(
						2,
						m_nUserId, true);
				WndGetPhotoList();
				albumAdapter.notifyDataSetChanged();

				AccessInfo weiboInfo = (AccessInfo) LogicFileUtilsImpl
						.getSingleton().LogicFile_Readweibo();
				// Sharing happens only for result 1, not 5, and when bit 0 of the profile's status
				// is set (for example 3 & 1 = 1) or the stored Weibo binding belongs to this
				// album's user.
				if (result == 1
						&& (0x1 == (LogicUserManagerImpl.getSingleton()
								.getMyProfile().getVblogStatus() & 0x1) || (weiboInfo != null && weiboInfo
								.getUplusID() == m_nUserId))) {

					// The photo id comes from the last add response, and its file path is looked
					// up from that id.
					int nPhotoId = LogicAlbumImpl.getSingleton().getAddResp().getPhotoInfo().getPhotoid();
					String WeiboUserID = LogicUserManagerImpl.getSingleton()
							.getMyProfile().getVblogAccount();

					shareImgToWeibo(WndAlbumView.this,
							LogicFileUtilsImpl.getSingleton()
									.getResourcePathVoice(nPhotoId), nPhotoId,
							WeiboUserID);
				}
			} else
				Toast.makeText(WndAlbumView.this,
						R.string.modifyinfo_message_fail, Toast.LENGTH_LONG)
						.show();
		}
	}

	private void WndGetPhotoList() {
		// A null response keeps the previous list; the result code left in mRes still drives
		// WndInitState.
		PhotoListResp resp = LogicAlbumImpl.getSingleton()
				.LogicAlbumGetPhotoList(mRes, m_nUserId, 0);
		if (resp != null) {
			m_photoList = resp.getPhotoList();
		}

		WndInitState(mRes.getResult());
	}

	private void WndSetTitle() {
		int nPhotoNum = 0;
		String strContent = getResources().getString(R.string.album_title);
		if (m_photoList != null && m_photoList.size() > 0)
			nPhotoNum = m_photoList.size();
		// Fills album_title with the "myinfo" string or the user's name, then appends the count in
		// full-width parentheses; 7 photos give "…（7）", and a null or empty list gives "（0）".
		strContent = String
				.format(strContent,
						isMySpace ? getResources().getString(R.string.myinfo)
								: mUserName);
		strContent += String.format("（%d）", nPhotoNum);
		WndSetTitleTextByStr(strContent, R.id.TitleText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request 1: the file at mCurrentPhotoFile is scaled to fit the screen. If that fails,
			// the intent's "data" bitmap is used, and with neither the method returns.
			if (requestCode == 1) {
				int nWidth = getWindowManager().getDefaultDisplay().getWidth();
				int nHeight = getWindowManager().getDefaultDisplay().getHeight();
				Bitmap photo = ImageUtil.scalePicture(mCurrentPhotoFile.getAbsolutePath(), nWidth, nHeight);
				if (photo == null && data != null) {
					photo = (Bitmap) data.getParcelableExtra("data");
				}
				if (photo == null) {
					return;
				}
				int nResourceID = LogicFileUtilsImpl.getSingleton()
						.CompressBitmap(photo);
				// Only the returned resource id is used afterwards, so the bitmap is freed once
				// compressed.
				photo.recycle();

				String PathFileName = LogicFileUtilsImpl.getSingleton()
						.getResourcePathVoice(nResourceID);

				ResultBody m_res = new ResultBody();
				ProDialog = onCreateDialogByResId(WndAlbumView.this, R.string.modifyinfo_uping);
				ProDialog.show();

				LogicAlbumImpl.getSingleton().LogicAlbumAddPhoto(m_res,
						PathFileName);
				// Result 0 is an immediate failure; otherwise the dialog stays up until
				// albumPhotoAdd dismisses it.
				if (m_res.getResult() == 0) {
					ProDialog.dismiss();
					Toast.makeText(WndAlbumView.this,
							R.string.modifyinfo_message_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				try {
					Uri fUri = Uri.fromFile(mCurrentPhotoFile);
					Uri uri = null;
					if (data != null) {
						uri = data.getData();
					}
					if (uri != null) {
						// A picked image is resolved to a file path and renamed onto
						// mCurrentPhotoFile, so the scan below covers it.
						String newPath = getAbsoluteImagePath(uri);
						File file = new File(newPath);
						file.renameTo(mCurrentPhotoFile);
					}
					// A loading dialog is created only if none is currently showing.
					if (mLoadingDialog == null || (mLoadingDialog != null && !mLoadingDialog.isShowing())) {
						mLoadingDialog = null;
						mLoadingDialog = onCreateDialogByResId(WndAlbumView.this,
								R.string.app_name);
						mLoadingDialog.show();
					}
					try {
						IntentFilter intentFilter = new IntentFilter(
								"android.intent.action.MEDIA_SCANNER_STARTED");

						intentFilter
								.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
						intentFilter.addDataScheme("file");
						intentFilter
								.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						// Media-scanner events for file URIs are routed to actionReceiver.
						registerReceiver(actionReceiver, intentFilter);
					} catch (RuntimeException e) {
						Toast.makeText(context, "拍照成功预览：" + e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					final Intent scanFileIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fUri);
					// Asks the media scanner to scan mCurrentPhotoFile.
					sendBroadcast(scanFileIntent);
				} catch (Exception ex) {

				}
			}
		}
	}
}

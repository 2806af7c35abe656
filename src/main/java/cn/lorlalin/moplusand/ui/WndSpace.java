/*
 * Shows another user's profile and seven action buttons, working from the UserID, UserName and
 * Image extras of the starting intent. onResume registers a SpaceCallback, shows any cached
 * profile at once and then asks for a fresh one; replies for other users are dropped by comparing
 * ids with m_nUserID. Like and block requests disable their button until contactManagerOperator
 * enables it again and updates the stored UserInfo and button text. Chat, gift, album and event
 * open other screens, passing the same UserID and UserName. The head picture comes from the extra,
 * the local resource file or a later getHeadIcon reply.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicContactManagerImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

/********************************
 * 功能说明:他人空间，资料、喜欢/屏蔽、求照片及聊天、送礼、相册、动态入口
 ********************************/
public class WndSpace extends WndBaseActivity {
	// 按钮顺序即 tag：0 喜欢 1 屏蔽 2 求照片 3 聊天 4 送礼 5 相册 6 动态
	private static final int[] BTN_IDS = { R.id.space_btn0, R.id.space_btn1, R.id.space_btn2, R.id.space_btn3,
			R.id.space_btn4, R.id.space_btn5, R.id.space_btn6 };
	/**
	 * Same order as BTN_IDS; the texts of the first two are replaced by WndSetProfile once the
	 * relation and block state are known.
	 */
	private static final int[] BTN_TEXTS = { R.string.mylove, R.string.cancelchat, R.string.space_entreat,
			R.string.space_chat, R.string.space_gift, R.string.space_album, R.string.space_event };

	private int m_nUserID;
	private String mUserName;
	/**
	 * Once set it stays, because getHeadIcon only fills it while it is null.
	 */
	private Bitmap mHead = null;
	/**
	 * Null until a profile has been shown; the like and block buttons ignore taps until then.
	 */
	private UserInfo mUserInfo = null;
	private ResultBody mRes = null;
	private Button mLoveBtn;
	private Button mBlockBtn;
	private SpaceCallback uiLogicCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.space, R.layout.mytitle);
		Bundle bundle = getIntent().getExtras();
		m_nUserID = bundle.getInt("UserID");
		mUserName = bundle.getString("UserName");
		mHead = bundle.getParcelable("Image");
		// Without a name in the extras, the title is set later from the profile's nickname.
		if (mUserName != null)
			WndSetTitleTextByStr(mUserName, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRes = new ResultBody();
		MenuClickListener listener = new MenuClickListener();
		for (int i = 0; i < BTN_IDS.length; i++) {
			Button btn = (Button) findViewById(BTN_IDS[i]);
			btn.setText(BTN_TEXTS[i]);
			// The tag is the button's index, read back as an Integer in MenuClickListener to pick
			// the action.
			btn.setTag(i);
			btn.setOnClickListener(listener);
		}
		mLoveBtn = (Button) findViewById(R.id.space_btn0);
		mBlockBtn = (Button) findViewById(R.id.space_btn1);
		uiLogicCallback = new SpaceCallback();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (uiLogicCallback == null)
			uiLogicCallback = new SpaceCallback();
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
		// The cached profile is shown at once, and the request below replaces it when
		// userManagerProfile brings a fresh one.
		UserProfileResp cache = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(m_nUserID);
		if (cache != null)
			WndSetProfile(cache.getUserProfile());
		LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(mRes, m_nUserID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}

	private void WndSetProfile(UserInfo info) {
		mUserInfo = info;
		// A name passed in the extras takes precedence over the profile's nickname.
		if (mUserName == null) {
			mUserName = info.getNickname();
			WndSetTitleTextByStr(mUserName, R.id.TitleText);
		}
		((TextView) findViewById(R.id.space_name)).setText(info.getNickname());
		((TextView) findViewById(R.id.space_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				info.getGender() == Constants.FEMALE ? R.drawable.ico_female : (info.getGender() == Constants.MALE ? R.drawable.ico_male
						: R.drawable.ico_female_male), 0);
		((TextView) findViewById(R.id.space_info)).setText(String.format(getString(R.string.space_info),
				info.getAge(), info.getDistance()));
		((TextView) findViewById(R.id.space_intro)).setText(info.getIntroSelf());
		// The button offers to cancel when the relation is RELATION_ONE or RELATION_EACH, and to
		// like for any other value.
		mLoveBtn.setText((info.getRelation() != Constants.RELATION_ONE && info.getRelation() != Constants.RELATION_EACH) ? R.string.mylove : R.string.cancellove);
		// Block 0 offers to block, and any other value offers to unblock.
		mBlockBtn.setText(info.getBlock() == 0 ? R.string.cancelchat : R.string.uncancelchat);
		// Only when no picture is held and the profile has a photo id: the request is sent, and
		// the local file is tried at once; if it is not there yet, mHead stays null and
		// getHeadIcon fills it later.
		if (mHead == null && info.getBphotoId() != 0) {
			ResultBody body = new ResultBody();
			LogicUserManagerImpl.getSingleton().UserManagerGetHeadIcon(body, info.getBphotoId());
			mHead = LogicFileUtilsImpl.getSingleton().getResourcePathImg(info.getBphotoId());
		}
		WndSetHead();
	}

	private void WndSetHead() {
		ImageView head = (ImageView) findViewById(R.id.space_head);
		// Without a bitmap, a default picture is chosen by gender once a profile is known; before
		// that the view is left alone.
		if (mHead != null)
			head.setImageBitmap(ImageUtil.getRoundedCornerBitmap(mHead, 10.0F));
		else if (mUserInfo != null)
			head.setImageResource(mUserInfo.getGender() == Constants.FEMALE ? R.drawable.def_female : R.drawable.def_male);
	}

	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("UserID", m_nUserID);
			bundle.putString("UserName", mUserName);
			switch (tag) {
			case 0:
			case 1:
				// Taps before the profile arrives do nothing, because the operation type depends
				// on the current relation and block state.
				if (mUserInfo == null)
					return;
				// 与 WndChat 相同：喜欢 0 / 取消喜欢 2，屏蔽 1 / 取消屏蔽 3
				byte nType = tag == 0 ? ((mUserInfo.getRelation() == Constants.RELATION_ONE || mUserInfo.getRelation() == Constants.RELATION_EACH)
						? Constants.OPERATORUSERTYPE_RELEASELIKE : Constants.OPERATORUSERTYPE_LIKE)
						: (mUserInfo.getBlock() == 0 ? Constants.OPERATORUSERTYPE_BLOCK : Constants.OPERATORUSERTYPE_RELEASEBLOCK);
				LogicContactManagerImpl.getSingleton().ContactManagerOperator(mRes, m_nUserID, nType);
				// A nonzero result disables the button until contactManagerOperator enables it
				// again; with 0 it stays enabled.
				if (mRes.getResult() != 0)
					v.setEnabled(false);
				return;
			case 2:
				LogicUserManagerImpl.getSingleton().UserManagerEntreat(mRes, m_nUserID, Constants.ENTREAT_TYPE_PHOTO, 0);
				if (mRes.getResult() == 0)
					Toast.makeText(WndSpace.this, R.string.space_entreat_fail, Toast.LENGTH_SHORT).show();
				return;
			case 3:
				intent.setClass(WndSpace.this, WndChat.class);
				// With this flag, an already running WndChat is brought to the front instead of a
				// new one being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				break;
			case 4:
				intent.setClass(WndSpace.this, WndGiftList.class);
				break;
			case 5:
				intent.setClass(WndSpace.this, WndAlbumView.class);
				break;
			case 6:
				intent.setClass(WndSpace.this, WndEventList.class);
				break;
			}
			// Only cases 3 to 6 reach this point, each having set the target class above.
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	class SpaceCallback extends DefaultImplLogicCore {
		@Override
		public void userManagerProfile(int result, UserProfileResp resp) {
			// The reply must carry a profile and be for this screen's user, since replies for
			// other users come through the same callback.
			if (result == 1 && resp != null && resp.getUserProfile() != null && resp.getId() == m_nUserID)
				WndSetProfile(resp.getUserProfile());
		}

		@Override
		public void getHeadIcon(int result, int nResid, Bitmap bp) {
			// Results 1 and 5 are both accepted. If no bitmap comes with the reply, it is read
			// from the resource file for that id.
			if ((result == 1 || result == 5) && mHead == null && mUserInfo != null && nResid == mUserInfo.getBphotoId()) {
				mHead = bp != null ? bp : LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResid);
				WndSetHead();
			}
		}

		@Override
		public void contactManagerOperator(int result, OperatorUserResp resp) {
			// Replies for other users, or replies that arrive before a profile is shown, are
			// dropped.
			if (resp == null || resp.getOperatedUserId() != m_nUserID || mUserInfo == null)
				return;
			if (resp.getType() == Constants.OPERATORUSERTYPE_BLOCK || resp.getType() == Constants.OPERATORUSERTYPE_RELEASEBLOCK) {
				// Enabled again whatever the result; on failure the stored state is unchanged and
				// only the text is refreshed.
				mBlockBtn.setEnabled(true);
				if (result == 1)
					mUserInfo.setBlock((byte) (resp.getType() == Constants.OPERATORUSERTYPE_BLOCK ? 1 : 0));
				mBlockBtn.setText(mUserInfo.getBlock() == 0 ? R.string.cancelchat : R.string.uncancelchat);
			} else {
				mLoveBtn.setEnabled(true);
				if (result == 1) {
					// 关系位 1 表示我喜欢对方：0→1、2→3，取消时反之
					mUserInfo.setRelation((byte) (resp.getType() == Constants.OPERATORUSERTYPE_LIKE ? mUserInfo.getRelation() | 1
							: mUserInfo.getRelation() & ~1));
					Toast.makeText(WndSpace.this, resp.getType() == Constants.OPERATORUSERTYPE_LIKE ? R.string.mylove_notice : R.string.cancellove_notice,
							Toast.LENGTH_SHORT).show();
				}
				mLoveBtn.setText((mUserInfo.getRelation() != Constants.RELATION_ONE && mUserInfo.getRelation() != Constants.RELATION_EACH) ? R.string.mylove
						: R.string.cancellove);
			}
		}

		@Override
		public void UserManagerentreat(int result) {
			Toast.makeText(WndSpace.this, result == 1 ? R.string.request_photo_notice : R.string.space_entreat_fail,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			showRetry(WndSpace.this);
		}
	}
}

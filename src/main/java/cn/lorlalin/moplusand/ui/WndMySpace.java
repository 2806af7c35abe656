/*
 * The signed-in user's own profile page: name with a gender icon, age and points,
 * self-introduction, a rounded face image, and seven buttons that open related screens. Profile
 * data comes from LogicUserManagerImpl, either at once in onResume or later through
 * MySpaceCallback. Both paths end in WndSetProfile. The face comes from the launching extras, from
 * LogicFileUtilsImpl by bphotoId, or from a download that getHeadIcon receives, stores in mHead
 * and redraws. The callback is registered only between onResume and onPause.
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

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

/********************************
 * 功能说明:我的空间，资料与U币，及修改资料、相册、礼物、动态、好友、粉丝、充值入口
 ********************************/
public class WndMySpace extends WndBaseActivity {
	// 按钮顺序即 tag：0 修改资料 1 相册 2 礼物 3 动态 4 好友 5 粉丝 6 充值
	private static final int[] BTN_IDS = { R.id.space_btn0, R.id.space_btn1, R.id.space_btn2, R.id.space_btn3,
			R.id.space_btn4, R.id.space_btn5, R.id.space_btn6 };
	/**
	 * BTN_IDS, BTN_TEXTS and BTN_CLASSES are parallel arrays indexed by the button tag, so all
	 * three must keep the same length and order.
	 */
	private static final int[] BTN_TEXTS = { R.string.modifyinfo, R.string.space_album, R.string.mygift,
			R.string.myeventlist_title, R.string.myfriendlist_title, R.string.myfanslist_title, R.string.prepaid_title };
	private static final Class<?>[] BTN_CLASSES = { WndInfo.class, WndAlbumView.class, WndMyGiftList.class,
			WndEventList.class, WndMyFriendList.class, WndMyFans.class, WndPrePaid.class };

	/**
	 * Last face bitmap shown; it is kept across profile refreshes, so it stays visible while a new
	 * face downloads.
	 */
	private Bitmap mHead = null;
	private MySpaceCallback uiLogicCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.space, R.layout.mytitle);
		WndSetTitleText(R.string.space_mytitle, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 无附加数据时（新用户入口）头像从本地取
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			mHead = bundle.getParcelable("Image");
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag set in the loop below indexes BTN_CLASSES.
				int tag = (Integer) v.getTag();
				Intent intent = new Intent();
				intent.setClass(WndMySpace.this, BTN_CLASSES[tag]);
				// The album (1) and event list (3) screens get the owner's id and name; the other
				// screens get no extras. The name is null if the profile is not loaded yet.
				if (tag == 1 || tag == 3) {
					UserProfileResp my = LogicUserManagerImpl.getSingleton().getMyProfile();
					Bundle b = new Bundle();
					b.putInt("UserID", LogicLoginImpl.getSingleton().getMyUserID());
					b.putString("UserName", my != null ? my.getNickname() : null);
					intent.putExtras(b);
				}
				startActivity(intent);
			}
		};
		for (int i = 0; i < BTN_IDS.length; i++) {
			Button btn = (Button) findViewById(BTN_IDS[i]);
			btn.setText(BTN_TEXTS[i]);
			btn.setTag(i);
			btn.setOnClickListener(listener);
		}
		// Created here but registered only in onResume.
		uiLogicCallback = new MySpaceCallback();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated after onPause has cleared it.
		if (uiLogicCallback == null)
			uiLogicCallback = new MySpaceCallback();
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
		// 为空时 getMyProfile 会去请求，结果由 userManagerProfile 回来
		UserProfileResp my = LogicUserManagerImpl.getSingleton().getMyProfile();
		if (my != null)
			WndSetProfile(my.getUserProfile());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the registration stops this screen from receiving logic callbacks while it is
		// in the background.
		uiLogicCallback = null;
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}

	/**
	 * Fills the header views from info. Female and male get their own icons, and any other gender
	 * value gets the combined icon. For the face, a local image for the bphotoId replaces mHead.
	 * Otherwise a non-zero id starts a download, and mHead or a gender default is shown meanwhile.
	 */
	private void WndSetProfile(UserInfo info) {
		((TextView) findViewById(R.id.space_name)).setText(info.getNickname());
		((TextView) findViewById(R.id.space_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				info.getGender() == Constants.FEMALE ? R.drawable.ico_female : (info.getGender() == Constants.MALE ? R.drawable.ico_male
						: R.drawable.ico_female_male), 0);
		((TextView) findViewById(R.id.space_info)).setText(String.format(getString(R.string.space_point),
				info.getAge(), info.getPoint()));
		((TextView) findViewById(R.id.space_intro)).setText(info.getIntroSelf());
		// 头像按资料里当前的 bphotoId 取，改过头像回来显示新的
		Bitmap bt = info.getBphotoId() == 0 ? null : LogicFileUtilsImpl.getSingleton().getResourcePathImg(info.getBphotoId());
		if (bt != null)
			mHead = bt;
		else if (info.getBphotoId() != 0)
			LogicUserManagerImpl.getSingleton().UserManagerGetHeadIcon(new ResultBody(), info.getBphotoId());
		ImageView head = (ImageView) findViewById(R.id.space_head);
		if (mHead != null)
			head.setImageBitmap(ImageUtil.getRoundedCornerBitmap(mHead, 10.0F));
		else
			head.setImageResource(info.getGender() == Constants.FEMALE ? R.drawable.def_female : R.drawable.def_male);
	}

	class MySpaceCallback extends DefaultImplLogicCore {
		@Override
		public void userManagerProfile(int result, UserProfileResp resp) {
			// Only successful replies for the signed-in user's own id update the page; replies for
			// any other id are ignored.
			if (result == 1 && resp != null && resp.getUserProfile() != null
					&& resp.getId() == LogicLoginImpl.getSingleton().getMyUserID())
				WndSetProfile(resp.getUserProfile());
		}

		@Override
		public void getHeadIcon(int result, int nResid, Bitmap bp) {
			UserProfileResp my = LogicUserManagerImpl.getSingleton().getMyProfile(true);
			// Accepts results 1 and 5 only for the current face id, so a late reply for an older
			// face is ignored. When the reply has no bitmap, the stored file is read instead.
			if ((result == 1 || result == 5) && my != null && nResid == my.getBphotoId()) {
				mHead = bp != null ? bp : LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResid);
				// Redraws only when a bitmap was obtained; otherwise WndSetProfile would find no
				// local image and request the download again.
				if (mHead != null)
					WndSetProfile(my.getUserProfile());
			}
		}

		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			// Runs the base handling first, then offers the retry dialog.
			showRetry(WndMySpace.this);
		}
	}
}

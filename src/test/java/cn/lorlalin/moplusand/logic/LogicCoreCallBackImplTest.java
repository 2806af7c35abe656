/*
 * Feeds reply XML straight to ProtocalXmpParser and checks that, after the main looper runs, the
 * data reaches the logic singletons and the callback registered in setUp. That callback stores the
 * result code and the profile or sender id, and starts at -100 so an undelivered reply shows.
 */
package cn.lorlalin.moplusand.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.protocal.ProtocalXmpParser;

/**
 * 协议回复经解析、LogicCoreCallBackImpl、CoreHandler到达逻辑层和界面回调
 */
@RunWith(RobolectricTestRunner.class)
public class LogicCoreCallBackImplTest {

	static {
		// A static initializer runs before any test method, so the host property and storage state
		// are in place before the singletons are first used.
		System.setProperty("moplus.host", "127.0.0.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private int result = -100;
	private int userId;
	private UserProfileResp profile;

	@Before
	public void setUp() {
		LogicFileUtilsImpl.getSingleton().setMycontext(RuntimeEnvironment.getApplication());
		LogicCoreSingleton.getSingleton().setLogicCallback(new DefaultImplLogicCore() {
			@Override
			public void userManagerProfile(int r, UserProfileResp resp) {
				result = r;
				profile = resp;
			}

			@Override
			public void pushMessage(int r, int id) {
				result = r;
				userId = id;
			}
		});
	}

	@Test
	public void userProfileReplyFillsUserManagerAndScreen() {
		UserProfileReq req = new UserProfileReq();
		req.setUserid(42);
		// The reply's seqid 77 is mapped to this request so the parser can pair the two.
		ProtocalUtilsBundles.getReqMap().put(77, req);
		ProtocalXmpParser.getSingleton().parserXml("<user-profile from='42' to='42' sid='s' seqid='77' result='1'>"
				+ "<user><id>42</id><nickname>Ann</nickname></user></user-profile>");
		// Nothing has arrived yet, because delivery is posted to the main looper.
		assertEquals(-100, result);

		// Running the looper's pending tasks delivers the reply to the logic layer and the
		// callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, result);
		assertEquals("Ann", profile.getNickname());
		UserProfileResp cached = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(42);
		assertNotNull(cached);
		assertEquals("Ann", cached.getNickname());
	}

	@Test
	public void chatPushReachesChatLogicAndScreen() {
		// Counted first so the check is relative to whatever unread count is already held.
		int unread = LogicChatImpl.getSingleton().LogicChatGetUnReadMessageNum();
		ProtocalXmpParser.getSingleton().parserXml("<send-message from='7' to='42' sid='s' seqid='0' result='1'>"
				+ "<msgid>5</msgid><msgtype>1</msgtype><content>hi</content><sendtime>20240101120000</sendtime>"
				+ "<receiverid>42</receiverid><id>7</id><nickname>Bob</nickname></send-message>");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, result);
		// pushMessage must receive the sender's id, 7.
		assertEquals(7, userId);
		assertEquals(unread + 1, LogicChatImpl.getSingleton().LogicChatGetUnReadMessageNum());
	}
}

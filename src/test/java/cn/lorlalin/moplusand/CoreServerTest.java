package cn.lorlalin.moplusand;

import static org.junit.Assert.*;
import static cn.lorlalin.moplusand.ui.AppTestBase.await;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.ui.AppTestBase;
import cn.lorlalin.moplusand.ui.Peer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Client core against the stub server, started in-process on 9022/9023. */
@RunWith(RobolectricTestRunner.class)
public class CoreServerTest {

	static class Ui extends DefaultImplLogicCore {
		volatile int login = -99, profile = -99, sent = -99, head = -99, headId, icon = -99;

		@Override public void loginCallbackState(int state) { login = state; }
		@Override public void userManagerProfile(int msg, UserProfileResp p) { profile = msg; }
		@Override public void chatSendMessage(int msg, int userId) { sent = msg; }
		@Override public void userManagerAddHeadIcon(int msg, int id) { headId = id; head = msg; }
		@Override public void getHeadIcon(int msg, int id, Bitmap b) { icon = msg; }
	}

	private Ui ui;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("moplus.host", "127.0.0.1");
		StubServer.start();
		AppTestBase.newUser(); // nothing left over from an earlier test's connection
		ui = new Ui();
		LogicCoreSingleton.getSingleton().setLogicCallback(ui);
		LogicFileUtilsImpl.getSingleton().setMycontext(RuntimeEnvironment.getApplication());
	}

	@AfterClass
	public static void tearDown() {
		StubServer.stop();
	}

	private int login() throws Exception {
		LogicLoginImpl.getSingleton().logicStartLogin(0);
		await(() -> ui.login != -99);
		assertEquals(1, ui.login);
		return LogicLoginImpl.getSingleton().getMyUserID();
	}

	@Test
	public void loginAndProfile() throws Exception {
		int me = login();
		assertTrue(me > 0);
		LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(new ResultBody(), me);
		await(() -> ui.profile != -99);
		assertEquals(1, ui.profile);
		assertEquals(me, LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getId());
	}

	@Test
	public void textMessageIsPushedAndKept() throws Exception {
		int me = login();
		Peer other = new Peer("other");
		int otherId = other.id;

		LogicChatImpl.getSingleton().LogicChatGetChatHistoryData(otherId, 30);
		SendMessageReq req = new SendMessageReq();
		req.setMsgtype((byte) 1);
		req.setContent("hello <stub> & co");
		req.setReceiverid(otherId);
		req.setSendUserId(me);
		LogicChatImpl.getSingleton().LogicChatSendMessage(new ResultBody(), req);
		await(() -> other.read().contains("</send-message>"));
		assertTrue(other.got, other.got.contains("<content>hello &lt;stub&gt; &amp; co</content>"));
		await(() -> ui.sent != -99);
		assertEquals(1, ui.sent);

		ChatHistory kept = null;
		for (ChatHistory h : LogicFileUtilsImpl.getSingleton().getReadChatHistoryData(otherId, 30).getChatHistoryList()) {
			if ("hello <stub> & co".equals(h.getContent())) kept = h;
		}
		assertNotNull("message not in the local history", kept);
		assertEquals(2, kept.getMsgstate());
		other.close();
	}

	@Test
	public void uploadThenDownload() throws Exception {
		login();
		byte[] data = "not really a jpeg, but bytes all the same".getBytes(StandardCharsets.UTF_8);
		File file = File.createTempFile("head", ".jpg");
		Files.write(file.toPath(), data);
		LogicUserManagerImpl.getSingleton().UserManagerUpdateHead(new ResultBody(), file.getPath());
		await(() -> ui.head != -99);
		assertEquals(1, ui.head);
		int resId = ui.headId;
		File local = new File(LogicFileUtilsImpl.getSingleton().getResourcePathVoice(resId));
		local.delete();

		ResultBody body = new ResultBody();
		assertNull(LogicFileUtilsImpl.getSingleton().LogicFile_Download_singleRes(body, resId));
		assertEquals(4, body.getResult());
		await(() -> ui.icon != -99);
		assertEquals(1, ui.icon);
		assertArrayEquals(data, Files.readAllBytes(local.toPath()));
	}
}

/*
 * Runs the client's login, profile, chat, upload and download logic against StubServer, and in
 * some tests against one-shot ServerSocket peers driven by answerOnce. Before each test, setUp
 * starts the stub, resets the user through AppTestBase.newUser and registers a Ui callback whose
 * fields start at -99, so await can poll for the first reply. Tests that point
 * ProtocalUtilsBundles at another port restore 9022 or 9023 in finally, so later tests reach the
 * stub again. The last test only serializes request objects and parses the bytes back as XML to
 * check attribute values.
 */
package cn.lorlalin.moplusand;

import static org.junit.Assert.*;
import static cn.lorlalin.moplusand.ui.AppTestBase.await;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.net.message.*;
import cn.lorlalin.moplusand.protocal.ProtocalDemandInterface;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.ui.AppTestBase;
import cn.lorlalin.moplusand.ui.Peer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.w3c.dom.Element;

import stubserver.StubServer;

/** Client core against the stub server, started in-process on 9022/9023. */
@RunWith(RobolectricTestRunner.class)
public class CoreServerTest {

	static class Ui extends DefaultImplLogicCore {
		/**
		 * Each field starts at -99 so await can tell when a callback has run; they are volatile
		 * because await reads them while the callbacks write them.
		 */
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
		// Points the client's host property at the loopback address, where the in-process stub
		// listens.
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
		// Waits for the first login callback and then requires state 1 before reading the user id.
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
		// The text reaches the peer with XML escaping applied, and is checked in that escaped
		// form.
		await(() -> other.read().contains("</send-message>"));
		assertTrue(other.got, other.got.contains("<content>hello &lt;stub&gt; &amp; co</content>"));
		await(() -> ui.sent != -99);
		assertEquals(1, ui.sent);

		ChatHistory kept = null;
		for (ChatHistory h : LogicFileUtilsImpl.getSingleton().getReadChatHistoryData(otherId, 30).getChatHistoryList()) {
			if ("hello <stub> & co".equals(h.getContent())) kept = h;
		}
		assertNotNull("message not in the local history", kept);
		// The local copy found in the history must have msgstate 2 once the send reply has
		// arrived.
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
		// The local copy is deleted so the download below cannot be served from disk.
		local.delete();

		ResultBody body = new ResultBody();
		assertNull(LogicFileUtilsImpl.getSingleton().LogicFile_Download_singleRes(body, resId));
		// With no local file the call returns null and result 4; the file then comes with the
		// getHeadIcon callback, and its bytes must equal the uploaded ones.
		assertEquals(4, body.getResult());
		await(() -> ui.icon != -99);
		assertEquals(1, ui.icon);
		assertArrayEquals(data, Files.readAllBytes(local.toPath()));
	}

	/** Another server on a free port answers the connect by sending the client on to the server replacement. */
	@Test
	public void connectRedirectLogsInAtTheNewAddress() throws Exception {
		// Port 0 picks a free port; the backlog of 1 and the loopback address are enough for the
		// single connection.
		try (ServerSocket old = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ProtocalUtilsBundles.setUxmpPort(old.getLocalPort());
			// The reply carries result 3 and a new address at the stub's port, so login only
			// succeeds if the client follows it there.
			answerOnce(old, false, seq -> ("<connect from='0' to='0' sid='0' seqid='" + seq
					+ "' result='3' newaddress='127.0.0.1' port='9022'/>").getBytes(StandardCharsets.UTF_8));
			assertTrue(login() > 0);
		} finally {
			ProtocalUtilsBundles.setUxmpPort(9022);
		}
	}

	/** A download reply whose first read holds only part of its head length. */
	@Test
	public void downloadReplyArrivingInPieces() throws Exception {
		login();
		File local = new File(LogicFileUtilsImpl.getSingleton().getResourcePathVoice(77));
		local.delete();
		try (ServerSocket ftp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ProtocalUtilsBundles.setUftpPort(ftp.getLocalPort());
			// The running UFTP connection is stopped so the download has to connect to the port
			// just set.
			ProtocalUtilsBundles.stopUftp();
			answerOnce(ftp, true, seq -> {
				byte[] h = ("<download from='0' to='0' sid='0' seqid='" + seq + "' result='1' resourceid='77' datasize='3'/>")
						.getBytes(StandardCharsets.UTF_8);
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				// The head length is written little-endian in 4 bytes, but only the low two are
				// filled, so the header must stay under 65536 bytes; for a 100-byte header the
				// bytes are 100, 0, 0, 0. Since answerOnce sends 3 bytes first, the client's first
				// read holds only 3 of these 4.
				o.write(new byte[] { (byte) h.length, (byte) (h.length >> 8), 0, 0 }, 0, 4);
				o.write(h, 0, h.length);
				o.write(new byte[] { 'a', 'b', 'c' }, 0, 3);
				return o.toByteArray();
			});
			assertNull(LogicFileUtilsImpl.getSingleton().LogicFile_Download_singleRes(new ResultBody(), 77));
			await(() -> ui.icon != -99);
			assertEquals(1, ui.icon);
			assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(local.toPath()));
		} finally {
			ProtocalUtilsBundles.setUftpPort(9023);
		}
	}

	/**
	 * Serves one request (UFTP framed or a UXMP connect) with the answer made from its seqid, its first 3 bytes sent
	 * apart; returns what the client sends after it.
	 */
	private static StringBuffer answerOnce(ServerSocket ss, boolean ftp, Function<String, byte[]> answer) {
		// A StringBuffer, whose methods are synchronized, because the server thread appends to it
		// while the test thread reads it.
		StringBuffer after = new StringBuffer();
		new Thread(() -> {
			try (Socket s = ss.accept()) {
				s.setSoTimeout(20000);
				DataInputStream in = new DataInputStream(s.getInputStream());
				StringBuilder req = new StringBuilder();
				if (ftp) {
					// readInt reads big-endian, and the frame length is little-endian, so the
					// bytes are reversed before they are used as the header size.
					byte[] h = new byte[Integer.reverseBytes(in.readInt())];
					in.readFully(h);
					req.append(new String(h, StandardCharsets.UTF_8));
				}
				int c;
				while (!ftp && req.indexOf("</connect>") < 0 && (c = in.read()) >= 0) req.append((char) c);
				Matcher m = Pattern.compile("seqid='(\\d+)'").matcher(req);
				// If no seqid is found, group throws IllegalStateException, the catch below ends
				// the thread, and nothing is answered.
				m.find();
				byte[] a = answer.apply(m.group(1));
				// The first 3 bytes go out alone, with a 300 ms pause, so the client sees the
				// reply in two reads.
				s.getOutputStream().write(a, 0, 3);
				Thread.sleep(300);
				s.getOutputStream().write(a, 3, a.length - 3);
				while ((c = in.read()) >= 0) after.append((char) c); // until the client is done
			} catch (Exception e) {
			}
		}).start();
		return after;
	}

	/** Two chat messages pushed together right after the connect are each answered. */
	@Test
	public void pushesThatComeTogetherAreEachAnswered() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ProtocalUtilsBundles.setUxmpPort(server.getLocalPort());
			String push = "<send-message from='0' to='10001' sid='5a' seqid='0' result='1'><msgid>%d</msgid><msgtype>1</msgtype>"
					+ "<content>hi</content><sender><id>10002</id></sender></send-message>";
			// The connect answer and both pushes go out in one write, so the client has to split
			// them itself.
			StringBuffer replies = answerOnce(server, false, seq -> ("<connect from='0' to='10001' sid='5a' seqid='" + seq
					+ "' result='1' machineid='1' beattime='180000' userstatus='1' savepicpoints='0' customerserviceid='1' maxpicsize='1'/>"
					+ String.format(push, 1) + String.format(push, 2)).getBytes(StandardCharsets.UTF_8));
			assertEquals(10001, login());
			// The client must answer each push with its own messageid.
			await(() -> replies.indexOf("messageid='1'") >= 0 && replies.indexOf("messageid='2'") >= 0);
		} finally {
			ProtocalUtilsBundles.setUxmpPort(9022);
		}
	}

	/** After the client's own disconnect, the line the server then closes is not connected again. */
	@Test
	public void clientDisconnectIsNotFollowedByAReconnect() throws Exception {
		login();
		ProtocalDemandInterface demand = ProtocalFactory.getDemand();
		int[] reconnects = { 0 };
		// The proxy counts reConnect calls made through the factory's demand and forwards every
		// call to the real object.
		ProtocalFactory.setDemand((ProtocalDemandInterface) Proxy.newProxyInstance(demand.getClass().getClassLoader(),
				new Class<?>[] { ProtocalDemandInterface.class }, (p, m, a) -> {
					if (m.getName().equals("reConnect")) reconnects[0]++;
					return m.invoke(demand, a);
				}));
		try {
			// Called on the real object, so this disconnect is not counted.
			demand.disConnect(1);
			StubServer.stop(); // the server closes the line
			// Waits until the UXMP runner is gone, then 300 ms more to give any reconnect time to
			// happen.
			await(() -> ProtocalUtilsBundles.getUxmpRunner() == null);
			Thread.sleep(300);
			assertEquals(0, reconnects[0]);
		} finally {
			ProtocalFactory.setDemand(demand);
			StubServer.start();
		}
	}

	/**
	 * skip drops bytes before the XML starts, 4 for the framed file requests below and 0 for the
	 * acks.
	 */
	private static Element sent(SnsMessageReq req, int skip) throws Exception {
		byte[] b = req.toBytes();
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(b, skip, b.length - skip)).getDocumentElement();
	}

	@Test
	public void requestsKeepEachValueInItsAttribute() throws Exception {
		for (SnsMessageReq ack : new SnsMessageReq[] { new SnsMessagePushNoticeMessageRequest(null, 1), new SnsMessagePushSendMessageRequest(null, 1) }) {
			ack.getSnsReqHead().setSnsHead(new SnsHead("10001", null, "5a", 7)); // a head with no receiver
			Element e = sent(ack, 0);
			assertEquals("10001", e.getAttribute("from"));
			// DOM returns an empty string for a missing attribute, so a head with a null receiver
			// passes whether "to" is empty or left out.
			assertEquals("", e.getAttribute("to"));
		}
		UploadFileReq up = new UploadFileReq();
		// The apostrophes and ampersand must survive as attribute text and parse back unchanged,
		// as must the quotes and ampersands in the URL below.
		up.setFileName("Tom's & Jerry's.jpg");
		up.setDataBytes(new byte[0]);
		assertEquals(up.getFileName(), sent(new SnsMessageUploadFileRequest(up), 4).getAttribute("filename"));
		SingleFileDownloadReq down = new SingleFileDownloadReq();
		down.setUrl("http://host/get?id=5&size=2&name='a'");
		assertEquals(down.getUrl(), sent(new SnsMessageSingleDownloadRequest(down), 4).getAttribute("url"));
	}
}

/*
 * Tests the local chat-history store and the picture cache of the file-logic singleton. They run
 * under Robolectric with native graphics so that real bitmaps can be encoded and decoded. setUp
 * marks external storage as mounted and gives the singleton the application context before any
 * store call, and tearDown closes its database after each test. The helpers header, message and
 * ids write a per-user record, add rows filed under the other party, and read a user's history
 * back as a compact string of message ids.
 */
package cn.lorlalin.moplusand.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogicFileUtilsImplTest {

	private LogicFileUtilsImpl files;

	@Before
	public void setUp() {
		// External storage is marked mounted before the singleton gets its context, so the code
		// under test sees writable storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		files = LogicFileUtilsImpl.getSingleton();
		files.setMycontext(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		files.LogicFile_CloseDB();
	}

	private void header(int userId) {
		ChatHistoryResp resp = new ChatHistoryResp();
		resp.setUserId(userId);
		files.setWriteChatHistoryData(resp, 0);
	}

	private void message(int msgId, String time, int from, int to) {
		// Rows are filed under the party who is not user 1: message(101, …, 1, 7) and message(102,
		// …, 7, 1) both go to user 7, and message(104, …, 8, 1) goes to user 8.
		files.setWriteChatHistoryData_ex(new ChatHistory(1, "m" + msgId, 0, 0, time, from, to, msgId, 0, null), to == 1 ? from : to);
	}

	private String ids(int userId, int max) {
		StringBuilder sb = new StringBuilder();
		List<ChatHistory> list = files.getReadChatHistoryData(userId, max).getChatHistoryList();
		for (ChatHistory his : list) {
			// A row in state 2 gets a "*" suffix, so a test can check an id and its state in one
			// string.
			sb.append(his.getMsgId()).append(his.getMsgstate() == 2 ? "*" : "").append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void chatHistoryStore() {
		header(7);
		header(8);
		message(101, "20240101100000", 1, 7);
		message(102, "20240101100100", 7, 1);
		message(103, "20240101100200", 1, 7);
		message(104, "20240101100300", 8, 1);

		// both directions, oldest first; max keeps the newest
		assertEquals("101 102 103", ids(7, 30));
		// With max 2, the oldest row 101 is dropped and the two newest are kept in oldest-first
		// order.
		assertEquals("102 103", ids(7, 2));
		assertEquals("m102", files.getReadChatHistoryData(7, 30).getChatHistoryList().get(1).getContent());

		// the server id and state replace the tmp id
		ChatHistory sent = new ChatHistory(1, "m103", 0, 0, "20240101100200", 1, 7, 555, 2, null);
		// The row is found by its temporary id 103 and takes the server id 555 and state 2 from
		// the passed ChatHistory.
		files.updataHistoryData(sent, 103);
		assertEquals("101 102 555*", ids(7, 30));

		files.delChatMsgByID(101);
		assertEquals("102 555*", ids(7, 30));

		files.delChatHistoryData(7);
		// Once a user's history is deleted, the read returns null rather than an empty list, and
		// user 8's rows stay.
		assertNull(files.getReadChatHistoryData(7, 30));
		assertEquals("104", ids(8, 30));
	}

	@Test
	public void storeUpdatedAfterClose() {
		chatContentService db = new chatContentService(RuntimeEnvironment.getApplication()).open();
		db.save(9, 1, 0, 0, "20240101100000", "m", 1, 201, 0, null);
		db.close();
		// The update and the read below come after close(), so the service must still answer
		// without a new open().
		db.update(new ChatHistory(1, "m", 0, 0, "20240101100000", 1, 9, 202, 2, null), 201);
		assertEquals(202, db.getScrollData(9, 0, 30).get(0).getMsgId());
		db.close();
	}

	@Test
	public void resourceCache() {
		Bitmap bmp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		int id = files.CompressBitmap(bmp);
		int id2 = files.CompressBitmap(bmp);
		assertNotEquals(0, id);
		// Two compressions of the same bitmap still get distinct ids.
		assertNotEquals(id, id2);
		// The file for an image id is looked up through getResourcePathVoice.
		assertTrue(new File(files.getResourcePathVoice(id)).exists());

		Bitmap back = files.getResourcePathImg(id);
		assertEquals(20, back.getWidth());
		assertEquals(10, back.getHeight());
		// An id that was never issued gives null instead of a bitmap.
		assertNull(files.getResourcePathImg(id2 + 1000));
	}
}

/*
 * Exercises the chat screens against the stub server, with a Peer acting as the second user. The
 * helpers build on each other: recentChats has the peer write and waits until the chat logic lists
 * him first with that many unread messages. chatIntent logs in, opens recent chats and taps his
 * row to get the chat intent. texts, lastRow, option and send read and drive WndChat's list and
 * menus. The stub server is stopped once after the whole class.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Chat (WndChat, ImageZoomActivity) from WndLogin, with a second user on a plain UXMP socket. */
public class ChatTest extends AppTestBase {

	@AfterClass
	public static void tearDown() {
		// The stub server is stopped once, after every test in the class has run.
		StubServer.stop();
	}

	static int me() {
		return LogicLoginImpl.getSingleton().getMyUserID();
	}

	/** Logs in, lets the partner write first, and opens recent chats from the face wall's chat button. */
	static WndContactList recentChats(WndFaceWall wall, Peer p, String... says) throws Exception {
		// Each line is sent by the peer to the logged-in user before the wait below.
		for (String text : says) p.say(me(), 1, text);
		await(() -> {
			List<ChatUserInfo> l = LogicChatImpl.getSingleton().getLastChatUsersBody().getChatUserList();
			// The wait ends only when the peer is first in recent chats and his unread count
			// equals the number of lines sent, so all of them have arrived.
			return !l.isEmpty() && l.get(0).getId() == p.id && l.get(0).getUnReadMsgNum() == says.length;
		});
		wall.findViewById(R.id.RightButton).performClick();
		return open(nextStarted());
	}

	/** The chat with the partner, opened from its row at the top of recent chats. */
	static Intent chatIntent(Peer p, String... says) throws Exception {
		WndContactList list = recentChats(login(), p, says);
		ListView rows = list.findViewById(R.id.listview);
		rows.performItemClick(null, 0, 0);
		return nextStarted();
	}

	static List<String> texts(WndChat chat) {
		ListView l = chat.findViewById(R.id.chatlist);
		List<String> r = new java.util.ArrayList<>();
		// Row 0 is skipped because it is not a message row: earlierMessages taps a child of it to
		// load older messages.
		for (int i = 1; i < l.getAdapter().getCount(); i++)
			r.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.msgtext)).getText().toString());
		return r;
	}

	static View lastRow(WndChat chat) {
		ListView l = chat.findViewById(R.id.chatlist);
		// Builds a fresh view for the last adapter row, the newest message.
		return l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
	}

	static void option(WndChat chat, int id) {
		// Menu item 0 opens the options panel, and the chosen option is then tapped inside it.
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0).performClick();
		chat.findViewById(R.id.chat_option).findViewById(id).performClick();
	}

	static void send(WndChat chat, String text) {
		// A null text sends whatever a picker has already put in the input, such as an emoticon or
		// a phrase.
		if (text != null) ((EditText) chat.findViewById(R.id.inputmsg)).setText(text);
		chat.findViewById(R.id.sendmsg).performClick();
	}

	@Test
	public void textPokeEmoticonPhraseAndHistory() throws Exception {
		Peer bob = new Peer("Bob");
		Intent intent = chatIntent(bob, "你好[微笑]");
		ActivityController<WndChat> c = Robolectric.buildActivity(WndChat.class, intent).setup();
		WndChat chat = c.get();
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.TitleText)).getText().toString());
		// The incoming emoticon code stays as plain text in the row's msgtext.
		assertEquals(List.of("你好[微笑]"), texts(chat));

		send(chat, "hello");
		bob.expect("<content>hello</content>");
		option(chat, R.id.menuitem0);
		// Bob receives a poke ending in "戳了我一下", while my own row later reads "我戳了Bob一下".
		bob.expect("戳了我一下</content>");
		option(chat, R.id.menuitem1);
		GridView smileys = ShadowDialog.getLatestDialog().findViewById(R.id.myGridView);
		// Smiley 1 puts "[大笑]" into the input, which the next send carries.
		smileys.performItemClick(null, 1, 1);
		send(chat, null);
		bob.expect("<content>[大笑]</content>");
		option(chat, R.id.menuitem2);
		ListView phrases = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		phrases.performItemClick(null, 0, 0);
		send(chat, null);
		bob.expect("<content>你好，很高兴认识你！</content>");
		// The status icon disappears once the last message has been acknowledged.
		await(() -> lastRow(chat).findViewById(R.id.msgstatus).getVisibility() == View.GONE);

		// leave and come back: the rows are read again from the local store
		c.pause().stop().destroy();
		// The same intent reopens the chat, and its rows now come from the local store.
		List<String> kept = texts(open(intent));
		assertEquals(5, kept.size());
		// Only the contents are checked, not their order.
		assertTrue(kept.toString(), kept.containsAll(List.of("你好[微笑]", "hello", "我戳了Bob一下", "[大笑]", "你好，很高兴认识你！")));
	}

	@Test
	public void pictureZoomSaveAndVoice() throws Exception {
		Peer bob = new Peer("Bob");
		WndChat chat = open(chatIntent(bob, "send me a picture"));

		option(chat, R.id.menuitem3);
		// The first item of the picture dialog starts ACTION_GET_CONTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// The picked image comes back as a 300×200 bitmap in the "data" extra.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// A picture goes out with msgtype 2, and a voice message later with msgtype 3.
		bob.expect("<msgtype>2</msgtype>");
		lastRow(chat).findViewById(R.id.msgtext).performClick();
		ImageZoomActivity zoom = open(nextStarted());
		zoom.findViewById(R.id.RightButton).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已经保存至"));
		View zoomOut = ((ViewGroup) zoom.findViewById(R.id.zoomctrl)).getChildAt(0);
		// Four zoom-out taps still leave a positive zoom, which is read from the private
		// mZoomState field.
		for (int i = 0; i < 4; i++) zoomOut.performClick();
		Field state = ImageZoomActivity.class.getDeclaredField("mZoomState");
		state.setAccessible(true);
		assertTrue(((ZoomState) state.get(zoom)).getZoom() > 0); // the picture stays in sight

		// the first option (mSpeak) turns the input into hold-to-talk
		option(chat, R.id.menuitem4);
		// Option 4 is followed by WndGiftList being started; taking it here keeps later
		// nextStarted calls from seeing it.
		assertTrue(nextStarted().getComponent().getClassName().endsWith("WndGiftList"));
		View record = chat.findViewById(R.id.recordbutton);
		assertEquals(View.VISIBLE, record.getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.sendmsg).getVisibility());
		// Pressing the record button starts a recording, and releasing it further down sends it.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// MediaRecorder is shadowed: put down what it would have recorded
		Files.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Uplus/uplus.amr").toPath(), "#!AMR\nme".getBytes());
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		bob.expect("<msgtype>3</msgtype>");

		bob.sendFile(me(), 3, "#!AMR\nbob".getBytes());
		// His voice row is ready once its text view shows an AnimationDrawable on the left.
		await(() -> ((TextView) lastRow(chat).findViewById(R.id.msgtext)).getCompoundDrawables()[0] instanceof AnimationDrawable);

		// his voice plays; mine, tapped meanwhile, plays in its turn (players act as on a device)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ListView list = chat.findViewById(R.id.chatlist);
		int toasts = ShadowToast.shownToastCount(), last = list.getAdapter().getCount() - 1;
		// His voice (the last row) is tapped first, then mine, one row above it.
		for (int row : new int[] { last, last - 1 })
			list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		assertEquals(toasts, ShadowToast.shownToastCount()); // no playing error shown
	}

	@Test
	public void failedMessageIsResent() throws Exception {
		Peer bob = new Peer("Bob");
		WndChat chat = open(chatIntent(bob, "hi"));
		bob.call(bob.req("user-friend", "type='1' userid='" + me() + "'") + "</user-friend>", "user-friend");
		String text = "are you there ".repeat(20) + "?"; // long enough to wrap in its bubble
		send(chat, text);
		ListView list = chat.findViewById(R.id.chatlist);
		View[] status = new View[1]; // the icon as the list shows it, beside the bubble
		await(() -> (status[0] = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msgstatus)).getVisibility() == View.VISIBLE
				&& LogicChatImpl.getSingleton().getChatDataBody().getChatHistoryList().stream().anyMatch(h -> h.getMsgstate() == 1));
		// A positive width shows that the icon was laid out beside the wrapped bubble.
		assertTrue(status[0].getWidth() > 0);
		// Bob sends a type-3 user-friend request before the resend.
		bob.call(bob.req("user-friend", "type='3' userid='" + me() + "'") + "</user-friend>", "user-friend");
		// Tapping the status icon sends the same text again.
		status[0].performClick();
		bob.expect("<content>" + text + "</content>");
		await(() -> lastRow(chat).findViewById(R.id.msgstatus).getVisibility() == View.GONE);
		// The resend replaces the failed row rather than adding one, so the text appears once.
		assertEquals(List.of("hi", text), texts(chat));
	}

	@Test
	public void earlierMessages() throws Exception {
		Peer bob = new Peer("Bob");
		String[] says = new String[33];
		for (int i = 0; i < says.length; i++) says[i] = "m" + i;
		WndChat chat = open(chatIntent(bob, says));
		// Of the 33 messages, only the 30 newest are shown at first.
		assertEquals(30, texts(chat).size());
		ListView list = chat.findViewById(R.id.chatlist);
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
		// Tapping the header row loads the remaining 3 older messages.
		assertEquals(33, texts(chat).size());
	}
}

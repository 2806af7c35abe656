/*
 * Exercises the recent-chats list against the stub server through the screens a user would touch.
 * Ann sends one message and Bob two, and the list is expected to show both with unread counts. The
 * test then opens Bob's chat, which clears his count, long-presses Ann's row to delete it, and
 * clears everything with the right button. The row helper builds a fresh adapter view for a
 * position, so it reads the adapter's data whether or not that row is laid out.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Recent chats (WndContactList) from WndLogin: unread counts, open a chat, delete one or all. */
public class ContactListTest extends AppTestBase {

	/**
	 * Runs once after all tests of this class, leaving the stub server stopped.
	 */
	@AfterClass
	public static void tearDown() {
		StubServer.stop();
	}

	static String row(ListView rows, int position, int id) {
		TextView v = rows.getAdapter().getView(position, null, rows).findViewById(id);
		// A hidden field reads as "", so a cleared unread badge compares equal to the empty
		// string.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
	}

	@Test
	public void unreadOpenDeleteOneAndAll() throws Exception {
		Peer ann = new Peer("Ann"), bob = new Peer("Bob");
		WndFaceWall wall = login();
		ann.say(ChatTest.me(), 1, "hi");
		// The asserts expect Bob first, with his latest text "two" and a count of 2, and Ann
		// second with a count of 1.
		WndContactList list = ChatTest.recentChats(wall, bob, "one", "two");
		ListView rows = list.findViewById(R.id.listview);
		assertEquals("Bob", row(rows, 0, R.id.eventtilte));
		assertEquals("two", row(rows, 0, R.id.eventcontent));
		assertEquals("2", row(rows, 0, R.id.distance));
		assertEquals("Ann", row(rows, 1, R.id.eventtilte));
		assertEquals("1", row(rows, 1, R.id.distance));

		rows.performItemClick(null, 0, 0);
		Intent chat = nextStarted();
		assertEquals(bob.id, chat.getIntExtra("UserID", 0));
		assertEquals("Bob", chat.getStringExtra("UserName"));
		open(chat);
		// Opening the chat hides Bob's badge, so the same field now reads "".
		assertEquals("", row(rows, 0, R.id.distance));

		longPress(rows, 1);
		assertNull(shadowOf(list).getNextStartedActivity()); // only the delete menu, no chat behind it
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Every remaining row is checked, because deleting Ann may shift the positions of the
		// others.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			assertNotEquals("Ann", row(rows, i, R.id.eventtilte));

		list.findViewById(R.id.RightButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> rows.getAdapter().getCount() == 0);
		// With no rows left, the clear-all button is hidden.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.RightButton).getVisibility());
	}
}

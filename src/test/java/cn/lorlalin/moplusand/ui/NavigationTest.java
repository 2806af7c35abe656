/*
 * Checks main navigation from the face wall. Each of the nine menu tiles is tapped in turn, and
 * the screen it starts is matched by simple class name. Pushes are also checked: a peer's text
 * message switches the chat button to its unread picture, and a like raises the unread notice
 * count. That count appears in the notice bar of the recent chats, whose tap opens the
 * pushed-notice list.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicEventImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the menu tiles, the unread badge on the chat button and the notice bar. */
public class NavigationTest extends AppTestBase {

	@Test
	public void menuTilesOpenTheirScreens() throws Exception {
		WndFaceWall wall = login();
		// One pattern per tile, by position; "|" lets a tile match either of two screens, such as
		// tile 3 opening the album or my space.
		List<String> want = Arrays.asList("WndFaceWall", "WndMyFriendList", "WndContactList", "WndAlbumView|WndMySpace",
				"WndMySpace", "WndMyFans", "WndPrePaid", "WndSettting|WndMySpace", "WndHelp");
		for (int i = 0; i < want.size(); i++) {
			wall.findViewById(R.id.TitleText).performClick();
			MainDialog menu = (MainDialog) ShadowDialog.getLatestDialog();
			assertTrue(menu.isShowing());
			shadowOf((GridView) menu.findViewById(R.id.myGridView)).performItemClick(i);
			// Choosing a tile closes the menu before the next screen starts.
			assertFalse(menu.isShowing());
			String next = nextStarted().getComponent().getClassName();
			// The package is cut off before matching, and a failure reports the tile index with
			// the class it started.
			assertTrue(i + " " + next, next.substring(next.lastIndexOf('.') + 1).matches(want.get(i)));
		}
	}

	@Test
	public void pushesBadgeTheChatButtonAndFillTheNoticeBar() throws Exception {
		WndFaceWall wall = login();
		int me = LogicLoginImpl.getSingleton().getMyUserID();
		Peer peer = new Peer("fan");
		// A text message, msgtype 1, from the peer to my id.
		peer.call(peer.req("message", "") + "<receiverid>" + me + "</receiverid><msgtype>1</msgtype><content>hi</content></message>", "message");
		View chat = wall.findViewById(R.id.RightButton);
		await(() -> shadowOf(chat.getBackground()).getCreatedFromResId() == R.drawable.chat_unread);

		// The count is read first because the same login may already hold notices from earlier
		// tests, so only the rise by one is checked.
		int notices = LogicEventImpl.getSingleton().logicEventGetUnReadNoticeNum();
		peer.call(peer.req("user-friend", "type='0' userid='" + me + "'") + "</user-friend>", "user-friend"); // a like is pushed as a notice
		await(() -> LogicEventImpl.getSingleton().logicEventGetUnReadNoticeNum() == notices + 1);
		chat.performClick();
		WndContactList recent = open(nextStarted());
		TextView bar = recent.findViewById(R.id.notice_text);
		// The bar text is newpush_notice with %d filled in, so a starting count of 2 expects it to
		// show 3.
		assertEquals(recent.getString(R.string.newpush_notice).replace("%d", "" + (notices + 1)), bar.getText().toString());
		((View) bar.getParent()).performClick();
		assertEquals(WndPushEventList.class.getName(), nextStarted().getComponent().getClassName());
	}
}

/*
 * Covers the fans list, the friends list and search by id. A peer likes me, shows up among my fans
 * with its 40-pixel-wide head, and from its space is loved back, which turns the button into
 * cancellove. It then shows in my friends list, where a long press and the dialog's first item
 * delete it. Search by id is checked with an id the asserts expect to fail and then with a real
 * peer's id. find matches rows by nickname, because earlier tests may leave other users in the
 * lists.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fans and friends lists, and the search by id. */
public class PeopleTest extends AppTestBase {

	/** The row showing this nickname, or -1 (the same login may hold users of earlier tests). */
	static int find(ListView list, String nick) {
		// Robolectric's populateItems lays out the adapter's rows as children, so getChildAt works
		// without a real layout pass.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++)
			if (nick.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.eventtilte)).getText())) return i;
		return -1;
	}

	@Test
	public void fansAndFriends() throws Exception {
		Peer fan = new Peer("Fan");
		WndFaceWall wall = login();
		int me = LogicLoginImpl.getSingleton().getMyUserID();
		// A user-friend request of type 0 from the fan to my id is the like that makes it a fan.
		fan.call(fan.req("user-friend", "type='0' userid='" + me + "'") + "</user-friend>", "user-friend");
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 5, 5);
		WndMyFans fans = open(nextStarted());
		ListView list = fans.findViewById(R.id.listview);
		await(() -> find(list, "Fan") >= 0);
		int at = find(list, "Fan");
		// The head counts as loaded once the row shows a bitmap 40 wide, the width of the photo
		// Peer uploads for itself.
		await(() -> find(list, "Fan") >= 0 && ((ImageView) list.getChildAt(at).findViewById(R.id.UserImage)).getDrawable() instanceof BitmapDrawable d
				&& d.getBitmap().getWidth() == 40);
		shadowOf(list).performItemClick(at);
		WndSpace space = open(nextStarted());
		Button love = space.findViewById(R.id.space_btn0);
		await(() -> "Fan".contentEquals(((TextView) space.findViewById(R.id.space_name)).getText()));
		assertEquals(space.getString(R.string.mylove), love.getText().toString());
		love.performClick();
		await(() -> space.getString(R.string.cancellove).contentEquals(love.getText()));
		// Finishing the space returns to the fans list.
		space.finish();

		// The first menu item switches to the friends list, where the loved fan now appears.
		fans.findViewById(R.id.menuitem0).performClick();
		WndMyFriendList friends = open(nextStarted());
		ListView flist = friends.findViewById(R.id.listview);
		await(() -> find(flist, "Fan") >= 0);
		// The count is saved so the delete can be checked as exactly one row fewer.
		int n = flist.getAdapter().getCount(), f = find(flist, "Fan");
		longPress(flist, f);
		assertNull(shadowOf(friends).getNextStartedActivity()); // only the delete dialog, no space behind it
		// The first item of the long-press dialog deletes the friend.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> flist.getAdapter().getCount() == n - 1 && find(flist, "Fan") < 0);
		fan.close();
	}

	@Test
	public void searchById() throws Exception {
		Peer ann = new Peer("Ann");
		WndFaceWall wall = login();
		wall.findViewById(R.id.LeftButton).performClick();
		WndSearchByID search = open(nextStarted());
		EditText input = search.findViewById(R.id.input_userid);
		input.setText("123");
		search.findViewById(R.id.searchbutton).performClick();
		// The asserts expect 123 to match no user, giving the searchid_failed toast and no new
		// screen.
		assertEquals(search.getString(R.string.searchid_failed), ShadowToast.getTextOfLatestToast());
		input.setText(String.valueOf(ann.id));
		search.findViewById(R.id.searchbutton).performClick();
		Intent next = nextStarted();
		assertEquals(WndSpace.class.getName(), next.getComponent().getClassName());
		assertEquals(ann.id, next.getExtras().getInt("UserID"));
		// A successful search starts the space and closes the search screen.
		assertTrue(search.isFinishing());
		ann.close();
	}
}

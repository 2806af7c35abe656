package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's space, reached from the face wall: head, block, entreat and the way on to chat (like: PeopleTest). */
public class SpaceTest extends AppTestBase {

	@Test
	public void spaceOfAnotherUser() throws Exception {
		Peer peer = PeopleTest.withHead("Bob");
		int bob = peer.id;
		WndFaceWall wall = login();
		wall.findViewById(R.id.facewall_sort).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // newest first: earlier tests add users too
		GridView grid = wall.findViewById(R.id.facewallView);
		int[] pos = { -1 };
		await(() -> {
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (((UserInfo) grid.getAdapter().getItem(i)).getId() == bob) pos[0] = i;
			return pos[0] >= 0;
		});
		shadowOf(grid).performItemClick(pos[0]);
		WndSpace space = open(nextStarted());
		TextView name = space.findViewById(R.id.space_name);
		await(() -> "Bob".contentEquals(name.getText()));
		ImageView head = space.findViewById(R.id.space_head);
		await(() -> head.getDrawable() instanceof BitmapDrawable);
		Button block = space.findViewById(R.id.space_btn1);
		block.performClick();
		await(() -> space.getString(R.string.uncancelchat).contentEquals(block.getText()));
		space.findViewById(R.id.space_btn2).performClick();
		await(() -> space.getString(R.string.request_photo_notice).equals(ShadowToast.getTextOfLatestToast()));
		space.findViewById(R.id.space_btn3).performClick();
		Intent chat = nextStarted();
		assertEquals(WndChat.class.getName(), chat.getComponent().getClassName());
		assertEquals(bob, chat.getExtras().getInt("UserID"));
		peer.close();
	}
}

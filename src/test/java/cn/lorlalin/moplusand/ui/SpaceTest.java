/*
 * Visits Bob's space through a search by id and checks what it shows and offers. His name loads,
 * no relation to him is cached, and his 40-pixel-wide head is shown. Blocking switches its button
 * to uncancelchat, the entreat button gives the request_photo_notice toast, and the chat button
 * starts WndChat with his id.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user's space, reached from the face wall: head, block, entreat and the way on to chat (like: PeopleTest). */
public class SpaceTest extends AppTestBase {

	@Test
	public void spaceOfAnotherUser() throws Exception {
		Peer peer = new Peer("Bob");
		int bob = peer.id;
		WndSpace space = peer.visit(login());
		TextView name = space.findViewById(R.id.space_name);
		await(() -> "Bob".contentEquals(name.getText()));
		// Bob is new, so his cached profile is expected to carry no relation to me.
		assertEquals(Constants.RELATION_NO, LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(bob).getRelation());
		ImageView head = space.findViewById(R.id.space_head);
		// 40 is the width of the head photo Peer uploads in its constructor.
		await(() -> head.getDrawable() instanceof BitmapDrawable d && d.getBitmap().getWidth() == 40);
		Button block = space.findViewById(R.id.space_btn1);
		block.performClick();
		// A successful block relabels the button as uncancelchat.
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

/*
 * Covers gift sending and received gifts. giftsFor opens the gift catalogue from another user's
 * space and waits for its five tiles. A 40-point gift is sent from my 50 points, leaving 10, and a
 * second attempt meets the shortage dialog, which leads on to the top-up screen. A peer's gift to
 * me then shows up in my received-gift list, reached through the main menu and my space.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Gifts: sending from the catalogue while points last, then top-up; the gifts I received. */
public class GiftTest extends AppTestBase {

	/**
	 * Opens the catalogue from the space's gift button and returns it once the grid holds five
	 * gifts.
	 */
	static WndGiftList giftsFor(WndSpace space) throws Exception {
		space.findViewById(R.id.space_btn4).performClick();
		WndGiftList gifts;
		// Holding the lock on the stub server's static state object while the activity is created
		// makes any server work that takes the same lock wait until the screen exists.
		synchronized (ReflectionHelpers.getStaticField(StubServer.class, "state")) { // the catalogue comes after the first frame
			gifts = open(nextStarted());
		}
		GridView grid = gifts.findViewById(R.id.myGridView);
		await(() -> grid.getCount() == 5);
		return gifts;
	}

	@Test
	public void sendUntilPointsRunOut() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Bob");
		WndSpace space = peer.visit(wall);
		WndGiftList gifts = giftsFor(space);
		gifts.findViewById(R.id.LeftButton).performClick(); // leave: the catalogue goes, its pictures stay stored
		// The reopened catalogue is the one asserted, so pictures already stored from the first
		// visit are covered.
		gifts = giftsFor(space);
		// The fourth tile costs 40.
		assertEquals("40", ((TextView) ((GridView) gifts.findViewById(R.id.myGridView)).getChildAt(3).findViewById(R.id.ItemTitle)).getText());
		((GridView) gifts.findViewById(R.id.myGridView)).performItemClick(null, 3, 3); // 40 of my 50 points
		await(gifts::isFinishing);
		// 50 points minus the 40-point gift leaves 10.
		assertEquals(10, LogicUserManagerImpl.getSingleton().getMyProfile().getPoint());

		gifts = giftsFor(space);
		((GridView) gifts.findViewById(R.id.myGridView)).performItemClick(null, 3, 3);
		// A second 40-point gift against 10 points is refused with this dialog.
		AlertDialog tooFew = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("U币不足", shadowOf(tooFew).getMessage());
		AlbumTest.confirm();
		// Confirming the shortage dialog leads to the top-up screen.
		assertEquals(WndPrePaid.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
		peer.close();
	}

	@Test
	public void myReceivedGifts() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Bob");
		// Bob sends gift 1 to my id straight over the protocol, so it is waiting when my list
		// loads.
		peer.call(peer.req("send-gift", "") + "<receiverid>" + LogicLoginImpl.getSingleton().getMyUserID()
				+ "</receiverid><giftid>1</giftid></send-gift>", "send-gift");
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 4, 4);
		WndMySpace space = open(nextStarted());
		space.findViewById(R.id.space_btn2).performClick();
		WndMyGiftList mine = open(nextStarted());
		ListView list = mine.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 1);
		// The row title is the sender's nickname followed by "赠送".
		assertEquals("Bob赠送", ((TextView) list.getChildAt(0).findViewById(R.id.eventtilte)).getText().toString());
		peer.close();
	}
}

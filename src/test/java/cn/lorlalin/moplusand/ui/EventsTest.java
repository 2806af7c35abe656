/*
 * Checks a user's event list and pushed notices. A peer's entreat reaches me through the running
 * service as a status-bar notification. Tapping it opens the notice list, where a row leads to my
 * own album. Another user's events are reached either from their space or by a bare intent
 * carrying only their id. The row helper reads laid-out children, so each test first waits for the
 * child count.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.net.service.MoplusService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** A user's events, and pushed notices with their status-bar notice. */
public class EventsTest extends AppTestBase {

	static String row(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.eventtilte)).getText().toString();
	}

	@Test
	public void pushedNoticeInStatusBarAndList() throws Exception {
		WndFaceWall wall = login();
		// Robolectric records started services without running them, so the service is created
		// here to receive the push and post the notification.
		ServiceController<MoplusService> service = Robolectric.buildService(MoplusService.class).create(); // started by WndLogin
		ShadowNotificationManager bar = shadowOf((NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE));
		int me = LogicLoginImpl.getSingleton().getMyUserID();
		Peer peer = new Peer("Bob");
		// An entreat of type 0 addressed to my id, sent on Bob's own connection, is what becomes
		// the single notification checked below.
		peer.call(peer.req("entreat", "touserid='" + me + "' type='0'") + "</entreat>", "entreat");
		await(() -> bar.size() == 1);
		assertEquals("Bob想看你的更多照片", shadowOf(bar.getAllNotifications().get(0)).getContentText().toString());

		// The notification's saved content intent is opened as a tap on it would open it.
		WndPushEventList notices = open(shadowOf(bar.getAllNotifications().get(0).contentIntent).getSavedIntent());
		ListView list = notices.findViewById(R.id.listview);
		// The list fills and the notification is cancelled asynchronously, so both are waited for
		// together.
		await(() -> list.getChildCount() == 1 && bar.size() == 0);
		assertEquals("Bob想看你的更多照片", row(list, 0));
		list.performItemClick(null, 0, 0); // he asks for my photos: my album opens
		Intent album = shadowOf(notices).getNextStartedActivity();
		assertEquals(WndAlbumView.class.getName(), album.getComponent().getClassName());
		assertEquals(me, album.getIntExtra("UserID", 0));
		// Destroying the service and closing the socket keeps them from outliving this test.
		service.destroy();
		peer.close();
	}

	@Test
	public void eventsOfAUserOpenThePhoto() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Bob");
		// The peer's constructor uploaded a head photo, which is the one event the list is
		// expected to show.
		WndSpace space = peer.visit(wall);
		space.findViewById(R.id.space_btn6).performClick();
		WndEventList events = open(nextStarted());
		ListView list = events.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 1);
		assertEquals("上传了一张新照片", row(list, 0));
		list.performItemClick(null, 0, 0);
		WndPhotoShow show = open(nextStarted());
		// "1/1" in the title shows the viewer holds the single uploaded photo.
		await(() -> "1/1".equals(((TextView) show.findViewById(R.id.TitleText)).getText().toString()));
		peer.close();
	}

	@Test
	public void eventsOfAUserWhoseProfileIsNotLoaded() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Cy");
		// Opened directly with only the UserID extra, skipping the space, so the list has to load
		// without that user's profile having been fetched first.
		WndEventList events = open(new Intent(wall, WndEventList.class).putExtra("UserID", peer.id));
		ListView list = events.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 1);
		assertEquals("上传了一张新照片", row(list, 0));
		peer.close();
	}
}

/*
 * Checks startup and staying connected. The face wall test fills more than a page of users, then
 * sorts, filters by gender and scrolls to load a second page. Other tests stop and restart the
 * stub server to reach the retry dialog, plant a machine id the server is expected to block,
 * change networks, and send an unrelated package-removed broadcast. awaitDialog waits for the
 * newest alert dialog showing a given message. network fakes a connectivity change and idles the
 * main looper, so receivers have run before it returns.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.net.service.UpdateChangeReceiver;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Jobs 1, 2 and 16: start and log in, the face wall, staying connected. */
public class StartTest extends AppTestBase {

	/**
	 * Waits until the newest alert dialog is showing the given string resource's text, then
	 * returns it.
	 */
	static AlertDialog awaitDialog(int messageId) throws InterruptedException {
		// A one-element array lets the lambda store the dialog it found, since lambdas can only
		// read effectively final locals.
		AlertDialog[] d = new AlertDialog[1];
		await(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
				&& shadowOf(d[0]).getMessage().toString().equals(RuntimeEnvironment.getApplication().getString(messageId)));
		return d[0];
	}

	static void network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance takes no type name, so the name the app may read is set by reflection.
		ReflectionHelpers.setField(info, "mTypeName", name);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling here runs the broadcast receivers before the caller's next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void faceWallShowsHeadsByPagesAndOpensSpace() throws Exception {
		// One more peer than a page holds, so the wall needs a second page.
		for (int i = 0; i <= Constants.ONE_PAGE_NUM_FACEWALL; i++) new Peer("wall" + i); // more than a page
		Peer newest = new Peer("newest");
		// Gender 0 makes this peer the only woman among the peers created here.
		newest.call(newest.req("user-update", "") + "<gender>0</gender></user-update>", "user-update"); // a woman
		WndFaceWall wall = login();
		GridView grid = wall.findViewById(R.id.facewallView);
		wall.findViewById(R.id.facewall_sort).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // newest first
		assertEquals("最新加入", ((TextView) wall.findViewById(R.id.facewall_sort)).getText().toString());
		UserInfo[] first = new UserInfo[1];
		// The newest peer must come first and have its head picture loaded.
		await(() -> grid.getCount() >= Constants.ONE_PAGE_NUM_FACEWALL
				&& (first[0] = (UserInfo) grid.getAdapter().getItem(0)).getId() == newest.id && first[0].getBphotoBitmap() != null);
		wall.findViewById(R.id.facewall_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // only women: a few tiles
		// Only a few tiles are left, so all of them are laid out at once.
		await(() -> grid.getCount() < Constants.ONE_PAGE_NUM_FACEWALL && grid.getChildCount() == grid.getCount());
		wall.findViewById(R.id.facewall_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // everyone again: each tile shown gets its head
		// More than four tiles must be laid out, and every one of them must have its picture.
		await(() -> grid.getChildCount() > 4 && IntStream.range(0, grid.getChildCount())
				.allMatch(i -> ((UserInfo) grid.getAdapter().getItem(i)).getBphotoBitmap() != null));
		int page = grid.getCount();
		grid.setSelection(page - 1); // scrolled to the end, the next page comes
		await(() -> grid.getCount() > page);
		// The first tile is again the newest peer, so its space is the one opened.
		shadowOf(grid).performItemClick(0);
		Intent space = nextStarted();
		assertEquals(WndSpace.class.getName(), space.getComponent().getClassName());
		assertEquals(newest.id, space.getIntExtra("UserID", 0));
	}

	@Test
	public void serverDownAtStartOffersRetry() throws Exception {
		LogicLoginImpl.getSingleton().setConnectionResp(null); // a first start
		// With the server stopped, the first login cannot connect and the retry dialog appears.
		StubServer.stop();
		ActivityController<WndLogin> login = Robolectric.buildActivity(WndLogin.class).setup();
		// Back dismisses the dialog without retrying.
		awaitDialog(R.string.service_disconnect).onBackPressed();
		login.pause().resume(); // back in the app: login is tried again, and retry offered again
		AlertDialog retry = awaitDialog(R.string.service_disconnect);
		StubServer.start();
		// The neutral button retries; with the server running again, login goes through to the
		// face wall.
		retry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(WndFaceWall.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void blockedPhoneGetsBlockedDialog() throws Exception {
		// The real machine id is kept so the finally block can restore it for later tests.
		int machine = LogicFileUtilsImpl.getSingleton().LogicFile_machineId_read();
		ProtocalUtilsBundles.writeObject(4444, Constants.SAVEGLOBLEREG_PATH, "machineid.dat"); // listed in server-data.xml
		try {
			// Clearing the response makes the new WndLogin do a first-start login, which sends the
			// planted machine id.
			LogicLoginImpl.getSingleton().setConnectionResp(null);
			WndLogin login = Robolectric.buildActivity(WndLogin.class).setup().get();
			AlertDialog blocked = awaitDialog(R.string.balckuser_notice);
			blocked.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			// Idling lets the button's handling finish the activity before the check.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(login.isFinishing());
		} finally {
			ProtocalUtilsBundles.writeObject(machine, Constants.SAVEGLOBLEREG_PATH, "machineid.dat");
		}
	}

	@Test
	public void droppedConnectionOffersRetryThenNetworkChangeReconnects() throws Exception {
		WndFaceWall wall = login();
		// Stopping the server drops the live connection, which brings up the retry dialog.
		StubServer.stop();
		AlertDialog retry = awaitDialog(R.string.service_disconnect);
		StubServer.start();
		// Created after the restart, this peer is the newest user and should top the newest-first
		// wall.
		Peer peer = new Peer("after");
		// The old response object is kept so a fresh login can be told apart by identity.
		Object before = LogicLoginImpl.getSingleton().getConnectionResp();
		retry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		await(() -> LogicLoginImpl.getSingleton().getConnectionResp() != before); // logged in again
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE"); // a network change resets the connections
		// After the network changes, the UXMP link is expected to be down.
		assertFalse(ProtocalUtilsBundles.isUxmpConnected());
		wall.findViewById(R.id.facewall_sort).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		GridView grid = wall.findViewById(R.id.facewallView);
		// The wall still loads the newest user after the reset, so a later request finds its way
		// back onto the server.
		await(() -> grid.getCount() > 0 && ((UserInfo) grid.getAdapter().getItem(0)).getId() == peer.id);
	}

	@Test
	public void anotherAppRemovedLeavesTheConnection() throws Exception {
		login();
		// The current UXMP runner is kept so it can be compared by identity.
		Object line = ProtocalUtilsBundles.getUxmpRunner();
		new UpdateChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
		// The same runner object means another app's removal left the connection as it was.
		assertSame(line, ProtocalUtilsBundles.getUxmpRunner());
	}
}

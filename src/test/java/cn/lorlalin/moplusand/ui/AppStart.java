/*
 * Starts the app once as the launcher would and saves a picture of the screen it reaches; it is
 * meant to be run by hand. It reuses a server already listening on local port 9022, or else starts
 * the stub server. It fakes a connected Wi-Fi network, launches WndLogin and waits for either a
 * next screen or a dialog. It then runs the looper for three seconds, draws the screen and any
 * dialog into target/screen.png, and prints which screen was reached.
 */
package cn.lorlalin.moplusand.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** The app's start (not in the default test run): WndLogin as the launcher starts it, against the server on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app is pointed at the loopback host so it reaches the server on this machine.
		System.setProperty("moplus.host", "127.0.0.1");
		// The connection is only a probe: if it opens, a server is already listening and is
		// reused; if it fails, the stub server is started.
		try (Socket s = new Socket("127.0.0.1", 9022)) {
		} catch (Exception e) {
			StubServer.start();
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the host has a network
		Activity screen = Robolectric.buildActivity(WndLogin.class).setup().get();
		// Login either starts another screen or shows a dialog; either one ends the wait.
		AppTestBase.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| ShadowDialog.getLatestDialog() != null);
		// With no dialog, the started screen is opened and captured; with a dialog, the login
		// screen and its dialog are captured.
		if (ShadowDialog.getLatestDialog() == null) {
			screen = AppTestBase.open(AppTestBase.nextStarted());
		}
		long end = System.currentTimeMillis() + 3000; // let the screen load what it shows
		while (System.currentTimeMillis() < end) {
			// Each pass runs the posted main-looper work, then sleeps 50 ms so background replies
			// can arrive.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View decor = screen.getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(png);
		decor.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			// The dialog is drawn centred: a 480-wide screen and a 400-wide dialog give a shift of
			// 40 px to the right, and the same rule applies to height.
			canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		// The target folder is made relative to the working directory before the PNG is written
		// into it.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen reached: " + screen.getClass().getSimpleName()
				+ (dialog != null && dialog.isShowing() ? " with dialog" : "") + ", saved as target/screen.png");
	}
}

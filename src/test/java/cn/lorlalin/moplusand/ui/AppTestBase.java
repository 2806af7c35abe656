package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.logic.*;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Screens run from WndLogin against the server replacement, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("moplus.host", "127.0.0.1");
		StubServer.start();
		newUser();
	}

	/** Each test starts as a new user of a fresh install: connection closed, files and logic state gone. */
	public static void newUser() throws Exception {
		ProtocalUtilsBundles.stopAll();
		delete(new File(Constants.SAVEGLOBLEREG_PATH));
		for (Class<?> c : new Class<?>[] { LogicLoginImpl.class, LogicUserManagerImpl.class, LogicContactManagerImpl.class,
				LogicChatImpl.class, LogicAlbumImpl.class, LogicEventImpl.class, LogicGiftImpl.class, LogicPayImpl.class,
				LogicFileUtilsImpl.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? false : null);
				}
			}
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Runs the main looper until the condition holds (20 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Holds a finger on the row at this position past the long-press time, then lifts it. */
	public static void longPress(AbsListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, waiting for it. */
	public static Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the screen the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Launches WndLogin as the launcher does and returns the face wall it reaches. */
	public static WndFaceWall login() throws Exception {
		Robolectric.buildActivity(WndLogin.class).setup();
		Intent next = nextStarted();
		assertTrue(next.toString(), next.getComponent().getClassName().endsWith("WndFaceWall"));
		return open(next);
	}
}

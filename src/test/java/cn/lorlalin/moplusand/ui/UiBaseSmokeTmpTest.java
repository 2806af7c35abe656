package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiBaseSmokeTmpTest {
	static {
		System.setProperty("moplus.host", "127.0.0.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void helpScreen() {
		WndHelp a = Robolectric.buildActivity(WndHelp.class).setup().get();
		assertEquals(a.getString(R.string.help), ((TextView) a.findViewById(R.id.TitleText)).getText().toString());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.RightButton).getVisibility());
		MainDialog d = a.ShowMainHomeDialog(a);
		assertTrue(d.isShowing());
		assertEquals(9, ((android.widget.GridView) d.findViewById(R.id.myGridView)).getAdapter().getCount());
		a.showRetry(a);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(a.WndSetChatCountNum() != 0);
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		assertNotNull(ImageUtil.getRoundedCornerBitmap(b, 10f));
		assertNotNull(ImageUtil.generatorContactCountIcon(b, "100+"));
		assertNull(ImageUtil.scalePicture("/nonexistent.jpg", 100, 100));
		assertNotNull(ImageUtil.readBitMap(a, R.drawable.wnd_bg));
		ZoomState z = new ZoomState();
		final boolean[] seen = {false};
		z.addObserver((o, arg) -> seen[0] = true);
		z.setZoom(1.25f); z.notifyObservers();
		assertTrue(seen[0]);
	}
}

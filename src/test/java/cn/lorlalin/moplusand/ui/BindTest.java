/*
 * Runs the settings path for binding a phone number against the stub server. The code sent by the
 * server is read from System.out, where the stub prints it. The settings screen is kept through an
 * ActivityController so that it can be stopped while WndBind is on top and restarted afterwards.
 * This shows that returning to settings shows the bound number and the bound state.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, bind a phone: get the code (printed by the server replacement), a wrong code, then the right one. */
public class BindTest extends AppTestBase {

	/**
	 * Returns the text of the TextView with the given id.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bindPhone() throws Exception {
		WndFaceWall wall = login();
		// a filled-in profile (job 9), else tile 7 leads a new user to WndMySpace
		UserProfileResp me = LogicUserManagerImpl.getSingleton().getMyProfile();
		me.setNickname("bind");
		me.setPhotoId(1);
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 7, 7);
		// The controller is kept so the settings screen can later be stopped and restarted like a
		// covered activity.
		ActivityController<WndSettting> sc = Robolectric.buildActivity(WndSettting.class, nextStarted()).setup();
		WndSettting s = sc.get();
		assertEquals(s.getString(R.string.bind_content), text(s, R.id.bind_content));
		s.findViewById(R.id.bind_row).performClick();
		// Settings is paused and stopped as it would be when WndBind covers it.
		sc.pause().stop();
		WndBind b = open(nextStarted());

		((EditText) b.findViewById(R.id.input_iphone)).setText("13800138000");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is captured only while the code is requested, and restored in finally even if
		// the wait fails.
		System.setOut(new PrintStream(out, true));
		try {
			b.findViewById(R.id.get_button).performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			System.setOut(old);
		}
		assertEquals(b.getString(R.string.sendphone_success_notice), ShadowToast.getTextOfLatestToast());
		// The printed line carries a four-digit code; the assert message shows the whole output if
		// it is absent.
		Matcher m = Pattern.compile("verification code (\\d{4})").matcher(out.toString());
		assertTrue(out.toString(), m.find());
		String code = m.group(1);

		EditText input = b.findViewById(R.id.input_identify);
		// The wrong code always differs from the real one: "1111" when the real one is "0000",
		// otherwise "0000".
		input.setText(code.equals("0000") ? "1111" : "0000");
		b.findViewById(R.id.bind_button).performClick();
		await(() -> "输入的验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves WndBind open, showing the mismatch toast.
		assertFalse(b.isFinishing());
		input.setText(code);
		b.findViewById(R.id.bind_button).performClick();
		await(b::isFinishing);
		// Restarting and resuming settings makes it show the new binding state.
		sc.restart().resume();
		assertEquals("13800138000", text(s, R.id.bind_label));
		assertEquals(s.getString(R.string.bind_hased), text(s, R.id.bind_content));
	}
}

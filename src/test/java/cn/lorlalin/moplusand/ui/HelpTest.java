/*
 * Opens help from main-menu tile 8, checks its text, and checks that its button starts a chat with
 * user 10000, whose chat title is "友加小秘".
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Help: the help text, and its button opens a chat with customer service. */
public class HelpTest extends AppTestBase {

	@Test
	public void helpAndCustomerService() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 8, 8);
		WndHelp help = open(nextStarted());
		assertEquals(help.getString(R.string.help_info), ((TextView) help.findViewById(R.id.help_content)).getText().toString());
		help.findViewById(R.id.help_button).performClick();
		Intent chat = nextStarted();
		assertEquals(WndChat.class.getName(), chat.getComponent().getClassName());
		// The customer-service chat is addressed by the fixed id 10000.
		assertEquals(10000, chat.getExtras().getInt("UserID"));
		WndChat c = open(chat);
		assertEquals("友加小秘", ((TextView) c.findViewById(R.id.TitleText)).getText().toString());
	}
}

package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user's space, reached from the face wall: like, block, entreat and the way on to chat. */
public class SpaceTest extends AppTestBase {

	/** A second user over a plain socket, with a nickname and a head photo; returns its id. */
	static int otherUser(String nick) throws Exception {
		Socket s = new Socket("127.0.0.1", 9022);
		s.setSoTimeout(100);
		s.getOutputStream().write("<connect from='0' to='' sid='0' seqid='1' machineid='0'></connect>".getBytes(StandardCharsets.UTF_8));
		StringBuilder got = new StringBuilder();
		await(() -> read(s, got).contains("/>"));
		Matcher m = Pattern.compile("to='(\\d+)' sid='(\\w+)'").matcher(got);
		assertTrue(got.toString(), m.find());
		String head = "from='" + m.group(1) + "' to='0' sid='" + m.group(2) + "'";
		s.getOutputStream().write(("<user-update " + head + " seqid='2'><nickname>" + nick
				+ "</nickname><gender>0</gender><birthday>19900517</birthday></user-update><photo-add " + head
				+ " seqid='3' type='2'/>").getBytes(StandardCharsets.UTF_8));
		await(() -> read(s, got).contains("</photo-add>"));
		s.close();
		return Integer.parseInt(m.group(1));
	}

	static String read(Socket s, StringBuilder into) {
		try {
			InputStream in = s.getInputStream();
			byte[] b = new byte[4096];
			int n = in.read(b);
			if (n > 0) into.append(new String(b, 0, n, StandardCharsets.UTF_8));
		} catch (SocketTimeoutException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return into.toString();
	}

	@Test
	public void spaceOfAnotherUser() throws Exception {
		int bob = otherUser("Bob");
		WndFaceWall wall = login();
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
		System.out.println("info: " + ((TextView) space.findViewById(R.id.space_info)).getText());
		Button love = space.findViewById(R.id.space_btn0), block = space.findViewById(R.id.space_btn1);
		assertEquals(space.getString(R.string.mylove), love.getText().toString());
		love.performClick();
		await(() -> space.getString(R.string.cancellove).contentEquals(love.getText()));
		block.performClick();
		await(() -> space.getString(R.string.uncancelchat).contentEquals(block.getText()));
		space.findViewById(R.id.space_btn2).performClick();
		await(() -> space.getString(R.string.request_photo_notice).equals(ShadowToast.getTextOfLatestToast()));
		space.findViewById(R.id.space_btn3).performClick();
		Intent chat = nextStarted();
		assertEquals(WndChat.class.getName(), chat.getComponent().getClassName());
		assertEquals(bob, chat.getExtras().getInt("UserID"));
	}
}

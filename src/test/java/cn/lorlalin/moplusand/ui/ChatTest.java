package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Test;

import stubserver.StubServer;

public class ChatTest extends AppTestBase {

	@AfterClass
	public static void tearDown() {
		StubServer.stop();
	}

	/** A second user speaking UXMP on a plain socket. */
	static class Partner {
		final Socket s;
		final StringBuilder got = new StringBuilder();
		int id;
		String sid;
		int seq = 10;

		Partner() throws Exception {
			s = new Socket("127.0.0.1", 9022);
			s.setSoTimeout(50);
			send("<connect from='0' to='' sid='0' seqid='5' machineid='0'></connect>");
			await(() -> read().contains("<connect"));
			Matcher m = Pattern.compile("to='(\\d+)' sid='(\\w+)'").matcher(got);
			assertTrue(got.toString(), m.find());
			id = Integer.parseInt(m.group(1));
			sid = m.group(2);
		}

		void send(String xml) throws Exception {
			s.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
		}

		void say(int to, int type, String content) throws Exception {
			send("<message from='" + id + "' to='0' sid='" + sid + "' seqid='" + (seq++) + "'><receiverid>" + to
					+ "</receiverid><msgtype>" + type + "</msgtype><content>" + content + "</content></message>");
		}

		String read() {
			try {
				InputStream in = s.getInputStream();
				byte[] b = new byte[8192];
				int n = in.read(b);
				if (n > 0) got.append(new String(b, 0, n, StandardCharsets.UTF_8));
			} catch (SocketTimeoutException e) {
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return got.toString();
		}
	}

	@Test
	public void explore() throws Exception {
		WndFaceWall wall = login();
		int me = cn.lorlalin.moplusand.logic.LogicLoginImpl.getSingleton().getMyUserID();
		Partner p = new Partner();
		p.say(me, 1, "你好[微笑]");
		await(() -> cn.lorlalin.moplusand.logic.LogicChatImpl.getSingleton().LogicChatGetUnReadMessageNum() > 0);
		wall.findViewById(R.id.RightButton).performClick();
		WndContactList list = open(nextStarted());
		ListView lv = list.findViewById(R.id.listview);
		System.out.println("contacts: " + lv.getCount() + " vis=" + lv.getVisibility());
		lv.measure(0,0); lv.layout(0,0,480,800);
		View row = lv.getAdapter().getView(0, null, lv);
		dump(row, "");
		lv.performItemClick(row, 0, 0);
		WndChat chat = open(nextStarted());
		ListView cl = chat.findViewById(R.id.chatlist);
		System.out.println("chat rows: " + cl.getAdapter().getCount());
		for (int i = 1; i < cl.getAdapter().getCount(); i++) dump(cl.getAdapter().getView(i, null, cl), "  ");
	}

	static void dump(View v, String ind) {
		if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " " + ((TextView) v).getText() + " vis=" + v.getVisibility());
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
		}
	}
}

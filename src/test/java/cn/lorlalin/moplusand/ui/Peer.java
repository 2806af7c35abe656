package cn.lorlalin.moplusand.ui;

import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A second user (with a nickname and a head photo) speaking UXMP/UFTP to the server replacement over plain sockets. */
public class Peer {
	public final int id;
	final String sid;
	private final Socket s;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public String got = "";
	private int seq = 1;

	public Peer(String nickname) throws Exception {
		s = new Socket("127.0.0.1", 9022);
		s.setSoTimeout(50);
		String r = call("<connect from='0' to='' sid='0' seqid='0' machineid='0'></connect>", "connect");
		id = Integer.parseInt(attr(r, "to"));
		sid = attr(r, "sid");
		int head = addPhoto(jpeg(0xff884422));
		call(req("user-update", "") + "<nickname>" + nickname + "</nickname><photoid>" + head + "</photoid></user-update>", "user-update");
	}

	static byte[] jpeg(int color) {
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		return o.toByteArray();
	}

	/** Finds this user by id from the face wall, as a person would, and returns the space it opens. */
	WndSpace visit(WndFaceWall wall) throws Exception {
		wall.findViewById(R.id.LeftButton).performClick();
		WndSearchByID search = AppTestBase.open(AppTestBase.nextStarted());
		((EditText) search.findViewById(R.id.input_userid)).setText("" + id);
		search.findViewById(R.id.searchbutton).performClick();
		return AppTestBase.open(AppTestBase.nextStarted());
	}

	String req(String root, String attrs) {
		return "<" + root + " from='" + id + "' to='0' sid='" + sid + "' seqid='" + seq++ + "' " + attrs + ">";
	}

	/** Sends a document and returns the reply of that root, idling the main looper meanwhile. */
	String call(String xml, String root) throws Exception {
		int mark = got.length();
		s.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
		Matcher reply = Pattern.compile("<" + root + "\\b[^>]*(/>|>.*?</" + root + ">)", Pattern.DOTALL).matcher("");
		AppTestBase.await(() -> reply.reset(read().substring(mark)).find());
		return reply.group();
	}

	String say(int to, int type, String content) throws Exception {
		return call(req("message", "") + "<receiverid>" + to + "</receiverid><msgtype>" + type + "</msgtype><content>" + content + "</content></message>", "message");
	}

	/** A picture (2) or voice (3) message: the message, then its file over UFTP. */
	void sendFile(int to, int type, byte[] data) throws Exception {
		upload(Integer.parseInt(tag(say(to, type, ""), "resourceid")), data);
	}

	/** Adds a photo to the peer's album and uploads its bytes; returns the photo id. */
	int addPhoto(byte[] jpeg) throws Exception {
		int photo = Integer.parseInt(tag(call(req("photo-add", "albumid='0' type='0' format='0'") + "</photo-add>", "photo-add"), "photoid"));
		upload(photo, jpeg);
		return photo;
	}

	private void upload(int resource, byte[] data) throws Exception {
		try (Socket f = new Socket("127.0.0.1", 9023)) {
			byte[] h = ("<upload from='" + id + "' to='0' sid='" + sid + "' seqid='" + seq++ + "' resourceid='" + resource
					+ "' start='0' filesize='" + data.length + "'/>").getBytes(StandardCharsets.UTF_8);
			OutputStream o = f.getOutputStream();
			o.write(new byte[] { (byte) h.length, (byte) (h.length >> 8), 0, 0 });
			o.write(h);
			o.write(data);
			f.getInputStream().read(new byte[256]);
		}
	}

	/** Waits, idling the main looper, until a push or reply containing the text has come. */
	void expect(String text) throws Exception {
		AppTestBase.await(() -> read().contains(text));
	}

	/** All this user has received so far, after reading what is there without blocking. */
	public String read() {
		try {
			byte[] b = new byte[8192];
			int n = s.getInputStream().read(b);
			if (n > 0) {
				bytes.write(b, 0, n);
				got = bytes.toString("UTF-8");
			}
		} catch (SocketTimeoutException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return got;
	}

	public void close() throws Exception {
		s.close();
	}

	static String attr(String xml, String name) {
		Matcher m = Pattern.compile(name + "='([^']*)'").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)<").matcher(xml);
		return m.find() ? m.group(1) : null;
	}
}

package cn.lorlalin.moplusand.ui;

import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A second user (with a nickname and a head photo) speaking UXMP/UFTP to the server replacement over plain sockets. */
class Peer {
	final int id;
	final String sid;
	private final Socket s;
	private int seq = 1;

	Peer(String nickname) throws Exception {
		s = new Socket("127.0.0.1", 9022);
		s.setSoTimeout(10000);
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

	/** Sends a document and reads until the reply of that root has come. */
	String call(String xml, String root) throws Exception {
		OutputStream o = s.getOutputStream();
		o.write(xml.getBytes(StandardCharsets.UTF_8));
		StringBuilder got = new StringBuilder();
		InputStream in = s.getInputStream();
		byte[] b = new byte[8192];
		Pattern end = Pattern.compile("<" + root + "\\b[^>]*/>|</" + root + ">");
		while (!end.matcher(got).find()) {
			got.append(new String(b, 0, in.read(b), StandardCharsets.UTF_8));
		}
		return got.substring(got.indexOf("<" + root));
	}

	/** Adds a photo to the peer's album and uploads its bytes; returns the photo id. */
	int addPhoto(byte[] jpeg) throws Exception {
		int photo = Integer.parseInt(tag(call(req("photo-add", "albumid='0' type='0' format='0'") + "</photo-add>", "photo-add"), "photoid"));
		try (Socket f = new Socket("127.0.0.1", 9023)) {
			byte[] h = ("<upload from='" + id + "' to='0' sid='" + sid + "' seqid='" + seq++ + "' resourceid='" + photo
					+ "' start='0' filesize='" + jpeg.length + "'/>").getBytes(StandardCharsets.UTF_8);
			OutputStream o = f.getOutputStream();
			o.write(new byte[] { (byte) h.length, (byte) (h.length >> 8), 0, 0 });
			o.write(h);
			o.write(jpeg);
			f.getInputStream().read(new byte[256]);
		}
		return photo;
	}

	void close() throws Exception {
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

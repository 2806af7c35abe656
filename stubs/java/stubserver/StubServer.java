// Stand-in for the app's server (not available): UXMP on 9022 and UFTP on 9023 at 127.0.0.1,
// written from what the client sends and expects. Network and framing here, state in State.java.
package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class StubServer {
	static final int UXMP_PORT = 9022, UFTP_PORT = 9023;
	private static ServerSocket uxmp, uftp;
	private static final List<Conn> conns = Collections.synchronizedList(new ArrayList<>());
	static State state;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : System.getProperty("moplus.serverdata", "stubs/server-data.xml"));
		System.out.println("stub server: UXMP " + UXMP_PORT + ", UFTP " + UFTP_PORT + " on 127.0.0.1");
		Thread.currentThread().join();
	}

	public static void start() throws IOException {
		start(System.getProperty("moplus.serverdata", "stubs/server-data.xml"));
	}

	public static synchronized void start(String dataFile) throws IOException {
		if (uxmp != null) return;
		if (state == null) state = new State(dataFile); // a restart keeps the data
		uxmp = listen(UXMP_PORT, false);
		uftp = listen(UFTP_PORT, true);
	}

	public static synchronized void stop() {
		try { uxmp.close(); uftp.close(); } catch (Exception e) { }
		synchronized (conns) { for (Conn c : conns) c.close(); conns.clear(); }
		uxmp = uftp = null;
	}

	private static ServerSocket listen(int port, boolean ftp) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress("127.0.0.1", port));
		thread(() -> {
			while (!ss.isClosed()) {
				try {
					Conn c = new Conn(ss.accept(), ftp);
					conns.add(c);
					thread(c::run);
				} catch (IOException e) { }
			}
		});
		return ss;
	}

	private static void thread(Runnable r) {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		t.start();
	}

	/** One client socket; UXMP carries bare XML documents, UFTP LE32 head length, head, data. */
	static class Conn {
		final Socket s;
		final boolean ftp;
		State.User user;

		Conn(Socket s, boolean ftp) { this.s = s; this.ftp = ftp; }

		synchronized void write(byte[] b) {
			try { s.getOutputStream().write(b); s.getOutputStream().flush(); } catch (IOException e) { close(); }
		}

		void write(String xml) { write(xml.getBytes(StandardCharsets.UTF_8)); }

		void writeFtp(String head, byte[] data) {
			byte[] h = head.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			o.write(h.length); o.write(h.length >> 8); o.write(h.length >> 16); o.write(h.length >> 24);
			o.write(h, 0, h.length);
			if (data != null) o.write(data, 0, data.length);
			write(o.toByteArray());
		}

		void close() {
			try { s.close(); } catch (IOException e) { }
		}

		void run() {
			try {
				InputStream in = new BufferedInputStream(s.getInputStream());
				if (ftp) {
					DataInputStream d = new DataInputStream(in);
					while (true) {
						byte[] h = new byte[Integer.reverseBytes(d.readInt())];
						d.readFully(h);
						String head = new String(h, StandardCharsets.UTF_8);
						Element e = parse(head);
						byte[] data = new byte[0];
						if (e != null && e.getTagName().equals("upload")) {
							data = new byte[num(e.getAttribute("filesize"))];
							d.readFully(data);
						}
						try {
							if (e != null) state.handleFtp(this, e, data);
						} catch (RuntimeException x) { x.printStackTrace(); }
					}
				}
				byte[] buf = new byte[8192];
				int len = 0, n;
				while ((n = in.read(buf, len, buf.length - len)) > 0) {
					len += n;
					int end;
					while ((end = cut(buf, len)) > 0) {
						String doc = new String(buf, 0, end, StandardCharsets.UTF_8).trim();
						System.arraycopy(buf, end, buf, 0, len - end);
						len -= end;
						Element e = parse(doc);
						try {
							if (e != null) state.handle(this, e);
						} catch (RuntimeException x) { x.printStackTrace(); }
					}
					if (len == buf.length) buf = Arrays.copyOf(buf, len * 2);
				}
			} catch (IOException e) {
			} finally {
				close();
				conns.remove(this);
				state.dropped(this);
			}
		}
	}

	/** End (exclusive) of the first complete top-level element in b[0..len), or -1. */
	static int cut(byte[] b, int len) {
		int depth = 0, i = 0;
		while (i < len) {
			if (b[i] != '<') { i++; continue; }
			if (i + 1 >= len) return -1;
			byte c = b[i + 1];
			if (c == '?' || c == '!') {
				String end = c == '?' ? "?>" : "-->";
				int j = indexOf(b, len, end, i + 2);
				if (j < 0) return -1;
				i = j + end.length();
				continue;
			}
			int j = i + 1;
			byte q = 0;
			while (j < len && (q != 0 || b[j] != '>')) {
				if (q == 0 && (b[j] == '\'' || b[j] == '"')) q = b[j];
				else if (q == b[j]) q = 0;
				j++;
			}
			if (j >= len) return -1;
			if (c == '/') depth--;
			else if (b[j - 1] != '/') depth++;
			i = j + 1;
			if (depth <= 0) return i;
		}
		return -1;
	}

	private static int indexOf(byte[] b, int len, String s, int from) {
		outer:
		for (int i = from; i + s.length() <= len; i++) {
			for (int k = 0; k < s.length(); k++) if (b[i + k] != s.charAt(k)) continue outer;
			return i;
		}
		return -1;
	}

	static Element parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			System.out.println("stub server: unreadable request " + xml);
			return null;
		}
	}

	static int num(String s) {
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
	}
}

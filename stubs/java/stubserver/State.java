// Stand-in for the app's server (not available): its in-memory state and the answer to every
// request root the client sends. Billing and the SMS gateway are not rebuilt (see charge-cost and
// mobilephone below).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

class State {
	static class User {
		int id, machineId, gender = 1, interest, photoId, points, glamour, vblogStatus;
		String sid = "0", name = "", nickname = "", signature = "", birthday = "", provinceCode = "", cityCode = "",
				intro = "", mobile = "", code, codeMobile, vblogId = "", vblogName = "", token = "", secret = "",
				vblogUrl = "", timestamp = now();
		long beatTime;
		double lat, lng;
		boolean located;
		Set<Integer> likes = new HashSet<>(), blocks = new HashSet<>();
		List<String> outbox = new ArrayList<>();
		StubServer.Conn conn;
		Element search;
	}

	static class Photo { int id, owner, frameid, rank; String desc = ""; }
	static class Msg { int id, type, res, from, to; String content, time; }
	static class GiftHist { int id, giftId, res, from, to; String time; }
	static class Event { int id, type, objType, objId, res, from, to; String time, content; }

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Photo> photos = new LinkedHashMap<>();
	final Map<Integer, byte[]> files = new HashMap<>();
	final Map<Integer, Msg> waitingUpload = new HashMap<>();
	final List<Msg> msgs = new ArrayList<>();
	final List<GiftHist> giftHist = new ArrayList<>();
	final List<Event> events = new ArrayList<>();
	final Element data;
	int nextUser = 10001, nextMachine = 70001, nextRes = 100001, nextMsg = 1, nextNotice = 1, nextEvent = 1;

	State(String dataFile) {
		try {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile)).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + dataFile, e);
		}
		Element cs = first(data, "service");
		User s = new User();
		s.id = num(cs.getAttribute("id"));
		s.nickname = cs.getAttribute("nickname");
		s.gender = num(cs.getAttribute("gender"));
		users.put(s.id, s);
		for (Element g : list(data, "gift")) files.put(num(g.getAttribute("resourceid")), image(num(g.getAttribute("id"))));
	}

	// ---- UXMP ----

	synchronized void handle(StubServer.Conn c, Element e) {
		String root = e.getTagName(), seq = e.getAttribute("seqid");
		if (root.equals("connect")) { connect(c, e, seq); return; }
		if (root.equals("disconnect") || root.equals("send-message") || root.equals("notice")) return; // acks: no reply
		User u = users.get(num(e.getAttribute("from")));
		if (u == null || u.machineId == 0 || !u.sid.equals(e.getAttribute("sid"))) {
			c.write("<" + root + " from='0' to='0' sid='0' seqid='" + esc(seq) + "' result='0' errorcode='1001' errorinfo='not logged in'/>");
			return;
		}
		u.conn = c;
		c.user = u;
		StringBuilder b = new StringBuilder("<").append(root).append(head(u, seq));
		int r = 1;
		switch (root) {
		case "heartbeat": case "shortbeat": {
			String[] cell = e.getAttribute("cellid").split(",");
			try {
				if (cell.length == 2 && Double.parseDouble(cell[1]) != 0) {
					u.lng = Double.parseDouble(cell[0]);
					u.lat = Double.parseDouble(cell[1]);
					u.located = true;
				}
			} catch (NumberFormatException x) { }
			b.append(" result='1' beattime='").append(u.beatTime).append("'/>");
			break;
		}
		case "user-profile": {
			User o = users.get(num(e.getAttribute("userid")));
			if (o == null) { r = 0; break; }
			b.append(" result='1'><user>");
			user(b, o, u);
			b.append("</user></user-profile>");
			break;
		}
		case "user-update": {
			u.name = text(e, "name", u.name);
			u.nickname = text(e, "nickname", u.nickname);
			u.signature = text(e, "signature", u.signature);
			u.gender = num(text(e, "gender", "" + u.gender));
			u.birthday = text(e, "birthday", u.birthday);
			Photo head = photos.get(num(text(e, "photoid", "0")));
			if (head != null && head.owner == u.id) u.photoId = head.id;
			u.provinceCode = text(e, "provincecode", u.provinceCode);
			u.cityCode = text(e, "citycode", u.cityCode);
			u.interest = num(text(e, "interest", "" + u.interest));
			u.intro = text(e, "intro-self", u.intro);
			u.timestamp = now();
			b.append(" result='1' timestamp='").append(u.timestamp).append("'><user>");
			user(b, u, u);
			b.append("</user></user-update>");
			break;
		}
		case "friend-search": {
			if (e.getElementsByTagName("gender").getLength() > 0 || u.search == null) u.search = e;
			int gender = num(text(u.search, "gender", "2")), order = num(text(u.search, "orderby", "0"));
			String key = text(u.search, "keywords", "");
			List<User> found = new ArrayList<>();
			for (User o : users.values())
				if (o != u && o.machineId != 0 && (gender == 2 || o.gender == gender)
						&& (key.isEmpty() || o.nickname.contains(key) || key.equals("" + o.id))) found.add(o);
			found.sort(order == 1 ? Comparator.comparingInt((User o) -> -o.glamour)
					: order == 2 ? Comparator.comparingInt((User o) -> -o.id)
					: Comparator.comparingDouble((User o) -> km(u, o) < 0 ? Double.MAX_VALUE : km(u, o)));
			int start = Math.max(0, num(e.getAttribute("start"))), end = num(e.getAttribute("end"));
			int from = Math.min(start, found.size());
			List<User> page = found.subList(from, Math.max(from, Math.min(end + 1, found.size())));
			b.append(" result='1' type='").append(num(e.getAttribute("type"))).append("' start='").append(start)
					.append("' end='").append(end).append("' total='").append(found.size()).append("' count='").append(page.size()).append("'>");
			for (User o : page) user(b.append("<user>"), o, u).append("</user>");
			b.append("</friend-search>");
			break;
		}
		case "friend-list": {
			int type = num(e.getAttribute("type"));
			List<User> found = new ArrayList<>();
			for (User o : users.values()) {
				boolean mine = u.likes.contains(o.id), theirs = o.likes.contains(u.id);
				if (type == 1 ? mine : type == 2 ? theirs : type == 3 && mine && theirs) found.add(o);
			}
			b.append(" result='1' type='").append(type).append("' groupid='").append(num(e.getAttribute("groupid")))
					.append("' timestamp='").append(now()).append("' count='").append(found.size()).append("'>");
			for (User o : found) user(b.append("<user>"), o, u).append("</user>");
			b.append("</friend-list>");
			break;
		}
		case "user-friend": {
			int type = num(e.getAttribute("type"));
			User o = users.get(num(e.getAttribute("userid")));
			if (o == null || o == u) { r = 0; break; }
			if (type == 0 && u.likes.add(o.id)) notice(o, u, 5, u.nickname + "喜欢了你", 0, 0);
			if (type == 1) u.blocks.add(o.id);
			if (type == 2) u.likes.remove(o.id);
			if (type == 3) u.blocks.remove(o.id);
			b.append(" result='1' type='").append(type).append("' userid='").append(o.id).append("'/>");
			break;
		}
		case "photo-list": {
			int owner = num(e.getAttribute("userid"));
			List<Photo> list = new ArrayList<>();
			for (Photo p : photos.values()) if (p.owner == owner) list.add(0, p);
			b.append(" result='1' userid='").append(owner).append("' albumid='").append(num(e.getAttribute("albumid")))
					.append("' count='").append(list.size()).append("'>");
			for (Photo p : list) photo(b.append("<photo>"), p).append("</photo>");
			b.append("</photo-list>");
			break;
		}
		case "photo-add": {
			int type = num(e.getAttribute("type"));
			Photo p = photos.get(num(e.getAttribute("photoid")));
			if (p == null) {
				p = new Photo();
				p.id = nextRes++;
				p.owner = u.id;
				p.desc = e.getAttribute("desc");
				p.frameid = num(e.getAttribute("frameid"));
				photos.put(p.id, p);
			}
			if (type == 2) u.photoId = p.id;
			b.append(" result='1' albumid='").append(num(e.getAttribute("albumid"))).append("' type='").append(type)
					.append("' format='").append(num(e.getAttribute("format"))).append("' albumtimestamp='").append(now()).append("'>");
			photo(b, p).append("</photo-add>");
			break;
		}
		case "photo-delete": {
			Photo p = photos.get(num(e.getAttribute("photoid")));
			if (p == null || p.owner != u.id) { r = 0; break; }
			photos.remove(p.id);
			files.remove(p.id);
			if (u.photoId == p.id) u.photoId = 0;
			b.append(" result='1' photoid='").append(p.id).append("' albumid='0' albumtimestamp='").append(now()).append("'/>");
			break;
		}
		case "photo-rank": {
			Photo p = photos.get(num(e.getAttribute("photoid")));
			if (p == null) { r = 0; break; }
			p.rank++;
			users.get(p.owner).glamour++;
			b.append(" result='1' photoid='").append(p.id).append("' rankcount='").append(p.rank).append("'/>");
			break;
		}
		case "chat-templet": {
			List<Element> list = list(data, "templet");
			b.append(" result='1' timestamp='").append(esc(data.getAttribute("timestamp"))).append("' count='").append(list.size()).append("'>");
			for (Element t : list) b.append("<templet><id>").append(num(t.getAttribute("id"))).append("</id><content>")
					.append(esc(t.getTextContent().trim())).append("</content></templet>");
			b.append("</chat-templet>");
			break;
		}
		case "message": {
			User o = users.get(num(text(e, "receiverid", "0")));
			if (o == null || o.blocks.contains(u.id)) { r = 0; break; }
			Msg m = new Msg();
			m.id = nextMsg++;
			m.type = num(text(e, "msgtype", "1"));
			m.content = text(e, "content", "");
			m.time = now();
			m.from = u.id;
			m.to = o.id;
			msgs.add(m);
			if (m.type == 2 || m.type == 3) {
				m.res = nextRes++;
				waitingUpload.put(m.res, m);
			} else deliver(m);
			b.append(" result='1'>");
			hist(b, m).append("</message>");
			break;
		}
		case "message-history": {
			int other = num(e.getAttribute("userid")), type = num(e.getAttribute("msgtype"));
			List<Msg> list = new ArrayList<>();
			for (Msg m : msgs)
				if ((m.from == u.id && m.to == other || m.from == other && m.to == u.id) && (type == 0 || m.type == type)) list.add(m);
			list = list.subList(Math.max(0, list.size() - 30), list.size());
			b.append(" result='1' msgtype='").append(type).append("' userid='").append(other).append("' timestamp='")
					.append(now()).append("' count='").append(list.size()).append("'>");
			for (Msg m : list) hist(b.append("<history>"), m).append("</history>");
			b.append("</message-history>");
			break;
		}
		case "chat-friend": {
			Map<Integer, Msg> last = new LinkedHashMap<>();
			for (int i = msgs.size() - 1; i >= 0; i--) {
				Msg m = msgs.get(i);
				int other = m.from == u.id ? m.to : m.to == u.id ? m.from : 0;
				if (other != 0 && !last.containsKey(other)) last.put(other, m);
			}
			b.append(" result='1' timestamp='").append(now()).append("' count='").append(last.size()).append("'>");
			for (Map.Entry<Integer, Msg> en : last.entrySet())
				hist(brief(b.append("<chatuser>"), users.get(en.getKey()), u).append("<history>"), en.getValue()).append("</history></chatuser>");
			b.append("</chat-friend>");
			break;
		}
		case "gift-list": {
			List<Element> list = list(data, "gift");
			b.append(" result='1' timestamp='").append(esc(data.getAttribute("timestamp"))).append("' count='").append(list.size()).append("'>");
			for (Element g : list) {
				b.append("<gift><giftid>").append(num(g.getAttribute("id"))).append("</giftid>");
				el(b, "giftname", g.getAttribute("name"));
				b.append("<pointvalue>").append(num(g.getAttribute("points"))).append("</pointvalue>");
				el(b, "desc", g.getAttribute("desc"));
				el(b, "sendtip", g.getAttribute("sendtip"));
				el(b, "recvtip", g.getAttribute("recvtip"));
				b.append("<resourceid>").append(num(g.getAttribute("resourceid"))).append("</resourceid></gift>");
			}
			b.append("</gift-list>");
			break;
		}
		case "send-gift": {
			User o = users.get(num(text(e, "receiverid", "0")));
			Element g = null;
			for (Element x : list(data, "gift")) if (x.getAttribute("id").equals(text(e, "giftid", ""))) g = x;
			if (o == null || g == null) { r = 0; break; }
			int cost = num(g.getAttribute("points"));
			if (u.points < cost) {
				b.append(" result='9' errorcode='1003' errorinfo='not enough points'/>");
				break;
			}
			u.points -= cost;
			o.glamour += cost;
			GiftHist h = new GiftHist();
			h.id = nextMsg++;
			h.giftId = num(g.getAttribute("id"));
			h.res = num(g.getAttribute("resourceid"));
			h.time = now();
			h.from = u.id;
			h.to = o.id;
			giftHist.add(h);
			String what = "送给" + o.nickname + "一个" + g.getAttribute("name");
			event(4, 4, h.giftId, h.res, u.id, o.id, what);
			notice(o, u, 4, u.nickname + "送给你一个" + g.getAttribute("name"), h.giftId, h.res);
			b.append(" result='1' pointvalue='").append(u.points).append("'>");
			ghist(b, h).append("</send-gift>");
			break;
		}
		case "gift-history": {
			int type = num(e.getAttribute("type")), who = num(e.getAttribute("userid"));
			List<GiftHist> list = new ArrayList<>();
			for (GiftHist h : giftHist) if (type == 2 ? h.from == who : h.to == who) list.add(0, h);
			b.append(" result='1' type='").append(type).append("' userid='").append(who).append("' timestamp='")
					.append(now()).append("' count='").append(list.size()).append("'>");
			for (GiftHist h : list) ghist(b, h);
			b.append("</gift-history>");
			break;
		}
		case "event-list": {
			int who = num(e.getAttribute("userid")), type = num(e.getAttribute("eventtype"));
			List<Event> list = new ArrayList<>();
			for (Event v : events) if ((v.from == who || v.to == who) && (type == 0 || v.type == type)) list.add(0, v);
			b.append(" result='1' timestamp='").append(now()).append("' type='").append(num(e.getAttribute("type")))
					.append("' userid='").append(who).append("' eventtype='").append(type).append("' count='").append(list.size()).append("'>");
			for (Event v : list) {
				b.append("<event><eventid>").append(v.id).append("</eventid><eventtime>").append(v.time)
						.append("</eventtime><eventtype>").append(v.type).append("</eventtype>");
				el(b, "content", v.content);
				b.append("<objecttype>").append(v.objType).append("</objecttype><objectid>").append(v.objId)
						.append("</objectid><resourceid>").append(v.res).append("</resourceid><senderid>").append(v.from).append("</senderid>");
				el(b, "sender", users.get(v.from).nickname);
				b.append("<receiverid>").append(v.to).append("</receiverid>");
				el(b, "receiver", users.get(v.to).nickname);
				b.append("</event>");
			}
			b.append("</event-list>");
			break;
		}
		case "entreat": {
			User o = users.get(num(e.getAttribute("touserid")));
			if (o == null) { r = 0; break; }
			notice(o, u, 10, u.nickname + "想看你的更多照片", 0, 0);
			b.append(" result='1'/>");
			break;
		}
		case "mobilephone": {
			u.codeMobile = e.getAttribute("mobile");
			u.code = String.format("%04d", new Random().nextInt(10000));
			// The SMS gateway is not rebuilt: the code it would send is printed.
			System.out.println("stub server: SMS to " + u.codeMobile + ": verification code " + u.code);
			b.append(" result='1'/>");
			break;
		}
		case "verification-code": {
			if (u.code == null || !u.code.equals(e.getAttribute("code"))) { r = 0; break; }
			u.mobile = u.codeMobile;
			u.code = null;
			b.append(" result='1'/>");
			break;
		}
		case "vblog-profile": {
			int type = num(e.getAttribute("type"));
			u.vblogStatus |= type;
			u.vblogId = text(e, "id", u.vblogId);
			u.vblogName = text(e, "screen_name", u.vblogName);
			u.token = text(e, "accesstoken", u.token);
			u.secret = text(e, "accesstokensecret", u.secret);
			u.vblogUrl = text(e, "blogurl", u.vblogUrl);
			b.append(" result='1' type='").append(type).append("'/>");
			break;
		}
		case "charge-info": {
			b.append(" result='1'>");
			el(b, "chargedesc", first(data, "chargedesc").getTextContent().trim());
			for (Element p : list(data, "cost")) {
				b.append("<cost><costid>").append(num(p.getAttribute("id"))).append("</costid><pointvalue>").append(num(p.getAttribute("points")))
						.append("</pointvalue><costvalue>").append(esc(p.getAttribute("value"))).append("</costvalue>");
				el(b, "desc", p.getAttribute("desc"));
				b.append("</cost>");
			}
			b.append("</charge-info>");
			break;
		}
		case "charge-cost":
			// Billing is not rebuilt: a top-up is answered unpaid and adds no points.
			b.append(" result='0' errorcode='1004' errorinfo='unpaid' type='").append(num(e.getAttribute("type")))
					.append("' costid='").append(num(e.getAttribute("costid"))).append("' touserid='").append(u.id)
					.append("' srcpointvalue='").append(u.points).append("' destpointvalue='").append(u.points).append("'/>");
			break;
		case "charge-consume": {
			int v = num(e.getAttribute("consumevalue"));
			if (v < 0 || u.points < v) {
				b.append(" result='9' errorcode='1003' errorinfo='not enough points'/>");
				break;
			}
			u.points -= v;
			b.append(" result='1' consumevalue='").append(v).append("' pointvalue='").append(u.points).append("'/>");
			break;
		}
		default:
			r = 0;
		}
		c.write(r == 1 ? b.toString() : "<" + root + head(u, seq) + " result='0'/>");
	}

	private void connect(StubServer.Conn c, Element e, String seq) {
		User u = null;
		if (e.hasAttribute("machineid")) {
			int mid = num(e.getAttribute("machineid"));
			for (Element b : list(data, "blocked")) if (mid != 0 && num(b.getAttribute("machineid")) == mid) {
				c.write("<connect from='0' to='0' sid='0' seqid='" + esc(seq) + "' result='4' errorinfo='account blocked'/>");
				return;
			}
			for (User o : users.values()) if (mid != 0 && o.machineId == mid) u = o;
			if (u == null) {
				u = new User();
				u.id = nextUser++;
				u.machineId = mid != 0 ? mid : nextMachine++;
				u.points = num(data.getAttribute("initialpoints"));
				u.birthday = "19900101"; // the client's date picker can only start from a birthday
				u.beatTime = Long.parseLong(data.getAttribute("beattime"));
				users.put(u.id, u);
			}
			u.sid = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
		} else {
			User o = users.get(num(e.getAttribute("from")));
			if (o != null && o.machineId != 0 && o.sid.equals(e.getAttribute("sid"))) u = o;
		}
		if (u == null) {
			c.write("<connect from='0' to='0' sid='0' seqid='" + esc(seq) + "' result='0' errorinfo='unknown session'/>");
			return;
		}
		u.conn = c;
		c.user = u;
		c.write("<connect" + head(u, seq) + " result='1' machineid='" + u.machineId + "' beattime='" + u.beatTime
				+ "' userstatus='1' savepicpoints='" + num(data.getAttribute("savepicpoints")) + "' customerserviceid='"
				+ num(first(data, "service").getAttribute("id")) + "' maxpicsize='" + num(data.getAttribute("maxpicsize"))
				+ "' appversion='' url=''/>");
		for (String p : u.outbox) c.write(p);
		u.outbox.clear();
	}

	synchronized void dropped(StubServer.Conn c) {
		if (c.user != null && c.user.conn == c) c.user.conn = null;
	}

	// ---- UFTP ----

	synchronized void handleFtp(StubServer.Conn c, Element e, byte[] bytes) {
		String root = e.getTagName(), seq = e.getAttribute("seqid");
		User u = users.get(num(e.getAttribute("from")));
		if (root.equals("disconnect")) return;
		String h = "<" + root + head(u, seq);
		if (u == null || !u.sid.equals(e.getAttribute("sid"))) { c.writeFtp(h + " result='0' datasize='0'/>", null); return; }
		if (root.equals("upload")) {
			int res = num(e.getAttribute("resourceid")), start = num(e.getAttribute("start"));
			if (res == 0) res = nextRes++;
			byte[] old = files.get(res);
			if (start > 0 && old != null) {
				byte[] joined = Arrays.copyOf(old, old.length + bytes.length);
				System.arraycopy(bytes, 0, joined, old.length, bytes.length);
				bytes = joined;
			}
			files.put(res, bytes);
			Photo p = photos.get(res);
			if (p != null && old == null) event(1, 1, p.id, p.id, p.owner, p.owner, "上传了一张新照片");
			Msg m = waitingUpload.remove(res);
			if (m != null) deliver(m);
			c.writeFtp(h + " result='1' resourceid='" + res + "' datasize='0'/>", null);
		} else if (root.equals("download") && num(e.getAttribute("type")) == 3) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			StringBuilder list = new StringBuilder();
			int n = 0;
			for (Element f : list(e, "file")) {
				byte[] d = files.get(num(f.getAttribute("resourceid")));
				if (d == null) continue;
				n++;
				list.append("<file resourceid='").append(num(f.getAttribute("resourceid"))).append("' size='").append(d.length).append("'/>");
				all.write(d, 0, d.length);
			}
			c.writeFtp(h + " result='1' count='" + n + "' datasize='" + all.size() + "'>" + list + "</download>", all.toByteArray());
		} else if (root.equals("download")) {
			int res = num(e.getAttribute("resourceid"));
			byte[] d = files.get(res);
			c.writeFtp(h + (d == null ? " result='0' resourceid='" + res + "' datasize='0'/>"
					: " result='1' resourceid='" + res + "' datasize='" + d.length + "'/>"), d);
		} else c.writeFtp(h + " result='0' datasize='0'/>", null);
	}

	// ---- pushes, events ----

	private void deliver(Msg m) {
		User to = users.get(m.to), from = users.get(m.from);
		StringBuilder b = new StringBuilder("<send-message").append(head(to, "0")).append(" result='1'>");
		b.append("<msgid>").append(m.id).append("</msgid><msgtype>").append(m.type).append("</msgtype><content>").append(esc(m.content))
				.append("</content><resourceid>").append(m.res).append("</resourceid><thumbnailresid>").append(m.res)
				.append("</thumbnailresid><sendtime>").append(m.time).append("</sendtime><receiverid>").append(to.id)
				.append("</receiverid><receiver>").append(esc(to.nickname)).append("</receiver><offlinemsg>")
				.append(to.conn == null ? 1 : 0).append("</offlinemsg>");
		brief(b.append("<sender>"), from, to).append("</sender></send-message>");
		push(to, b.toString());
	}

	private void notice(User to, User from, int type, String content, int objectId, int res) {
		StringBuilder b = new StringBuilder("<notice").append(head(to, "0")).append(" result='1'>");
		b.append("<noticeid>").append(nextNotice++).append("</noticeid><type>").append(type).append("</type><content>").append(esc(content))
				.append("</content><objectid>").append(objectId).append("</objectid><resourceid>").append(res)
				.append("</resourceid><sendtime>").append(now()).append("</sendtime><receiverid>").append(to.id)
				.append("</receiverid><receiver>").append(esc(to.nickname)).append("</receiver>");
		brief(b.append("<sender>"), from, to).append("</sender></notice>");
		push(to, b.toString());
	}

	private void push(User to, String xml) {
		if (to.conn != null) to.conn.write(xml);
		else to.outbox.add(xml);
	}

	private void event(int type, int objType, int objId, int res, int from, int to, String content) {
		Event v = new Event();
		v.id = nextEvent++;
		v.type = type;
		v.objType = objType;
		v.objId = objId;
		v.res = res;
		v.from = from;
		v.to = to;
		v.content = content;
		v.time = now();
		events.add(v);
	}

	// ---- XML pieces ----

	private static String head(User u, String seq) {
		return " from='0' to='" + (u == null ? 0 : u.id) + "' sid='" + (u == null ? "0" : u.sid) + "' seqid='" + esc(seq) + "'";
	}

	private StringBuilder user(StringBuilder b, User o, User viewer) {
		brief(b, o, viewer);
		el(b, "timestamp", o.timestamp);
		el(b, "signature", o.signature);
		el(b, "birthday", o.birthday);
		el(b, "provincecode", o.provinceCode);
		el(b, "citycode", o.cityCode);
		b.append("<interest>").append(o.interest).append("</interest>");
		el(b, "intro-self", o.intro);
		b.append("<glamour>").append(o.glamour).append("</glamour>");
		int fans = 0;
		for (User f : users.values()) if (f.likes.contains(o.id)) fans++;
		b.append("<fans>").append(fans).append("</fans>");
		if (o == viewer) {
			b.append("<point>").append(o.points).append("</point><mobilestatus>").append(o.mobile.isEmpty() ? 0 : 1).append("</mobilestatus>");
			el(b, "mobilephone", o.mobile);
			el(b, "accesstoken", o.token);
			el(b, "accesstokensecret", o.secret);
		}
		return b;
	}

	/** Fields shared by USER, CHATUSER and the sender of a push. */
	private StringBuilder brief(StringBuilder b, User o, User viewer) {
		b.append("<id>").append(o.id).append("</id>");
		el(b, "name", o.name.isEmpty() ? o.nickname : o.name); // the client shows a chat user by name
		el(b, "nickname", o.nickname);
		b.append("<gender>").append(o.gender).append("</gender>");
		if (o.birthday.length() == 8)
			b.append("<age>").append(Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - num(o.birthday.substring(0, 4)))).append("</age>");
		for (String n : new String[] {"photoid", "sphotoid", "mphotoid", "bphotoid"}) b.append('<').append(n).append('>').append(o.photoId).append("</").append(n).append('>');
		b.append("<albumid>0</albumid>");
		double km = km(viewer, o);
		el(b, "distance", km >= 0 ? String.format(Locale.US, "%.1f", km) : "?"); // the client always shows a distance
		int rel = (viewer.likes.contains(o.id) ? 1 : 0) + (o.likes.contains(viewer.id) ? 2 : 0);
		b.append("<block>").append(viewer.blocks.contains(o.id) ? 1 : 0).append("</block><relation>").append(rel).append("</relation>");
		b.append("<vblogstatus>").append(o.vblogStatus).append("</vblogstatus>");
		el(b, "vblogid", o.vblogId);
		el(b, "vblogname", o.vblogName);
		el(b, "vblogurl", o.vblogUrl);
		return b;
	}

	private static StringBuilder photo(StringBuilder b, Photo p) {
		for (String n : new String[] {"photoid", "sphotoid", "mphotoid", "bphotoid"}) b.append('<').append(n).append('>').append(p.id).append("</").append(n).append('>');
		el(b, "desc", p.desc);
		return b.append("<frameid>").append(p.frameid).append("</frameid><rank>").append(p.rank).append("</rank>");
	}

	private StringBuilder hist(StringBuilder b, Msg m) {
		b.append("<msgid>").append(m.id).append("</msgid><msgtype>").append(m.type).append("</msgtype>");
		el(b, "content", m.content);
		b.append("<resourceid>").append(m.res).append("</resourceid><thumbnailresid>").append(m.res).append("</thumbnailresid><sendtime>")
				.append(m.time).append("</sendtime><senderid>").append(m.from).append("</senderid>");
		el(b, "sender", users.get(m.from).nickname);
		b.append("<receiverid>").append(m.to).append("</receiverid>");
		return el(b, "receiver", users.get(m.to).nickname);
	}

	private StringBuilder ghist(StringBuilder b, GiftHist h) {
		b.append("<ghistory><msgid>").append(h.id).append("</msgid><giftid>").append(h.giftId).append("</giftid><resourceid>").append(h.res)
				.append("</resourceid><sendtime>").append(h.time).append("</sendtime><senderid>").append(h.from).append("</senderid>");
		el(b, "sender", users.get(h.from).nickname);
		b.append("<receiverid>").append(h.to).append("</receiverid>");
		return el(b, "receiver", users.get(h.to).nickname).append("</ghistory>");
	}

	private static StringBuilder el(StringBuilder b, String name, String value) {
		if (value != null && !value.trim().isEmpty()) b.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
		return b;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	// ---- helpers ----

	private static double km(User a, User b) {
		if (!a.located || !b.located) return -1;
		double p = Math.toRadians(b.lat - a.lat) / 2, q = Math.toRadians(b.lng - a.lng) / 2;
		double h = Math.sin(p) * Math.sin(p) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(q) * Math.sin(q);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	private static String text(Element e, String name, String dflt) {
		NodeList l = e.getElementsByTagName(name);
		return l.getLength() > 0 ? l.item(0).getTextContent().trim() : dflt;
	}

	private static Element first(Element e, String name) {
		return (Element) e.getElementsByTagName(name).item(0);
	}

	private static List<Element> list(Element e, String name) {
		List<Element> l = new ArrayList<>();
		NodeList n = e.getElementsByTagName(name);
		for (int i = 0; i < n.getLength(); i++) l.add((Element) n.item(i));
		return l;
	}

	private static int num(String s) { return StubServer.num(s); }

	static String now() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

	/** A plain picture for a gift whose image is only referenced by its resource id. */
	private static byte[] image(int seed) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((seed * 0.17f) % 1f, 0.6f, 0.95f));
		g.fillRect(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.fillOval(16, 16, 32, 32);
		g.dispose();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", o); } catch (Exception e) { }
		return o.toByteArray();
	}
}

/*
 * Handles the two wire formats with SAX. For UXMP, parserXmlAndCut scans raw stream bytes for the
 * end of the first complete top-level element so the caller can cut off one packet, and parserXml
 * hands that packet to a fresh ProtocalXMLContentHandler. For UFTP, the XML head gives the seqid
 * and the size of the binary data that follows. parserUftpXml then looks up the pending request by
 * seqid, builds the response from the head attributes and the data, and passes it to
 * ProtocalUtilsBundles.invokeCallback.
 */
package cn.lorlalin.moplusand.protocal;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import cn.lorlalin.moplusand.common.message.MultyFileDownloadResp;
import cn.lorlalin.moplusand.common.message.ReqHead;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadResp;
import cn.lorlalin.moplusand.common.message.UploadFileResp;

/**
 * 协议报文解析：UXMP流切包与解析，UFTP头解析
 */
public class ProtocalXmpParser {

	/**
	 * Built eagerly; it keeps no state, so all callers share it without interfering.
	 */
	private static ProtocalXmpParser singleton = new ProtocalXmpParser();

	public static ProtocalXmpParser getSingleton() {
		return singleton;
	}

	private static void parse(String xml, DefaultHandler handler) throws Exception {
		// A new factory and parser per call, so no parser state carries over between packets.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	/**
	 * 解析一个完整的UXMP报文，结果由ProtocalXMLContentHandler回调
	 */
	public void parserXml(String xml) {
		try {
			// A new handler per packet, so no state carries from one packet to the next. Parse
			// errors are logged and the packet is dropped.
			parse(xml, new ProtocalXMLContentHandler());
		} catch (Exception e) {
			ProtocalUtilsBundles.log("parserXml error:" + xml, e);
		}
	}

	/**
	 * 返回流中第一个完整报文最后一个字节('>')的位置，不完整时返回0
	 */
	public int parserXmlAndCut(byte[] buf) {
		// depth counts open elements, and the first tag that brings it back to 0 or below ends the
		// packet. For example, for <a x="1>"><b/></a>, the tag <a ...> makes 1, the self-closing
		// <b/> leaves 1, and </a> makes 0, so the index of that last '>' is returned.
		int depth = 0;
		for (int i = 0; i < buf.length; i++) {
			if (buf[i] != '<') {
				continue;
			}
			if (i + 1 >= buf.length) {
				// A '<' as the last byte means the tag is cut off, so the caller waits for more
				// data.
				return 0;
			}
			byte next = buf[i + 1];
			if (next == '?' || next == '!') { // 声明、注释、CDATA
				// Picks the terminator: ?> for declarations, --> for comments, ]]> for CDATA, and
				// > for other <! forms such as DOCTYPE. None of these change depth.
				String end = next == '?' ? "?>" : (startsWith(buf, i, "<!--") ? "-->" : (startsWith(buf, i, "<![CDATA[") ? "]]>" : ">"));
				i = indexOf(buf, end, i + 2);
				if (i < 0) {
					return 0;
				}
				// Moves i to the terminator's last byte so the loop's i++ resumes just after it.
				i += end.length() - 1;
				continue;
			}
			byte quote = 0;
			int j = i + 1;
			for (; j < buf.length; j++) {
				// A '>' inside a quoted attribute value does not end the tag.
				if (quote != 0) {
					if (buf[j] == quote) {
						quote = 0;
					}
				} else if (buf[j] == '\'' || buf[j] == '"') {
					quote = buf[j];
				} else if (buf[j] == '>') {
					break;
				}
			}
			if (j >= buf.length) {
				return 0;
			}
			if (next == '/') {
				depth--;
			} else if (buf[j - 1] != '/') {
				depth++;
			}
			if (depth <= 0) {
				return j;
			}
			i = j;
		}
		return 0;
	}

	private static boolean startsWith(byte[] buf, int from, String s) {
		// True only when the first match found from 'from' starts exactly there.
		return indexOf(buf, s, from) == from;
	}

	private static int indexOf(byte[] buf, String s, int from) {
		outer: for (int i = from; i + s.length() <= buf.length; i++) {
			for (int k = 0; k < s.length(); k++) {
				// Compares a byte with a char; the patterns passed in here are all ASCII.
				if (buf[i + k] != s.charAt(k)) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * 解析UFTP头，返回根节点及其子节点的属性
	 */
	private static List<Attributes> parseHead(String head) throws Exception {
		final List<Attributes> list = new ArrayList<Attributes>();
		parse(head, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				// SAX may reuse the Attributes object after startElement returns, so each one is
				// copied. The list ends up with every element's attributes in document order, root
				// first.
				list.add(new AttributesImpl(attributes));
			}
		});
		return list;
	}

	private static int headInt(String head, String name) {
		try {
			// Reads the attribute from the root; any failure, including a missing attribute, gives
			// 0.
			return Integer.parseInt(parseHead(head).get(0).getValue(name));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * UFTP头后二进制数据的长度(DataSize)
	 */
	public int parserHeadXmlAndGetDataSizes(String head) {
		return headInt(head, "datasize");
	}

	public int getSeqidFromXml(String head) {
		return headInt(head, "seqid");
	}

	/**
	 * 解析UFTP回应，按请求的commandId组装回应对象并回调
	 */
	public void parserUftpXml(String head, byte[] data) {
		try {
			List<Attributes> list = parseHead(head);
			Attributes root = list.get(0);
			int seqid = Integer.parseInt(root.getValue("seqid"));
			String value = root.getValue("result");
			// A missing result attribute counts as 0.
			int result = value == null ? 0 : Byte.parseByte(value);
			Object req = ProtocalUtilsBundles.getReqMap().get(seqid);
			Object resp = null;
			// A response is built only for result 1 with a known pending request; otherwise the
			// callback still runs with a null response.
			if (result == 1 && req != null) {
				switch (((ReqHead) req).getCommandId()) {
				// Command 26 maps to a single-file download response, 27 to an upload response
				// carrying the new resource id, and 13 to a multi-file download. Any other command
				// leaves resp null.
				case 26:
					resp = file(root.getValue("resourceid"), data);
					break;
				case 27:
					UploadFileResp upload = new UploadFileResp();
					upload.setResourceId(Integer.parseInt(root.getValue("resourceid")));
					resp = upload;
					break;
				case 13:
					MultyFileDownloadResp multy = new MultyFileDownloadResp();
					int offset = 0;
					// Each element after the root describes one file, and the data is cut in
					// element order by size; for example, sizes 3 and 5 give bytes 0-2 and 3-7.
					for (Attributes file : list.subList(1, list.size())) {
						int size = Integer.parseInt(file.getValue("size"));
						multy.getFileList().add(file(file.getValue("resourceid"), Arrays.copyOfRange(data, offset, offset + size)));
						offset += size;
					}
					multy.setCount(multy.getFileList().size());
					resp = multy;
					break;
				}
			}
			// Runs even when resp is null; an exception before this point means no callback at
			// all.
			ProtocalUtilsBundles.invokeCallback(seqid, result, resp);
		} catch (Exception e) {
			ProtocalUtilsBundles.log("parserUftpXml error:" + head, e);
		}
	}

	private static SingleFileDownloadResp file(String resourceId, byte[] data) {
		SingleFileDownloadResp file = new SingleFileDownloadResp();
		file.setResourceId(Integer.parseInt(resourceId));
		file.setData(data);
		return file;
	}
}

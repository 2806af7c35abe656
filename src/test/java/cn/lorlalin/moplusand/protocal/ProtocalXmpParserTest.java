/*
 * Tests how the protocol parser finds message boundaries in a stream. parserXmlAndCut takes UTF-8
 * bytes and returns the byte index of the last character of the first complete XML document, or 0
 * while no document is complete yet. Cases cover leading whitespace, self-closing roots, markup
 * inside quoted attributes, declarations and comments, and multi-byte text. Other tests read the
 * datasize and root seqid from UFTP head XML and check the byte order of the short conversions.
 */
package cn.lorlalin.moplusand.protocal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.lorlalin.moplusand.utils.TransferTools;

import org.junit.Test;

public class ProtocalXmpParserTest {

	private final ProtocalXmpParser parser = ProtocalXmpParser.getSingleton();

	private int cut(String s) throws Exception {
		// The input is encoded as UTF-8, so the result is a byte offset and not a char index.
		return parser.parserXmlAndCut(s.getBytes("UTF-8"));
	}

	@Test
	public void cutWaitsForACompleteDocument() throws Exception {
		// 0 means "wait for more": empty input, whitespace only, an unfinished start tag, an open
		// root, and a quoted ">" inside an unclosed tag all give 0.
		assertEquals(0, cut(""));
		assertEquals(0, cut(" \n\t"));
		assertEquals(0, cut("<friend-list seqid='1'"));
		assertEquals(0, cut("<friend-list seqid='1'><user><id>3</id></user>"));
		assertEquals(0, cut("<a x='>'"));
	}

	@Test
	public void cutEndsAtTheFirstDocument() throws Exception {
		String first = "<friend-list seqid='1'><user><id>3</id></user></friend-list>";
		// The first document is 60 chars long, so cut returns 59, the index of its final ">"; the
		// heartbeat after it is left for the next call.
		assertEquals(first.length() - 1, cut(first + "<heartbeat seqid='2'/>"));
	}

	@Test
	public void cutSkipsLeadingWhitespace() throws Exception {
		String doc = "\n  <connect seqid='1'></connect>";
		// The leading newline and spaces count toward the offset, but the trailing newline is not
		// included.
		assertEquals(doc.length() - 1, cut(doc + "\n"));
	}

	@Test
	public void cutTakesASelfClosingRoot() throws Exception {
		String doc = "<heartbeat seqid='7' beattime='180000' />";
		// A root that closes itself with "/>" ends the document, even though an unfinished
		// "<notice>" follows.
		assertEquals(doc.length() - 1, cut(doc + "<notice>"));
	}

	@Test
	public void cutIgnoresMarkupInQuotedAttributes() throws Exception {
		String doc = "<a x='>' y=\"/>\" z='</a>'><b c='>'/></a>";
		// Markup-like characters inside single or double quotes never close a tag or the root.
		assertEquals(doc.length() - 1, cut(doc));
	}

	@Test
	public void cutSkipsDeclarationAndComments() throws Exception {
		String doc = "<?xml version='1.0'?><!-- <a> --><a>x</a>";
		// The declaration and the comment holding "<a>" are skipped, so the root is the real <a>
		// element.
		assertEquals(doc.length() - 1, cut(doc));
	}

	@Test
	public void cutCountsBytesNotChars() throws Exception {
		String doc = "<message><content>你好</content></message>";
		// Each of the two Chinese characters takes 3 bytes in UTF-8, so the byte-based answer is 4
		// larger than the char length minus 1.
		assertEquals(doc.getBytes("UTF-8").length - 1, cut(doc));
	}

	@Test
	public void uftpHeadGivesDataSize() {
		assertEquals(1234, parser.parserHeadXmlAndGetDataSizes(
				"<download from='1' to='h' sid='s' seqid='1001' result='1' resourceid='5' datasize='1234'/>"));
		// A head with no datasize attribute gives 0.
		assertEquals(0, parser.parserHeadXmlAndGetDataSizes("<upload seqid='1001' result='0'/>"));
	}

	@Test
	public void uftpHeadGivesSeqidFromTheRoot() {
		// The seqid comes from the root element (1002), not from the child file element's
		// seqid='5'.
		assertEquals(1002, parser.getSeqidFromXml(
				"<download seqid='1002' result='1' count='1' datasize='3'><file resourceid='9' size='3' seqid='5'/></download>"));
		assertEquals(0, parser.getSeqidFromXml("<download result='0'/>"));
	}

	@Test
	public void shortsTakeTheUftpByteOrder() {
		// The low byte comes first: 0x1234 becomes {0x34, 0x12}, and bytesToShort reverses it.
		assertArrayEquals(new byte[] { 0x34, 0x12 }, TransferTools.shortToBytes((short) 0x1234));
		assertEquals((short) 0x1234, TransferTools.bytesToShort(TransferTools.shortToBytes((short) 0x1234)));
	}
}

/*
 * Builds a request to download a single file. A self-closing download element carries the head
 * fields plus type, resourceid and url. Unlike the plain-text requests, the result is framed with
 * a four-byte length before the XML bytes.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.utils.TransferTools;

public class SnsMessageSingleDownloadRequest extends SnsMessageReq {

	private SingleFileDownloadReq  singleFileDownloadReq;

	/**
	 * The request is stored unchecked, and toBytes reads its type, resource id and url without a
	 * null guard, so a non-null request is required.
	 */
	public SnsMessageSingleDownloadRequest(SingleFileDownloadReq req){
		this.singleFileDownloadReq = req;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer msg = new StringBuffer();
		msg.append("<download ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");
		
		// type and resourceid are written unescaped inside single quotes.
		msg.append(" type=").append("'"+singleFileDownloadReq.getType()+"'");
		msg.append(" resourceid=").append("'"+singleFileDownloadReq.getResourceId()+"'");
		// url passes through convertSpecChar, so its quotes and ampersands stay inside the attribute.
		msg.append(" url=").append("'"+ProtocalUtilsBundles.convertSpecChar(singleFileDownloadReq.getUrl())+"'");

		msg.append(" />");
		// The log shows only the XML, not the length prefix added below.
		ProtocalUtilsBundles.log("singleFileDownloadReq REQ: " + msg.toString());
		
		// 4-byte length prefix followed by the xml body
		byte []messageBodys = msg.toString().getBytes();
		// The frame is four bytes longer than the body, e.g. a 120-byte body gives a 124-byte
		// array whose first four bytes come from intToBytes(120).
		byte []messageBodys_temp = new byte[messageBodys.length+4];
		byte []lenArray = TransferTools.intToBytes(messageBodys.length);
		System.arraycopy(lenArray, 0, messageBodys_temp, 0, 4);
		// The body is copied starting at offset 4, right after the prefix, so the two arrays never
		// overlap.
		System.arraycopy(messageBodys, 0, messageBodys_temp, 4,messageBodys.length);
		
		
		return messageBodys_temp;
	}

}

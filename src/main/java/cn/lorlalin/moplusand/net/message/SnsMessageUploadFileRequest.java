/*
 * Serializes one file-chunk upload request into a binary frame. The frame is a length prefix, then
 * a self-closing upload XML element built from the request head and the UploadFileReq, then the
 * chunk's raw bytes. toBytes reads snsReqHead from the superclass, so the head must be filled in
 * before it is called.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.utils.TransferTools;

public class SnsMessageUploadFileRequest extends SnsMessageReq {
	
	private UploadFileReq uploadFileReq;
	
	public SnsMessageUploadFileRequest(UploadFileReq uploadFileReq) {
		this.uploadFileReq = uploadFileReq;
	}
	
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<upload ");
		
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		
		
		// Null from and to become empty quoted attributes and a null sid becomes '0', so every
		// attribute is always written; only the file name is passed through convertSpecChar.
		sb.append(" from=").append((strFrom != null) ? ("'" + strFrom + "'") : "''");
		sb.append(" to=").append((strTo != null) ? ("'" + strTo + "'") : "''");
		sb.append(" sid=").append((strSid != null) ? ("'" + strSid + "'") : "'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		
		sb.append(" resourceid=").append("'" + uploadFileReq.getResourceId() + "'");
		String fileName = uploadFileReq.getFileName();
		sb.append(" filename=").append("'" + (fileName == null ? "" : ProtocalUtilsBundles.convertSpecChar(fileName)) + "'");
		sb.append(" filesize=").append("'" + uploadFileReq.getFileSize() + "'");
		sb.append(" start=").append("'" + uploadFileReq.getStart() + "'");
		sb.append(" end=").append("'" + uploadFileReq.getEnd() + "'");
		
		sb.append(" />");
		ProtocalUtilsBundles.log("UploadFile REQ: " + sb.toString());
		
		// 4-byte XML length header, then the XML, then the raw file data
		byte[] xmlBytes = sb.toString().getBytes();
		// The length is taken from the encoded bytes, not the character count, so the prefix
		// matches what follows. Example: 120 XML bytes plus a 1000-byte chunk give a 1124-byte
		// frame, with the XML at offsets 4 to 123 and the data from offset 124.
		byte[] retBytes = new byte[xmlBytes.length + 4 + uploadFileReq.getDataBytes().length];
		System.arraycopy(TransferTools.intToBytes(xmlBytes.length), 0, retBytes, 0, 4);
		System.arraycopy(xmlBytes, 0, retBytes, 4, xmlBytes.length);
		System.arraycopy(uploadFileReq.getDataBytes(), 0, retBytes, xmlBytes.length + 4, uploadFileReq.getDataBytes().length);
		return retBytes;
	}
			

}

/*
 * Serializes a multi-file download request as a download element holding one file child per
 * requested item, then prefixes the result with its own byte length. The constructor substitutes
 * an empty MultyFileDownloadReq for null, so toBytes can read type, count and the file list
 * without checking the request itself. The header attributes come from the inherited request head
 * as in the other request classes.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.utils.TransferTools;

/**
 * 多文件请求下载
 * 
 * request：路径列表
 * 
 * 格式：  <download from='' to='' sid='' seqid='' type='1' count='n' >
			< file resourceid='xxxxxx'  url='' />
			...
	 		</download>
 */
public class SnsMessageMultyDownloadRequest extends SnsMessageReq {
	private MultyFileDownloadReq multyFileDownloadReq;

	public SnsMessageMultyDownloadRequest(MultyFileDownloadReq req) {
		if (req != null) {
			this.multyFileDownloadReq = req;
		} else {
			multyFileDownloadReq = new MultyFileDownloadReq();
		}

	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<download ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''").append(" to=")
				.append(strTo != null ? ("'" + strTo + "'") : "''").append(" sid=")
				.append(strSid != null ? ("'" + strSid + "'") : "'0'").append(" seqid=")
				.append("'").append(strSeqid).append("'");
		// 内容段
		sb.append(" type=").append("'" + multyFileDownloadReq.getType() + "'").append(" count=")
				.append("'" + multyFileDownloadReq.getCount() + "'").append(" >");
		// Each entry becomes one "<file .../>" element inside the download element. A null url is
		// sent as ''.
		for (int i = 0; i < multyFileDownloadReq.getFilesReqList().size(); i++) {
			FilesReqInfo fileReq = multyFileDownloadReq.getFilesReqList().get(i);
			// resourceid is quoted without conversion, while a non-null url is passed through
			// ProtocalUtilsBundles.convertSpecChar first.
			sb.append("<file resourceid=").append("'" + fileReq.getResourceId() + "'")
					.append("  url=").append((fileReq.getUrl() != null ? ("'" + ProtocalUtilsBundles.convertSpecChar(fileReq.getUrl()) + "'") : "''"))
					.append(" />");
		}
		// 加包尾
		sb.append("</download>");
		
		// Logged before framing, so the log shows the bare XML without the length prefix.
		ProtocalUtilsBundles.log("MultyFileDownload REQ: " + sb.toString());
		
		// The length is measured after encoding with the default charset, so it counts bytes
		// rather than characters.
		byte[] xmlBytes = sb.toString().getBytes();
		// Four extra bytes hold the length; e.g. a 120-byte XML body yields a 124-byte array with
		// 120 encoded in positions 0 to 3 and the XML from position 4.
		byte[] retBytes = new byte[xmlBytes.length + 4];
		// 先写4字节长度信息
		System.arraycopy(TransferTools.intToBytes(xmlBytes.length), 0, retBytes, 0, 4);
		System.arraycopy(xmlBytes, 0, retBytes, 4, xmlBytes.length);
		return retBytes;
	}
}

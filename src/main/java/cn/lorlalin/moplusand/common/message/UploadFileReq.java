/*
 * Serializable file-upload request stamped with command id 27, holding a resource id, file name,
 * file size, start and end ints, a byte array, a format, the ids nSrcID, nUserID and nMsgID, and a
 * send time.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 单个文件上传请求
 */
public class UploadFileReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -9220796746083148993L;

	private int resourceId;
	private String fileName;
	/**
	 * An int, so sizes above Integer.MAX_VALUE, 2147483647 bytes, cannot be held.
	 */
	private int fileSize;
	/**
	 * Nothing here checks start, end, fileSize and dataBytes.length against one another, so
	 * callers must keep them consistent.
	 */
	private int start;
	private int end;
	/**
	 * Starts as an empty array, not null; setDataBytes and getDataBytes pass the same array by
	 * reference, so changes made after setting show up in the request.
	 */
	private byte[] dataBytes = new byte[0];
	private int format;
	/**
	 * Accessors use a lowercase n right after get and set, as in getnSrcID, so bean tools see
	 * properties named nSrcID, nUserID and nMsgID.
	 */
	private int nSrcID;
	private int nUserID;
	private int nMsgID;
	private String sendTime;

	public UploadFileReq() {
		setCommandId(27);
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public void setDataBytes(byte[] dataBytes) {
		this.dataBytes = dataBytes;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public int getnSrcID() {
		return nSrcID;
	}

	public void setnSrcID(int nSrcID) {
		this.nSrcID = nSrcID;
	}

	public int getnUserID() {
		return nUserID;
	}

	public void setnUserID(int nUserID) {
		this.nUserID = nUserID;
	}

	public int getnMsgID() {
		return nMsgID;
	}

	public void setnMsgID(int nMsgID) {
		this.nMsgID = nMsgID;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}

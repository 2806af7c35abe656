/*
 * Holds the head fields of a server response. The SnsHead is created up front, so getSnsHead never
 * returns null.
 */
package cn.lorlalin.moplusand.net.message;

/**
 * 响应包头: SnsHead + result, errorcode, errorinfo
 */
public class SnsRespHead {

	/**
	 * No setter: callers fill the head through the returned object.
	 */
	private SnsHead snsHead = new SnsHead();
	private byte result;
	private String errorcode;
	private String errorinfo;

	public SnsHead getSnsHead() {
		return snsHead;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
}

/*
 * Holds the reply to a connect request: the ConnectionResp payload plus a heartbeat interval, a
 * new address and a port, all set through setters. This class does no parsing itself.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ConnectionResp;

public class SnsMessageConnectionResponse extends SnsMessageResp {
	 /**
	  * Starts as an empty ConnectionResp, so the getter returns non-null until a setter stores
	  * null; the int fields start at 0 and newAddress starts at null.
	  */
	 private ConnectionResp connectionResp = new ConnectionResp();
	 private int beatTime;
	 private String newAddress;
	 private int port;

	public ConnectionResp getConnectionResp() {
		return connectionResp;
	}

	public void setConnectionResp(ConnectionResp connectionResp) {
		this.connectionResp = connectionResp;
	}


	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}

	public int getBeatTime() {
		return beatTime;
	}

	public void setBeatTime(int beatTime) {
		this.beatTime = beatTime;
	}

	public String getNewAddress() {
		return newAddress;
	}

	public void setNewAddress(String newAddress) {
		this.newAddress = newAddress;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	
}

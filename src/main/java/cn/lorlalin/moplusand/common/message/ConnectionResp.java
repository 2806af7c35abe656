/*
 * Serializable connection response carrying the user id, the string sId, a machine id, a user
 * status byte, savePicPoints, a customer-service id, a max picture size, a client version string
 * and a url. Several of these, such as machineId, maxPicSize and url, have setters only.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 连接(登录)响应
 */
public class ConnectionResp implements Serializable {
	private static final long serialVersionUID = -6080382963727913811L;

	private int userId;
	/**
	 * Its accessors are getSId and setSId; bean tools that derive property names from them see a
	 * property named SId, not sId.
	 */
	private String sId;
	private int machineId;
	private byte userStatus;
	private int savePicPoints;
	private int customerServiceId;
	private int maxPicSize;
	private String clientVersion;
	private String url;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public void setMachineId(int machineId) {
		this.machineId = machineId;
	}

	public void setUserStatus(byte userStatus) {
		this.userStatus = userStatus;
	}

	public int getSavePicPoints() {
		return savePicPoints;
	}

	public void setSavePicPoints(int savePicPoints) {
		this.savePicPoints = savePicPoints;
	}

	public int getCustomerServiceId() {
		return customerServiceId;
	}

	public void setCustomerServiceId(int customerServiceId) {
		this.customerServiceId = customerServiceId;
	}

	public void setMaxPicSize(int maxPicSize) {
		this.maxPicSize = maxPicSize;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

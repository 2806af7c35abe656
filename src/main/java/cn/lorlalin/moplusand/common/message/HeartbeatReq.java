/*
 * Serializable heartbeat request stamped with command id 11, carrying a long-heartbeat flag, a
 * network type string, a latitude and longitude pair, a location string and a list of
 * LocationInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.LocationInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 心跳请求
 */
public class HeartbeatReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 2109356730578023018L;

	private boolean longHeartBeat;
	private String netType;
	/**
	 * Plain doubles default to 0.0, so an unset position reads as 0.0, 0.0 rather than as missing.
	 */
	private double latitude;
	private double longitude;
	private String locationInfo;
	/**
	 * Typed as ArrayList rather than List; setLocationList stores the caller's list by reference,
	 * so later changes to it show up here, and null is accepted.
	 */
	private ArrayList<LocationInfo> locationList = new ArrayList<LocationInfo>();

	public HeartbeatReq() {
		setCommandId(11);
	}

	public boolean isLongHeartBeat() {
		return longHeartBeat;
	}

	public void setLongHeartBeat(boolean longHeartBeat) {
		this.longHeartBeat = longHeartBeat;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	public ArrayList<LocationInfo> getLocationList() {
		return locationList;
	}

	public void setLocationList(ArrayList<LocationInfo> locationList) {
		this.locationList = locationList;
	}
}

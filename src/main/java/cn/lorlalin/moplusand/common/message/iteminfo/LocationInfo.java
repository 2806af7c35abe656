/*
 * Carries one base station's identity for the heartbeat report as four strings: MCC, MNC, LAC and
 * cellId. They are stored as given; nothing here parses or checks them.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 一个基站(心跳上报)
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = -7205453588122574882L;

	private String MCC;
	private String MNC;
	private String LAC;
	private String cellId;

	public String getMCC() {
		return MCC;
	}

	public void setMCC(String MCC) {
		this.MCC = MCC;
	}

	public String getMNC() {
		return MNC;
	}

	public void setMNC(String MNC) {
		this.MNC = MNC;
	}

	public String getLAC() {
		return LAC;
	}

	public void setLAC(String LAC) {
		this.LAC = LAC;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}
}

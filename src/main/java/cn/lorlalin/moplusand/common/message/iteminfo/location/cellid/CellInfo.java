/*
 * Holds one cell tower's identifiers and signal strength as strings and renders them as a JSON
 * object for a location request. Values are inserted unquoted, so each field must already hold a
 * numeric literal for the text to parse as JSON.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

public class CellInfo {
	private String CellID;								//cellid
	private String MCC;									//国家ID
	private String MNC;									//本网络id
	private String LAC;									//本地区id
	private String SignalStrength;						//信号强度
	public String getCellID() {
		return CellID;
	}
	public void setCellID(String cellID) {
		CellID = cellID;
	}
	public String getMCC() {
		return MCC;
	}
	public void setMCC(String mCC) {
		MCC = mCC;
	}
	public String getMNC() {
		return MNC;
	}
	public void setMNC(String mNC) {
		MNC = mNC;
	}
	public String getLAC() {
		return LAC;
	}
	public void setLAC(String lAC) {
		LAC = lAC;
	}
	public String getSignalStrength() {
		return SignalStrength;
	}
	public void setSignalStrength(String signalStrength) {
		SignalStrength = signalStrength;
	}
	/**
	 * Emits the fields in a fixed order, with age always 0 and timing_advance a fixed constant. A
	 * null field prints as null.
	 */
	public String toString(){
		String cellstr = "{\n" +
				"\"cell_id\": " + this.CellID  + ",\n" +
				"\"location_area_code\": " + this.LAC  + ",\n" +
				"\"mobile_country_code\": " + this.MCC  + ",\n" +
				"\"mobile_network_code\": " + this.MNC  + ",\n" +
				"\"age\": 0,\n" +
				"\"signal_strength\": " + this.SignalStrength  + ",\n" +
				"\"timing_advance\": 5555\n" +
				"}";

		return cellstr;
	}
	
}

/*
 * Collects request settings and a list of CellInfo towers, and serializes them into the JSON body
 * that LocationTools posts. String fields are written quoted, while MCC and MNC are written
 * unquoted. request_address is always true, so the reply carries an address. Callers fill the
 * fields through the setters and add towers through getCellInfoList before calling toString.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import java.util.ArrayList;

public class LocationRequestMessage {
	private String Version;
	private String Host;
	private String AccessToken;
	private String RadioType;
	private String Carrier;
	private String Language;
	private String MCC;							//host mobile country code
	private String MNC;							//host mobile net code
	/**
	 * Created empty in the constructor so toString can loop even when no tower was added. If
	 * setCellInfoList stores null, toString will throw.
	 */
	private ArrayList<CellInfo> CellInfoList;
	
	public LocationRequestMessage(){
		CellInfoList = new ArrayList<CellInfo>();
	}
	
	
	public ArrayList<CellInfo> getCellInfoList() {
		return CellInfoList;
	}
	public void setCellInfoList(ArrayList<CellInfo> cellInfoList) {
		CellInfoList = cellInfoList;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getHost() {
		return Host;
	}
	public void setHost(String host) {
		Host = host;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	public String getRadioType() {
		return RadioType;
	}
	public void setRadioType(String radioType) {
		RadioType = radioType;
	}
	public String getCarrier() {
		return Carrier;
	}
	public void setCarrier(String carrier) {
		Carrier = carrier;
	}
	public String getLanguage() {
		return Language;
	}
	public void setLanguage(String language) {
		Language = language;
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
	public String toString(){
		String json = "{\n" +
				"\"version\": \"" + this.Version  + "\",\n" +
				"\"host\": \"" + this.Host  + "\",\n" +
				"\"access_token\": \"" + this.AccessToken  + "\",\n" +
				"\"home_mobile_country_code\": " + this.MCC  + ",\n" +
				"\"home_mobile_network_code\": " + this.MNC  + ",\n" +
				"\"radio_type\": \"" + this.RadioType  + "\",\n" +
				"\"carrier\": \"" + this.Carrier  + "\",\n" +

				"\"request_address\": true,\n" +
				"\"address_language\": \"" + this.Language  + "\",\n" +

				"\"cell_towers\": [\n";
		// Puts a separator only between entries, so two towers give "{...},\n{...}" and an empty
		// list gives "cell_towers": [\n].
		for (int i = 0; i < CellInfoList.size(); i++){
			CellInfo cell = CellInfoList.get(i);
			if ( i > 0){
				json += ",\n";
			}
			json += cell.toString();
		}
		json += "]\n";
		json += "}";
		return json;
	}
	
}

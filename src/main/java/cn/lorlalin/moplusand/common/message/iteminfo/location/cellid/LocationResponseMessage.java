/*
 * Parses the JSON reply to a cell-location request into latitude, longitude and an optional
 * AddressInfo. All parsing happens in the constructor, which does not throw. Any failure is logged
 * and leaves the remaining fields at their defaults: 0 for the coordinates and null for Address.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import org.json.JSONObject;

public class LocationResponseMessage {
	private  float Latitude;
	private  float Longitude;
	private AddressInfo Address;
	public float getLatitude() {
		return Latitude;
	}
	public void setLatitude(float latitude) {
		Latitude = latitude;
	}
	public float getLongitude() {
		return Longitude;
	}
	public void setLongitude(float longitude) {
		Longitude = longitude;
	}
	public AddressInfo getAddress() {
		return Address;
	}
	public void setAddress(AddressInfo address) {
		Address = address;
	}
	/**
	 * Reads "location" as a string and parses it again. Latitude and longitude are read as strings
	 * and converted with Float.valueOf. Address is set only when "address" is non-empty, and
	 * country, country_code, region and city are all required. If one of them is missing,
	 * getString throws after Address has already been created, leaving the earlier fields set.
	 */
	public  LocationResponseMessage(String responseStr){
		try{
			JSONObject jsonObject = new JSONObject(responseStr);
			if (jsonObject.has("location")){
				String strL = jsonObject.getString("location");
				if (strL != null && strL.length() > 0){
					JSONObject jsonObject1 = new JSONObject(strL);
					this.Latitude = Float.valueOf(jsonObject1.getString("latitude"));
					this.Longitude = Float.valueOf(jsonObject1.getString("longitude"));
					String strAddr = jsonObject1.getString("address");
					if (strAddr != null && strAddr.length() > 0){
						JSONObject jsonObject2 = new JSONObject(strAddr);
						this.Address = new AddressInfo();
						this.Address.setCountry(jsonObject2.getString("country"));
						this.Address.setCountryCode(jsonObject2.getString("country_code"));
						this.Address.setRegion(jsonObject2.getString("region"));
						this.Address.setCity(jsonObject2.getString("city"));
					}
				}
			}else{
				// Without a "location" key the constructor logs and returns, leaving every field
				// at its default.
				ProtocalUtilsBundles.log(" GOOGLE API NOT RETURE 'LOCATION' JSONOBJECT IN JSON");
				return;
			}
				
		}catch (Exception e) {
			ProtocalUtilsBundles.log("catch excption in LocationResponseMessage", e);
		}
	}
	
}

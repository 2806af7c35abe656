/*
 * Collects the country, country code, region and city from a cell-based location lookup, each
 * stored through its own setter as a plain string.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

/**
 * 基站定位返回的地址
 */
public class AddressInfo {
	private String country;
	private String countryCode;
	private String region;
	private String city;

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCity(String city) {
		this.city = city;
	}
}

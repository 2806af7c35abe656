/*
 * Wraps one geocoding result as its list of address components, which stays null when nothing
 * assigns it.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location;

import java.util.List;

/**
 * 地理编码结果
 */
public class Result {
	private List<AddressComponents> address_components;

	public List<AddressComponents> getAddress_components() {
		return address_components;
	}
}

/*
 * Holds one geocoding address component: its long name and its type tags, exposed through getters
 * only.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location;

/**
 * 地址组成部分
 */
public class AddressComponents {
	private String long_name;
	private String[] types;

	public String getLong_name() {
		return long_name;
	}

	public String[] getTypes() {
		return types;
	}
}

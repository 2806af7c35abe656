/*
 * Holds the reply to an entreat request as an EntreatResp, created empty so the getter returns
 * non-null unless the setter is given null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.EntreatResp;

public class SnsMessageEntreatResponse extends SnsMessageResp {
	private EntreatResp entreatResp = new EntreatResp();

	public EntreatResp getEntreatResp() {
		return entreatResp;
	}

	public void setEntreatResp(EntreatResp entreatResp) {
		this.entreatResp = entreatResp;
	}
}

/*
 * Holds the reply to an event-list request as an EventListResp, created empty so the getter
 * returns non-null until the setter stores null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.EventListResp;

public class SnsMessageEventListResponse extends SnsMessageResp {
	EventListResp eventListResp = new EventListResp();

	public EventListResp getEventListResp() {
		return eventListResp;
	}

	public void setEventListResp(EventListResp eventListResp) {
		this.eventListResp = eventListResp;
	}

}

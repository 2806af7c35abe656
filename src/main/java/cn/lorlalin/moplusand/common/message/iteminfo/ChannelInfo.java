/*
 * Serializable record of a channel id and five strings, shortcode, command, prefix, suffix and
 * filterword, each settable but with no getter here.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 短信充值通道
 */
public class ChannelInfo implements Serializable {
	private static final long serialVersionUID = -4419092534260783005L;

	/**
	 * These private fields have no getters, so only serialization or reflection reads them back.
	 */
	private int channelId;
	private String shortcode;
	private String command;
	private String prefix;
	private String suffix;
	private String filterword;

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setFilterword(String filterword) {
		this.filterword = filterword;
	}
}

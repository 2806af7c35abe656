/*
 * Holds the parsed result of a weibo binding request; the field starts as an empty BindWeiboResp,
 * so the getter is non-null until a setter passes null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.BindWeiboResp;

/**
 * 微博的Resp
 */
public class SnsMessageBindWeiboResponse extends SnsMessageResp {
	private BindWeiboResp bindWeiboResp = new BindWeiboResp();

	public BindWeiboResp getBindWeiboResp() {
		return bindWeiboResp;
	}

	public void setBindWeiboResp(BindWeiboResp bindWeiboResp) {
		this.bindWeiboResp = bindWeiboResp;
	}

}

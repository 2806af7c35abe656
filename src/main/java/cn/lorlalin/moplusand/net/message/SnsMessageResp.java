/*
 * Base for incoming responses, giving each subclass a protected response head created at
 * construction.
 */
package cn.lorlalin.moplusand.net.message;

/**********
 消息响应
 *********/
public abstract class SnsMessageResp {

	// 构造响应包头
	protected SnsRespHead snsRespHead = new SnsRespHead();

	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	
}

/*
 * Serializable request with no fields of its own; construction stamps command id 30.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 微博操作请求
 */
public class VBlogOperatorReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -7096641252083133237L;

	public VBlogOperatorReq() {
		setCommandId(30);
	}
}

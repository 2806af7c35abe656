/*
 * Serializable response carrying one byte type field, which exposes a setter but no getter.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 绑定微博响应
 */
public class BindWeiboResp implements Serializable {
	private static final long serialVersionUID = 926352105436040224L;

	private byte type;

	public void setType(byte type) {
		this.type = type;
	}
}

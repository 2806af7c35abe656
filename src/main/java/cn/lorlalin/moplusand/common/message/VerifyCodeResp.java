/*
 * Serializable response type that declares no fields besides its serialVersionUID.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 验证码校验响应
 */
public class VerifyCodeResp implements Serializable {
	private static final long serialVersionUID = -6683699260854282384L;
}

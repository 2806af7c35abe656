/*
 * Marks a disconnect request; with no constructor of its own, its commandId stays 0 unless a
 * caller sets it.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 退出请求
 */
public class DisconnectReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -7010436421001926652L;
}

/*
 * Serializable response type that declares no fields besides its serialVersionUID.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 计算距离响应
 */
public class CalDistanceResp implements Serializable {
	private static final long serialVersionUID = 2195240462780090938L;
}

/*
 * Carries no fields; only its arrival and type signal a result.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 求Call响应
 */
public class EntreatResp implements Serializable{
	private static final long serialVersionUID = -5069786559620573513L;

	public EntreatResp(){
	}
	
}

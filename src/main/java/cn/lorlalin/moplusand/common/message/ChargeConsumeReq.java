/*
 * Sends a consume value and a path as a request with command id 2, set after ReqHead's own
 * initialisation.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 花费请求
 *
 */
public class ChargeConsumeReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -5516323526146391044L;
	
	//流水的主键
	private int consumeValue;
    /**
     * Null until setPath is called.
     */
    private String Path;

	public String getPath() {
		return Path;
	}
	public void setPath(String path) {
		Path = path;
	}
	public ChargeConsumeReq(){
		super();
		setCommandId(2);
	}
	
	public int getConsumeValue() {
		return consumeValue;
	}
	
	public void setConsumeValue(int consumeValue) {
		this.consumeValue = consumeValue;
	}
	
}

/*
 * Holds the fields shared by the request classes: a command id that most of them set in their
 * constructors, a target, and a creation time.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 *请求头
 */
public class ReqHead implements Serializable{
	private static final long serialVersionUID = -2849398186369452270L;
	//命令号
	protected int commandId;
	//这个包要发向的目标
	protected int target;
	/**
	 * Taken from System.currentTimeMillis when the object is built, so it records construction
	 * time in epoch milliseconds. It does not record send time unless setReqTime overwrites it.
	 */
	private long reqTime = System.currentTimeMillis();
	
	public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}
	
}

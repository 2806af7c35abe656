/*
 * Holds the parsed reply to the add/remove-friend request in an OperatorUserResp that is created
 * empty at construction and replaced through its setter.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.OperatorUserResp;

public class SnsMessageOperatorUserResponse extends SnsMessageResp {
	private OperatorUserResp operatorUserResp = new OperatorUserResp();

	public OperatorUserResp getOperatorUserResp() {
		return operatorUserResp;
	}

	public void setOperatorUserResp(OperatorUserResp operatorUserResp) {
		this.operatorUserResp = operatorUserResp;
	}

}

/*
 * Asks for charge information under command id 4 and carries no fields beyond ReqHead.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 充值信息的列表请求
 *
 */
public class ChargeInfoListReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -9088303869439786191L;

	public ChargeInfoListReq(){
		super();
		setCommandId(4);
	}
	
}

/*
 * Carries a verification code string as a ReqHead message whose constructor sets command id 61.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class VerifyCodeReq extends ReqHead implements Serializable
{

	private static final long serialVersionUID = 2604999669254638103L;
	
	private String code;

	
	public VerifyCodeReq()
	{
		super();
		this.setCommandId(61);
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}

package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class UserProfileReq extends ReqHead implements Serializable
{
	
	private static final long serialVersionUID = 4720700688807169629L;
	
	/**
	 * 要获取资料的用户id
	 */
	private int userid;

	
	/**
	 * @return the userid
	 */
	public int getUserid()
	{
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(int userid)
	{
		this.userid = userid;
	}

	public UserProfileReq()
	{
		super();
		// Command id 28 marks a profile request. The userid field stays 0 until it is set.
		this.setCommandId(28);
	}
}

/*
 * Carries the parameters of a search request as a ReqHead message with command id 23: paging
 * bounds, filters such as gender, age range, distance and keywords, a sort choice, and a flag
 * marking a new search that starts out true. It can also hold a cloned snapshot of another
 * SearchReq in tmpReq, so a caller can keep earlier values to compare against or restore after
 * editing this one.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class SearchReq extends ReqHead implements Serializable,Cloneable
{
	
	private static final long serialVersionUID = 3082758830666878645L;
	
	//排序规则
	private byte orderby;
	
	//内搜 用户id
	private int  searchUserId;
	
	//是否为新的搜索
	private boolean ifNewSearch = true;
	
	private byte type;
	private int start;
	private int end;
	private byte gender;
	private byte ageFrom;
	private byte ageTo;
	private byte locateSort;
	private byte userStatus;
	private int distance;
	private String keywords;

    /**
     * Relies on the inherited clone returning an object of this runtime class; with Object.clone
     * the copy is shallow, so tmpReq is shared with the original rather than duplicated.
     */
    @Override
    public SearchReq clone() throws CloneNotSupportedException
    {
        return (SearchReq) super.clone();
    }

    public SearchReq()
	{
		super();
		// Set after super() so that a new request reports command 23, whatever the ReqHead
		// constructor assigned.
		this.setCommandId(23);
	}

	public byte getOrderby()
	{
		return orderby;
	}
	public void setOrderby(byte orderby)
	{
		this.orderby = orderby;
	}
	public int getSearchUserId() {
		return searchUserId;
	}
	public void setSearchUserId(int searchUserId) {
		this.searchUserId = searchUserId;
	}
    public boolean isIfNewSearch() {
        return ifNewSearch;
    }
    public void setIfNewSearch(boolean ifNewSearch) {
        this.ifNewSearch = ifNewSearch;
    }
	public byte getType()
	{
		return type;
	}
	public void setType(byte type)
	{
		this.type = type;
	}
	public int getStart()
	{
		return start;
	}
	public void setStart(int start)
	{
		this.start = start;
	}
	public int getEnd()
	{
		return end;
	}
	public void setEnd(int end)
	{
		this.end = end;
	}
	public byte getGender()
	{
		return gender;
	}
	public void setGender(byte gender)
	{
		this.gender = gender;
	}
	public byte getAgeFrom()
	{
		return ageFrom;
	}
	public void setAgeFrom(byte ageFrom)
	{
		this.ageFrom = ageFrom;
	}
	public byte getAgeTo()
	{
		return ageTo;
	}
	public void setAgeTo(byte ageTo)
	{
		this.ageTo = ageTo;
	}
	public byte getLocateSort()
	{
		return locateSort;
	}
	public void setLocateSort(byte locateSort)
	{
		this.locateSort = locateSort;
	}
	public byte getUserStatus()
	{
		return userStatus;
	}
	public void setUserStatus(byte userStatus)
	{
		this.userStatus = userStatus;
	}
	public String getKeywords()
	{
		return keywords;
	}
	public void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}
	public int getDistance()
	{
		return distance;
	}
	public void setDistance(int distance)
	{
		this.distance = distance;
	}
	
    /**
     * Stays null until setTmpReq is called; it is not transient, so it is serialized together with
     * the request.
     */
    private SearchReq tmpReq = null;

    public SearchReq getTmpReq() {
        return tmpReq;
    }

    //旧值的副本保存到 tmpReq 中
    public void setTmpReq(SearchReq tmpReq1) {
        try {
            // Stores a copy rather than the argument, so later setters on the argument leave it
            // alone: after setTmpReq(req) and req.setStart(20), getTmpReq().getStart() still
            // returns the earlier start. A null argument throws NullPointerException here, which
            // the catch does not handle.
            this.tmpReq = tmpReq1.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // When cloning fails, the old snapshot is dropped rather than kept, so getTmpReq then
            // returns null.
            this.tmpReq = null;
        }
    }
	
	
}

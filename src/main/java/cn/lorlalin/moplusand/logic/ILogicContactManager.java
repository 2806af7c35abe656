/*
 * Declares contact operations: friend lists by listType, paged buddy search, operations on another
 * user, head icons for a range of users, and pushed friend status. Paged calls bound each page
 * with startIndex and endIndex, and most calls take a ResultBody listener.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.PushFriendsStatusResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.util.List;

public interface ILogicContactManager {

	public List<UserInfo> ContactManagerFriendsList(ResultBody pListener, byte listType);

	/**
	 * Search with an explicit order and forced refresh; the shorter overload below omits
	 * orderBy and forceRefresh.
	 */
	public SearchResp ContactManagerSerchBuddyBegin_ex(ResultBody pListener, boolean isStart, byte Gender,
			int localSort, int orderBy, int startIndex, int endIndex, boolean forceRefresh);
	
	public SearchResp ContactManagerSerchBuddyBegin(ResultBody pListener, boolean isStart, byte Gender,
			int localSort, int startIndex, int endIndex);

	/**
	 * Continues a search with the page from startIndex to endIndex.
	 */
	public SearchResp ContactManagerSerchBuddyNext(ResultBody pListener, int startIndex, int endIndex);

	/**
	 * Applies the byte code Operator to the user dstUserId and returns nothing to the caller.
	 */
	public void ContactManagerOperator(ResultBody pListener, int dstUserId,	byte Operator);


	public void ContactManagerDelFriendsList(int listType);

	/**
	 * Takes an existing UserInfo list plus a target and the index range whose head icons are
	 * wanted.
	 */
	public List<UserInfo> ContactManagerHeads(ResultBody pListener, List<UserInfo> uiList, int target, int startIndex, int endIndex);

	public void ContactManagerReleaseSearchHead();

	public String ContactManagergetLastsearchtime();

	public void ContactManagerPushFriendState(PushFriendsStatusResp resp);
	
	/**
	 * Takes no listener or arguments, unlike the search calls that also return SearchResp.
	 */
	public SearchResp	ContactManagergetSearchCache();
}

package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.PushFriendsStatusResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.util.List;

/**
 * Friend list, buddy search and contact operations.
 */
public interface ILogicContactManager {

	public List<UserInfo> ContactManagerFriendsList(ResultBody pListener, byte Onlyonline);

	/**
	 * Search with explicit page size and paging direction; the shorter overload below omits
	 * pageSize and isUpDown.
	 */
	public SearchResp ContactManagerSerchBuddyBegin_ex(ResultBody pListener, boolean isStart, byte Gender,
			int AgeFrom, int AgeTo, int startPos, int pageSize, boolean isUpDown);
	
	public SearchResp ContactManagerSerchBuddyBegin(ResultBody pListener, boolean isStart, byte Gender,
			int AgeFrom, int AgeTo, int startPos);

	/**
	 * Continues a search from startPos with the given page size.
	 */
	public SearchResp ContactManagerSerchBuddyNext(ResultBody pListener, int startPos, int pageSize);

	public void ContactManagerOperator(ResultBody pListener, int dstUserId,	byte Operator);


	public void ContactManagerDelFriendsList(int userId);

	public List<UserInfo> ContactManagerHeads(ResultBody pListener, List<UserInfo> uiList, int pageSize, int pageNum, int max_size);

	public void ContactManagerReleaseSearchHead();

	public String ContactManagergetLastsearchtime();

	public void ContactManagerPushFriendState(PushFriendsStatusResp resp);
	
	public SearchResp	ContactManagergetSearchCache();
}

/*
 * Manages friend search and friend lists for the UI through one lazily created instance, keeping
 * cached responses in static fields shared by all callers. A search begin compares the requested
 * filters with conditions saved to a file, to decide whether to reuse the cached search file or
 * delete it. It then compares them with the last stored SearchReq to release head bitmaps when
 * filters change, and sends the search through ProtocalFactory.getDemand(). Paging reuses the
 * stored request as a template, and friend lists fall back from memory to the file cache. Head
 * loading records the visible window in one of three ReqIndex fields and frees bitmaps outside it.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.FriendListReq;
import cn.lorlalin.moplusand.common.message.FriendListResp;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.OperatorUserReq;
import cn.lorlalin.moplusand.common.message.PushFriendsStatusResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.util.List;

/*
 * Logic处理交友的相关数据
 * 提供交友数据处理的接口，及数据层快速查询接口
 */
public class LogicContactManagerImpl implements ILogicContactManager {

	/**
	 * Created on the first getSingleton call; every other static field here is shared with it.
	 */
	private static LogicContactManagerImpl contactManagerCore = null;
	// 搜索友友：查询数据缓存
	public static SearchResp searchList = null;
	// 搜索友友：是否首页，是否筛选，最后一次请求数据
	public static SearchReq  searchReq  = null;
	// 推荐友友
	public static FriendListResp recombody = null;
	// 用户喜欢的人
	public static FriendListResp userlikebody = null;
	// 喜欢用户的人
	public static FriendListResp likeuserbody = null;
	// 互相喜欢的人
	public static FriendListResp eachlikebody = null;

	/**
	 * Updated by ContactManagerHeads only when etype is the search-icon target.
	 */
	public ReqIndex SearchIndex=new ReqIndex();// 搜索友友
	/**
	 * Updated by ContactManagerHeads only for the user-like-friend icon target.
	 */
	public ReqIndex FriendIndex=new ReqIndex();// 我喜欢的
	/**
	 * Updated by ContactManagerHeads only for the like-user-friend icon target.
	 */
	public ReqIndex FanIndex=new ReqIndex();// 喜欢我的
	
	/**
	 * Set from the file's last-modify timer whenever a search begin reuses the cached search file.
	 */
	public String lastsearchtime = null;	// 请求的时间（文件缓存匹配判断）
	private LogicContactManagerImpl() {

	}
	
	/**
	 * Start and end of the last page requested; ContactManagerSerchBuddyNext compares against them
	 * to skip a repeated page.
	 */
	public SearchReq reqSearch = new SearchReq(); //最后一次翻页请求、清界面在用	

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public synchronized static LogicContactManagerImpl getSingleton() {
		if (contactManagerCore == null) {
			contactManagerCore = new LogicContactManagerImpl();
		}
		return contactManagerCore;
	}

	public ReqIndex getSearchIndex() {
		return SearchIndex;
	}
	public ReqIndex getFriendIndex() {
		return FriendIndex;
	}
	public ReqIndex getFanIndex() {
		return FanIndex;
	}
	
	@Override
	public String ContactManagergetLastsearchtime() {
		return lastsearchtime;
	}

	/**
	 * Writes through getSingleton, which is this same instance since only one is ever created.
	 */
	public void setLastsearchtime(String lastsearchtime) {
		LogicContactManagerImpl.getSingleton().lastsearchtime = lastsearchtime;
	}
	
	public FriendListResp getRecombody() {
		return recombody;
	}

	public void setRecombody(FriendListResp recombody) {
		LogicContactManagerImpl.recombody = recombody;
	}

	public FriendListResp getUserlikebody() {
		return userlikebody;
	}

	public void setUserlikebody(FriendListResp userlikebody) {
		LogicContactManagerImpl.userlikebody = userlikebody;
	}

	public FriendListResp getLikeuserbody() {
		return likeuserbody;
	}

	public void setLikeuserbody(FriendListResp likeuserbody) {
		LogicContactManagerImpl.likeuserbody = likeuserbody;
	}

	public FriendListResp getEachlikebody() {
		return eachlikebody;
	}

	public void setEachlikebody(FriendListResp eachlikebody) {
		LogicContactManagerImpl.eachlikebody = eachlikebody;
	}

	public void SetSearchResp(SearchResp searchlist) {
		LogicContactManagerImpl.searchList = searchlist;
	}
	public SearchResp getSearchResp() {
		return searchList;
	}

	@Override
	public SearchResp ContactManagergetSearchCache() {
		return getSearchResp();
	}
	
	public static SearchReq getSearchReq() {
		return searchReq;
	}

	/**
	 * Stores the result of clone() rather than the passed object, so the argument must be
	 * non-null. If cloning throws CloneNotSupportedException, the stored request becomes null and
	 * later comparisons against it are skipped.
	 */
	public static void setSearchReq(SearchReq searchReq) {
		LogicContactManagerImpl.searchReq = null;
		try {
			LogicContactManagerImpl.searchReq = searchReq.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			LogicContactManagerImpl.searchReq = null;
		}
	}

	/**
	 * Sends a fresh search on every call and returns the cached list as it stands, not the answer
	 * to this request. The status is 4 if the search was sent and 0 if not.
	 */
	@Override
	public SearchResp ContactManagerSerchBuddyBegin(ResultBody body,
			boolean newSerch, byte gender,
			int localsort, int nStartIndex,int nEndIndex) {
		//首页读缓存文件数据
		SearchReq serchreq = new SearchReq();

		//判断是否筛选、是否从第一页数据
		SearchReq tmp = LogicFileUtilsImpl.getSingleton().LogicFile_condition_read();
		// The saved conditions are reused only when the new-search flag, gender and sort all
		// match; orderby is not compared in this variant. The read result is assumed non-null.
		if (tmp.isIfNewSearch()==newSerch 
				&& tmp.getGender()==gender
				&& tmp.getLocateSort()==localsort)
		{ //文件未被修改，读文件数据
			// Replaces searchList even when the file read yields null, so a missing file clears
			// the memory cache.
			SearchResp resp = (SearchResp) LogicFileUtilsImpl.getSingleton()
					.LogicFile_ReadData(Constants.E_SAVEFILE_SEARCHLIST,
							LogicLoginImpl.getSingleton().getMyUserID());
			LogicContactManagerImpl
				.getSingleton()
				.setLastsearchtime(LogicFileUtilsImpl.getSingleton().LogicFile_GetLastModifyTimer());
			LogicContactManagerImpl.getSingleton().SetSearchResp(resp);
		}
		else
		{//文件已修改，删除文件
			// A mismatch deletes the search file so stale results cannot be read for the new
			// filters.
			LogicFileUtilsImpl.getSingleton().LogicFile_DelFile(Constants.E_SAVEFILE_SEARCHLIST);
		}
		// Updates reqSearch so a following Next call with the same window is treated as already
		// loaded.
		reqSearch.setStart(nStartIndex);
		reqSearch.setEnd(nEndIndex);
		
		//组织查询协议
		serchreq.setIfNewSearch(newSerch);
		serchreq.setGender(gender);
		serchreq.setLocateSort((byte)localsort);
		serchreq.setStart(nStartIndex);
		serchreq.setEnd(nEndIndex);
		//搜索条件是否跟上次一样  
		if(getSearchReq() != null)
		{
			// Distance and orderby are never set on serchreq here, so those comparisons are
			// against whatever a fresh SearchReq holds.
			if(serchreq.getGender() != getSearchReq().getGender() 
					|| serchreq.getDistance() != getSearchReq().getDistance() 
					|| serchreq.getLocateSort() != getSearchReq().getLocateSort()
					|| serchreq.getOrderby() != getSearchReq().getOrderby())
			{  //不一样 头像释放
				if(searchList!=null)
				{//首页退回有头像bitmap，需要回收内存
					// Runs after the file read, so a list just loaded from file can be released
					// and dropped here.
					ContactManagerReleaseSearchHead();
					searchList = null;
				}				
			}
		}
		// The request becomes its own template, and a clone is stored for Next to reuse.
		serchreq.setTmpReq(serchreq);	//缓存此次操作
		setSearchReq(serchreq);
		
		// Saves the conditions so the next begin call can compare against them.
		LogicFileUtilsImpl.getSingleton().LogicFile_condition_write(serchreq); //保存检索条件
		body.setResult((byte) 4); // loading
		if (!ProtocalFactory.getDemand().searchBuddys(serchreq)) {
			// 发送失败
			body.setResult((byte) 0); // no net
		}
		
		return searchList;
	}
	/**
	 * Same flow as ContactManagerSerchBuddyBegin, but orderby is also part of both checks. When
	 * flag is false and a cached list exists, no request is sent, the status is 1 and the
	 * conditions file is not rewritten.
	 */
	@Override
	public SearchResp ContactManagerSerchBuddyBegin_ex(
			ResultBody body, boolean newSerch, byte gender,
			int localsort, int orderby, 
			int nStartIndex, int nEndIndex,boolean flag) {
		//首页读缓存文件数据
		SearchReq serchreq = new SearchReq();

		//判断是否筛选、是否从第一页数据
		SearchReq tmp = LogicFileUtilsImpl.getSingleton().LogicFile_condition_read();
		if (tmp.isIfNewSearch()==newSerch 
				&& tmp.getGender()==gender
				&& tmp.getLocateSort()==localsort
				&& tmp.getOrderby()==orderby
				)
		{ //文件未被修改，读文件数据
			SearchResp resp = (SearchResp) LogicFileUtilsImpl.getSingleton()
					.LogicFile_ReadData(Constants.E_SAVEFILE_SEARCHLIST,
							LogicLoginImpl.getSingleton().getMyUserID());
			LogicContactManagerImpl
				.getSingleton()
				.setLastsearchtime(LogicFileUtilsImpl.getSingleton().LogicFile_GetLastModifyTimer());
			LogicContactManagerImpl.getSingleton().SetSearchResp(resp);
		}
		else
		{//文件已修改，删除文件
			LogicFileUtilsImpl.getSingleton().LogicFile_DelFile(Constants.E_SAVEFILE_SEARCHLIST);
		}
		reqSearch.setStart(nStartIndex);
		reqSearch.setEnd(nEndIndex);
		
		//组织查询协议
		serchreq.setIfNewSearch(newSerch);
		serchreq.setGender(gender);
		serchreq.setLocateSort((byte)localsort);
		serchreq.setOrderby((byte)orderby);
		serchreq.setStart(nStartIndex);
		serchreq.setEnd(nEndIndex);
		//搜索条件是否跟上次一样  
		if(getSearchReq() != null)
		{
			if(serchreq.getGender() != getSearchReq().getGender() 
					|| serchreq.getDistance() != getSearchReq().getDistance() 
					|| serchreq.getLocateSort() != getSearchReq().getLocateSort()
					|| serchreq.getOrderby() != getSearchReq().getOrderby())
			{  //不一样 头像释放
				if(searchList!=null)
				{//首页退回有头像bitmap，需要回收内存
					ContactManagerReleaseSearchHead();
					searchList = null;
				}				
			}
		}

		//是否强制刷新
		if(flag==false && searchList!=null){
			//不是强制刷新，有缓存，使用缓存
			setSearchReq(serchreq);
			// Only this branch reports 1; the stored request is still refreshed so Next pages with
			// the new filters.
			body.setResult((byte) 1);
		} else {
			//强制刷新	or	无缓存
			serchreq.setTmpReq(serchreq);	//缓存此次操作
			setSearchReq(serchreq);		//同上
			
			LogicFileUtilsImpl.getSingleton().LogicFile_condition_write(serchreq); //保存检索条件
			body.setResult((byte) 4); // loading
			if (!ProtocalFactory.getDemand().searchBuddys(serchreq)) {
				// 发送失败
				body.setResult((byte) 0); // no net
			}
		}		
		
		return searchList;
	}	
	
	/**搜索条件查询好友（翻页）
	 * @param body 调用请求结果回写的实体
	 * @param nStartIndex 当前页开始索引值(0开始)
	 * @param nEndIndex 当前页结束索引值
	 * @return 查询好友对象的Bean
	 */
	@Override
	public SearchResp ContactManagerSerchBuddyNext(ResultBody body, int nStartIndex,int nEndIndex) {
		//缓存数据没数据，只翻页
		SearchReq serchreq = new SearchReq();
		if (reqSearch.getStart()== nStartIndex
				&& reqSearch.getEnd()== nEndIndex)
		{
			body.setResult((byte) 1); //已经加载过了
		}else{
			//网络协议：重新发送请求分页获得数据
			reqSearch.setStart(nStartIndex);
			reqSearch.setEnd(nEndIndex);
			
			//组织查询协议
			serchreq.setIfNewSearch(false);
			serchreq.setStart(nStartIndex);
			serchreq.setEnd(nEndIndex);
			serchreq.setTmpReq(getSearchReq());
					
			body.setResult((byte) 4); //loading
			if (!ProtocalFactory.getDemand().searchBuddys(serchreq)){
				//发送失败
				body.setResult((byte) 0); //no net
			}
		}
		
		return null;
	}

	/**好友列表（喜欢他的、我喜欢的、彼此喜欢）
	 * @param body 调用请求结果回写的实体
	 * @param etype 列表类型
	 * @return 查询好友列表对象的Bean
	 */
	@Override
	public List<UserInfo> ContactManagerFriendsList(ResultBody body, byte etype) {
		// The request is sent before any cache is read, so a cache hit still triggers a network
		// refresh. For type 1 or 2 a non-empty memory cache, or else the file cache, is returned
		// with status 1, overriding 4 or 0. Any other type returns null. For example, type 2 with
		// no memory cache and no file returns null with status 4 if sent.
		int nUserID = LogicLoginImpl.getSingleton().getMyUserID();

		// Overwritten by the next status write before any return.
		body.setResult((byte) 1);
		FriendListReq req = new FriendListReq();
		req.setType(etype);
		req.setGroiupId(0);
		req.setUserId(nUserID);
		
		body.setResult((byte) 4); //loading
		if (!ProtocalFactory.getDemand().getFriendsList(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}
		
		if (etype==1){//用户喜欢的人
			//文件数据：缓存
			if(userlikebody==null){
				userlikebody = (FriendListResp) LogicFileUtilsImpl.getSingleton().LogicFile_ReadData(
						Constants.E_SAVEFILE_USERLIKELIST, nUserID);
			}
			if(userlikebody != null)
			{
				body.setResult((byte) 1);
				return userlikebody.getFriendsList();
			}
		}else if (etype==2){//喜欢用户的人
			//文件数据：缓存
			if(likeuserbody == null){
				likeuserbody = (FriendListResp) LogicFileUtilsImpl.getSingleton().LogicFile_ReadData(
						Constants.E_SAVEFILE_LIKEUSERLIST, nUserID);
			}
			
			if(likeuserbody != null){
				body.setResult((byte) 1);
				return likeuserbody.getFriendsList();
			}
		}
 
		return null;
	}
	
	/**删除好友列表对象
	 * @param etype 列表类型
	 */
	@Override
	public void ContactManagerDelFriendsList(int etype) {
		//列表类型转换为文件类型
		switch (etype) {
		case 1:
			//用户喜欢的人
			etype=Constants.E_SAVEFILE_USERLIKELIST;
			break;
		case 2:
			//喜欢用户的人
			etype=Constants.E_SAVEFILE_LIKEUSERLIST;
			break;
		default:
			break;
		}

		LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(
				etype,
				LogicLoginImpl.getSingleton().getMyUserID(),
				true);
	}

	/**批量获取好友列表头像（本地提取不到时才请求下载）
	 * @param body 调用请求结果回写的实体
	 * @param list 多好友列表
	 * @param etype 任务类型
	 * @return 返回下载结果,成功放到list里面
	 */
	@Override
	public List<UserInfo> ContactManagerHeads(ResultBody body,
			List<UserInfo> list, int etype, int nStartIndex, int nEndIndex) {
		//本地有图朋友，设置头像。本地不存在请求服务器下载
		MultyFileDownloadReq req = new MultyFileDownloadReq();
		//校正值。
		if (nStartIndex > list.size()-1)
			nStartIndex = list.size() - 1;
		if (nEndIndex > list.size())
			nEndIndex = list.size();
		
		if (Constants.MSG_TARGET_DOWNLOADFILE_SERCHICON == etype){ //搜索友友
			SearchIndex.setnStartIndex(nStartIndex);
			SearchIndex.setnEndIndex(nEndIndex);
		}else if (Constants.MSG_TARGET_DOWNLOADFILE_LIKEUSERFRIENDICON == etype){
			FanIndex.setnStartIndex(nStartIndex);
			FanIndex.setnEndIndex(nEndIndex);
		}else if (Constants.MSG_TARGET_DOWNLOADFILE_USERLIKEFRIENDICON == etype){
			FriendIndex.setnStartIndex(nStartIndex);
			FriendIndex.setnEndIndex(nEndIndex);
		}

		for (int i=0; i<list.size(); i++){
			UserInfo info = list.get(i);
			int nResourceId = info.getBphotoId();
			
			//界面停留
			if (i >= nStartIndex && i<= nEndIndex ) {
				if (info.getBphotoBitmap() == null) {
					//加载缓冲区
					Bitmap bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceId);
					if (bp!=null) {
						info.setBphotoBitmap(bp);
					} else {
						FilesReqInfo fileReq = new FilesReqInfo();
						fileReq.setResourceId(info.getBphotoId());
						req.getFilesReqList().add(fileReq);
					}
				}
			} else {
				//界面失去，释放其缓冲
				if (info.getBphotoBitmap() != null)
					info.setBphotoBitmap(null);
			}
		}
		
		//获取相片列表
		if (req.getFilesReqList().size()>0) {
			// Every missing head goes out in one batch, with the count equal to the queued
			// entries; the status is 4 if sent and 6 if not.
			req.setCount(req.getFilesReqList().size()) ;
			req.setTarget(etype);
			body.setResult((byte) 4); 
			if (!ProtocalFactory.getDemand().multyFilesDownload(req)){
				//发送失败
				body.setResult((byte) 6); 
			}
		}else {
			// Status 5 when every visible head was already in memory or found locally.
			body.setResult((byte) 5); 
		}

		return list;
	}

	/**喜欢、不喜欢、加好友三种操作
	 * @param body 调用请求结果回写的实体
	 * @param nUserID 需要操作的用户ID
	 * @param etype 操作类型（喜欢、不喜欢、加好友）
	 */
	@Override
	public void ContactManagerOperator(ResultBody body, int nUserID, byte etype) {
		OperatorUserReq req = new OperatorUserReq();
		
		req.setUserId(LogicLoginImpl.getSingleton().getMyUserID());//操作者
		req.setType(etype);
		req.setOperatedUserId(nUserID);//被操作的
		body.setResult((byte) 4); //loading
		if (!ProtocalFactory.getDemand().operatorUser(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}
	}
	
	/**处理推送过来的好友及好友的状态
	 * @param resp 推送数据的bean
	 */
	@Override
	public void ContactManagerPushFriendState(PushFriendsStatusResp resp) {
	}

	/**
	 * Drops every head bitmap in the cached search list but keeps the list itself, then calls
	 * System.gc(). The gc request is made even when there is no list.
	 */
	@Override
	public void ContactManagerReleaseSearchHead() {
		if(searchList!=null && searchList.getUserList()!=null)
		{
			for(int i = 0; i < searchList.getUserList().size(); i++)
			{
				UserInfo info = searchList.getUserList().get(i);
				if(info.getBphotoBitmap() != null)
				{
					info.setBphotoBitmap(null);
				}
			}
		}
		System.gc();		
	}

}

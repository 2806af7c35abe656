/*
 * Static hub for the client's two socket lines, UXMP and UFTP: it holds the host, the ports, the
 * live SocketRunner of each line, the heartbeat runner and a counter that hands out sequence ids.
 * Outgoing bytes go either to MoplusService's handler or straight to a runner, and a new runner
 * thread is started whenever a line is absent or not connected. Each pending request sits in
 * reqMap under its seqId, with its timeout thread in reqTimeoutMap; invokeCallback looks the
 * request up and invokeCallbackByComm removes both entries, then dispatches by command id to
 * ProtocalFactory's logic callback. Disconnect handling flushes pending UFTP requests (command ids
 * 13, 26 and 27) with state 0, and may trigger a reconnect. Object-file persistence and small
 * string helpers round it out.
 */
package cn.lorlalin.moplusand.protocal;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.BindWeiboResp;
import cn.lorlalin.moplusand.common.message.CalDistanceReq;
import cn.lorlalin.moplusand.common.message.CalDistanceResp;
import cn.lorlalin.moplusand.common.message.ChargeConsumeReq;
import cn.lorlalin.moplusand.common.message.ChargeConsumeResp;
import cn.lorlalin.moplusand.common.message.ChargeCostReq;
import cn.lorlalin.moplusand.common.message.ChargeCostResp;
import cn.lorlalin.moplusand.common.message.ChargeInfoListReq;
import cn.lorlalin.moplusand.common.message.ChargeInfoListResp;
import cn.lorlalin.moplusand.common.message.ChatHistoryReq;
import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.ChatTempletReq;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.ConnectionResp;
import cn.lorlalin.moplusand.common.message.EntreatReq;
import cn.lorlalin.moplusand.common.message.EntreatResp;
import cn.lorlalin.moplusand.common.message.EventListReq;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.FriendListReq;
import cn.lorlalin.moplusand.common.message.FriendListResp;
import cn.lorlalin.moplusand.common.message.GiftHistoryListReq;
import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListReq;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.HeartBeatResp;
import cn.lorlalin.moplusand.common.message.HeartbeatReq;
import cn.lorlalin.moplusand.common.message.LastChatUsersReq;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.MobilePhoneReq;
import cn.lorlalin.moplusand.common.message.MobilePhoneResp;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadResp;
import cn.lorlalin.moplusand.common.message.OperatorUserReq;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.PhotoDeleteReq;
import cn.lorlalin.moplusand.common.message.PhotoDeleteResp;
import cn.lorlalin.moplusand.common.message.PhotoListReq;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PhotoRankReq;
import cn.lorlalin.moplusand.common.message.PhotoRankResp;
import cn.lorlalin.moplusand.common.message.PushFriendsStatusResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageReq;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.PushSendMessageReq;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.common.message.ReqHead;
import cn.lorlalin.moplusand.common.message.ResumeFromBPDownloadReq;
import cn.lorlalin.moplusand.common.message.ResumeFromBPDownloadResp;
import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.SendGiftReq;
import cn.lorlalin.moplusand.common.message.SendGiftResp;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SendMessageResp;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadResp;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UploadFileResp;
import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.UserUpdateResp;
import cn.lorlalin.moplusand.common.message.VerifyCodeReq;
import cn.lorlalin.moplusand.common.message.VerifyCodeResp;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.net.message.SnsHead;
import cn.lorlalin.moplusand.net.service.BeatTimeRunner;
import cn.lorlalin.moplusand.net.service.MoplusService;
import cn.lorlalin.moplusand.net.service.SocketRunner;
import cn.lorlalin.moplusand.net.service.TimeOutThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 协议工具类
 *
 */
public class ProtocalUtilsBundles {
	/**
	 * Reset to 0 by invokeCallbackByComm when a reconnect result (command -1) is dispatched.
	 */
	public static int reConnectTime = 0;  // 记录重连次数
	
	private static TimeOutThread timeoutThread = null;
	/**
	 * Replaced by startBeatRunner only when it is null or no longer running, and set to null by
	 * stopHeartBeat.
	 */
	private static BeatTimeRunner beatRunner = null;  // 持续连接和心跳统一使用 beatRunner
	/**
	 * Live UXMP runner, created by startUxmpThread and set to null by stopUxmp; null means the
	 * line has no runner at all.
	 */
	private static SocketRunner uxmpRunner = null;
	private static SocketRunner uftpRunner = null;	
	private static String hostUrl = Constants.HOST_DEFAULTURL; 
	private static int uxmpPort = Constants.UXMPHOST_DEFAULTPORT;
	private static int uftpPort = Constants.UFTPHOST_DEFAULTPORT;
	/**
	 * Overwritten from HeartBeatResp.isLongHeartBeat each time a heartbeat response (command 11)
	 * arrives.
	 */
	private static boolean currentHeartBeatType = true;   // 当前心跳类型，取自服务器返回的isLongHeartBeat
	/**
	 * Holds a clone of the last connect or reconnect request that finished with state 1; the same
	 * request is also written to disk then.
	 */
	public static ConnectionReq globalConnectionReq = null;

	public static ConnectionReq getGlobalConnectionReq() {
		return globalConnectionReq;
	}

	public static void setGlobalConnectionReq(ConnectionReq globalConnectionReq) {
		ProtocalUtilsBundles.globalConnectionReq = globalConnectionReq;
	}

	/**
	 * Built from hostUrl's starting value because hostUrl is declared above it; setHostUrl keeps
	 * its target in step afterwards.
	 */
	public static SnsHead globalReqSnsHead = new SnsHead("0", hostUrl, "0", 0);
	public static SnsHead getGlobalReqSnsHead() {
		return globalReqSnsHead;
	}
	

	public static SocketRunner getUxmpRunner() {
		return uxmpRunner;
	}
	
	public static void setUxmpRunner(SocketRunner uxmpRunner) {
		ProtocalUtilsBundles.uxmpRunner = uxmpRunner;
	}

	public static SocketRunner getUftpRunner() {
		return uftpRunner;
	}

	public static void setUftpRunner(SocketRunner uftpRunner) {
		ProtocalUtilsBundles.uftpRunner = uftpRunner;
	}

	private static int heartBeatInterval = Constants.HEARTBEAT_DEFAUTLINTERVAL; // 心跳间隔时间
	/**
	 * Next value handed out by getGlobalSepId; ids start at 1000.
	 */
	private static int globalSeqId = 1000;	//全局SeqId从1000开始 
	/**
	 * seqId to request object; every value is cast to ReqHead when read, so only ReqHead instances
	 * may be stored. Loops over it first copy the keys with toArray so entries can be removed
	 * while walking.
	 */
	private static  Map<Integer, Object> reqMap =Collections.synchronizedMap(new HashMap<Integer, Object>());
	/**
	 * seqId to the timeout thread guarding that request; removeTimeOutBySeqid cancels and drops
	 * one entry.
	 */
	private static  Map<Integer, TimeOutThread> reqTimeoutMap =Collections.synchronizedMap(new HashMap<Integer, TimeOutThread>());
		
	/**
	 * 开始定时心跳，一旦开始则持续尝试保持登陆状态，直到手动调用stopHeartBeat
	 */
	public static void startBeatRunner(){  
		
		// The null-or-stopped test keeps a second beat thread from starting while one is alive;
		// the daemon flag means this thread does not hold the process open.
		if(beatRunner == null || (beatRunner!=null && !beatRunner.isRunning())){  
			beatRunner  = new BeatTimeRunner();			
			Thread beatThread  = new Thread(beatRunner);
			beatThread.setName("BeatThread");
			beatThread.setDaemon(true);
			beatThread.start();
		}
		
	}
	
	public static String getHostUrl() {
		return hostUrl;
	}

	/**
	 * Only the stored host and the shared head change; runners already open keep their old address
	 * until the next startUxmpThread or startUftpThread.
	 */
	public static void setHostUrl(String hostUrl) {
		ProtocalUtilsBundles.hostUrl = hostUrl;
		globalReqSnsHead.setTo(hostUrl);
	}

	public static int getUxmpPort() {
		return uxmpPort;
	}

	public static void setUxmpPort(int uxmpPort) {
		ProtocalUtilsBundles.uxmpPort = uxmpPort;
	}

	public static int getUftpPort() {
		return uftpPort;
	}

	public static void setUftpPort(int uftpPort) {
		ProtocalUtilsBundles.uftpPort = uftpPort;
	}


	/**
	 * 关闭所有线程，清空所有请求连接,清空所有TimeOut连接,常用于重连的前面 
	 */
	public static void stopAll(){
		
		log("....stopAll....");
		
		// Clearing reqMap at the end drops pending requests without invoking their callbacks,
		// unlike doLeftReqCallback.
		stopHeartBeat();    
	    stopTimeOutThread();	  		
		stopUftp();
		stopUxmp();
		
		reqMap.clear(); 
	}

	/**
	 * 处理断开连接
	 */
	public static void doDisconnect(int protocalType){
		
		log("doDisconnect....");
		
		// UXMP loss: the heartbeat stops first, then the runner is torn down, and a reconnect is
		// requested when the runner's check flag was true.
		if(protocalType == Constants.PROTOCALTYPE_UXMP){
			stopHeartBeat();	
			doLeftReqCallback(false);
			boolean check = getCallDisConnectCheck();  // 先取标志，stopUxmp后uxmpRunner为null
			stopUxmp();

			// getCallDisConnectCheck yields true when no runner exists, so a missing runner also
			// leads to reConnect.
			if(check)
				ProtocalFactory.getDemand().reConnect();
			else
				setCallDisConnectCheck(true);

		}else{
			
			log("[PROTOCALTYPE_UFTP] doDisconnect....");
			// UFTP loss: pending file requests are answered with state 0 before the runner is
			// closed; no reconnect is made for this line.
			doLeftReqCallback(true);
			stopUftp();
		}
		
	}
	

	/**
	 * 处理断开后剩余的REQ回调
	 * @param onlyUftp   只处理Uftp包
	 */
	public static void doLeftReqCallback(boolean onlyUftp){
		 log("doLeftReqCallback....onlyUftp="+onlyUftp);
		  
		 Set<Integer> keyset =reqMap.keySet();
		 if(keyset!=null && keyset.size()>0){
			 // Keys are copied to an array because invokeCallbackByComm removes each dispatched
			 // seqId from reqMap during the loop.
			 Object[] arrayInt = keyset.toArray();

			 for(int i=0;i<arrayInt.length;i++){
				 int seqId = (Integer)arrayInt[i];
			   	 Object req = getReqMap().get(seqId); 
			   	 if(req!=null){
			   		int commandid = ((ReqHead)req).getCommandId();
			   		
			   		// Only the file commands 13, 26 and 27 are dispatched; with onlyUftp false the
			   		// loop reads entries but dispatches none.
			   		if(onlyUftp==true){
			   			if(commandid==13
			   					||commandid==27
			   					||commandid==26){ 

					   		    log("doLeftReqCallback..LeftUftp process....");	
					   			// State 0 with a null response makes the request's callback see a
					   			// failure; the call also removes the entry and its timeout.
					   			invokeCallbackByComm(seqId,commandid, 0, null, req);
			   					
			   				}			   		
			   		}
			   	  }
				 
			 }			
		 }	
		
	}
	
	
	/**
	 * 停止某个超时线程
	 */
	public static void removeTimeOutBySeqid(int seqId){
		// The thread is cancelled before its entry is removed, so a request whose reply arrives
		// later no longer has a live timeout.
		TimeOutThread t= reqTimeoutMap.get(seqId);		
		if(t!=null){		
			t.cancel();
			reqTimeoutMap.remove(seqId);
		}		
	}
	
	
	/**
	 * 停止所有超时线程 
	 */
	public static void stopTimeOutThread(){
		
		log("stopTimeOutThread....");
		
		// Works on a key snapshot since removeTimeOutBySeqid edits the map; the final clear drops
		// anything added during the loop.
		Set<Integer> keyset =reqTimeoutMap.keySet();		
		if(keyset!=null && keyset.size()>0){
			 Object[] arrayInt = keyset.toArray();
			 
			 for(int i=0;i<arrayInt.length;i++){
				 Integer seqId = (Integer)arrayInt[i];		
				 
				 log("stopTimeOutThread.....seqId."+seqId);
				 
				 removeTimeOutBySeqid(seqId);
			 }			
		}	
		
		reqTimeoutMap.clear();
	}
	
	/**
	 * 停止心跳包
	 */
	public static void stopHeartBeat(){
		
		// Null check makes repeated calls harmless; the field is nulled so startBeatRunner will
		// create a fresh runner.
		if(beatRunner!=null){
			log("stopHeartBeat......");
			beatRunner.stopRunner();
			beatRunner = null;
		}
		
	}
	
	
	public static boolean isUxmpConnected(){
		boolean isconnected = false;		
		// False both when no runner exists and when it exists but reports no connection.
		if(uxmpRunner!=null && uxmpRunner.isConnected())
		{
			isconnected = true;
		}		
		return isconnected;
	}
	public static void stopUxmp(){
		
		// Stops the socket and forgets the runner, so the next write through uxmpRunnerWrite or
		// the fallback path starts a new thread.
		if(uxmpRunner!=null){
			 log("stopUxmp......");
			 uxmpRunner.stopConnect();	
			 uxmpRunner = null;
		}
		
	}
	
	public static boolean isUftpConnected(){
		boolean isconnected =false;		
		if(uftpRunner!=null && uftpRunner.isConnected())	{
			isconnected =true;
		}		
		return isconnected;
	}
	
	public static void stopUftp(){
		if(uftpRunner!=null){
			
			log("stopUftp......");
			
			uftpRunner.stopConnect();
			uftpRunner= null;
		}
		
	}
	
	/**
	 * With no UXMP runner the flag has nowhere to be stored and the call does nothing.
	 */
	public static void setCallDisConnectCheck(boolean check){
		if(uxmpRunner!=null){
			uxmpRunner.setCheckCallDisConnect(check);
		}
	}
	
	public static boolean getCallDisConnectCheck(){
		  // Defaults to true without a runner, which makes doDisconnect reconnect in that case.
		  return (uxmpRunner!=null)?uxmpRunner.isCheckCallDisConnect():true;
	}
	
	
	
	/**
	 * 启动UXMP连接，并移交socket线程控制权
	 * @param bytes			
	 * @param seqId			seqId号
	 * @param needTimeout	是否需要进行超时判断
	 */
	public static void startUxmpThread(byte[] bytes,int seqId,boolean needTimeout) {

		log("ThreadName:" +Thread.currentThread().getName()+ " invoke startUxmpThread  . uxmpRunner="+uxmpRunner);
		
		// The old runner is told to stop but its thread is not awaited, so for a moment both may
		// run.
		if (uxmpRunner != null) {
			uxmpRunner.stopConnect();			
		}
		
		uxmpRunner = new SocketRunner(Constants.PROTOCALTYPE_UXMP, hostUrl, uxmpPort);
		// The bytes are handed to the runner before its thread starts, so the first packet belongs
		// to this new connection.
		uxmpRunner.writeData(bytes, seqId, needTimeout);
		Thread uxmpThread = new Thread(uxmpRunner);
		uxmpThread.setName("uxmpThread");
		uxmpThread.start();// 启动线程
	}
	 

	
	/**
	 * 启动UFTP连接，并移交socket线程控制权
	 * @param bytes			
	 * @param seqId			seqId号
	 * @param needTimeout	是否需要进行超时判断
	 */
	public static void startUftpThread(byte[] bytes, int seqId,boolean needTimeout) {
  
		log("ThreadName:" +Thread.currentThread().getName()+ " invoke startUftpThread..  uftpRunner="+uftpRunner);
		
		// Same replace-and-start pattern as the UXMP line, using uftpPort.
		if (uftpRunner != null){
			uftpRunner.stopConnect();			
		}
		
		uftpRunner = new SocketRunner(Constants.PROTOCALTYPE_UFTP,hostUrl, uftpPort);
		uftpRunner.writeData(bytes, seqId, needTimeout);
		Thread uftpThread = new Thread(uftpRunner);
		uftpThread.setName("UftpThread");
		uftpThread.start();
	}
	
	
	/**
	 * 交给Service发送，如果Service的Handler不存在，则直接在当前线程发送
	 * @param bytes			待发送的数据
	 * @param seqId			SEQID
	 * @param needTimeout	是否判断超时
	 * @param protocalType	需要通过哪条线路发送
	 */
	public static void sendMessageToServiceWrite(byte[] bytes,int seqId,boolean needTimeout,int protocalType){		
		
	 log("ThreadName:" +Thread.currentThread().getName()+ "  invoke [sendMessageToServiceWrite]...");	
	 
	 // Read once into a local so the null check and the later uses see the same handler.
	 final MoplusService.ServiceHandler mServiceHandler = MoplusService.mServiceHandler;
	 		
	 if(mServiceHandler!=null){	
		 
		 Message msg = mServiceHandler.obtainMessage();
		 Bundle bundle = new Bundle();
		 bundle.putBoolean("needTimeout", needTimeout);
         bundle.putInt("seqId", seqId);
         bundle.putByteArray("dataBytes", bytes);  
         msg.setData(bundle);         
 
         // A protocalType other than the two constants leaves what at its default, which matches
         // neither write case.
         switch(protocalType){
         
          case Constants.PROTOCALTYPE_UXMP:
        	 msg.what  = Constants.MOPLUSSERVICE_WHAT_WRITE_UXMP;
        	  break; 
          case Constants.PROTOCALTYPE_UFTP:
         	 msg.what  = Constants.MOPLUSSERVICE_WHAT_WRITE_UFTP; 
         	 break; 
         }
		 
         mServiceHandler.sendMessage(msg);
         
    }else{       
    	
    	log("[mServiceHandler cann't get] ,switch to Main");
    	
        // Without a service handler the write happens on the calling thread: a new runner thread
        // is started if the line is down, otherwise the bytes go to the open runner.
        switch(protocalType){
        
       	 case Constants.PROTOCALTYPE_UXMP:
       		 
       		  if(uxmpRunner==null || !uxmpRunner.isConnected()){
       			  startUxmpThread(bytes, seqId,needTimeout); 
       		  }else
       			uxmpRunner.writeData(bytes, seqId,needTimeout);
       		  
       		  break; 
       		  
         case Constants.PROTOCALTYPE_UFTP:
      	 
        	  if(uftpRunner==null || !uftpRunner.isConnected()){
        		  startUftpThread(bytes, seqId,needTimeout); 
        	  }else
        		 uftpRunner.writeData(bytes, seqId,needTimeout); 
        	  
              break; 
         }
        
    }		
	 				
	}	
	
	/**
	 * 默认判断超时的Write
	 * @param bytes
	 * @param seqId
	 */
	public static void uxmpRunnerWrite(byte[] bytes,int seqId){   
		// Shorthand that always asks for a timeout check.
		uxmpRunnerWrite(bytes,seqId,true);
	} 
	public static void uxmpRunnerWrite(byte[] bytes,int seqId,boolean needTimeout){
		
	   // Reuses the open UXMP socket; otherwise starts a new runner, which replaces any
	   // disconnected one.
	   if(uxmpRunner!=null && uxmpRunner.isConnected()){
		   uxmpRunner.writeData(bytes, seqId,needTimeout);
	   }else{
		   startUxmpThread(bytes, seqId,needTimeout); 
	   }
	}

	
	/**
	 * 默认判断超时的Write
	 * @param bytes
	 * @param seqId
	 */
	public static void uftpRunnerWrite(byte[] bytes,int seqId){
		// Shorthand that always asks for a timeout check.
		uftpRunnerWrite(bytes,seqId,true);
	}


	public static void uftpRunnerWrite(byte[] bytes,int seqId,boolean needTimeout){
		
		// Reuses the open UFTP socket; otherwise starts a new runner, which replaces any
		// disconnected one.
		if(uftpRunner !=null && uftpRunner.isConnected()){
			   uftpRunner.writeData(bytes, seqId,needTimeout);
		}else{
			   startUftpThread(bytes,seqId,needTimeout);  
		}
	}
	

	
	/**
	 * 获取当前心跳类型
	 * @return
	 */
	public static boolean getCurrentHeartBeatType() {
		return currentHeartBeatType;
	}


	/**
	 * 设置当前心跳类型
	 * @param currentHeartBeatType
	 */
	public static void setCurrentHeartBeatType(boolean currentHeartBeatType) {
		ProtocalUtilsBundles.currentHeartBeatType = currentHeartBeatType;
	}
	
	/**
	 * 获取心跳包间隔时间
	 * @return
	 */
	public static int getHeartBeatInterval() {
		return heartBeatInterval;
	}

	/**
	 * 设置心跳包间隔时间
	 */
	public static void setHeartBeatInterval(int heartBeatInterval) {
		ProtocalUtilsBundles.heartBeatInterval = heartBeatInterval;
	}
	
	/**
	 * 获取全局SeqId，每次调用后自增
	 * @return
	 */
	public static synchronized int getGlobalSepId(){
		// synchronized so concurrent callers never share an id; post-increment means the first
		// call returns 1000 and the next 1001.
		return globalSeqId++;		
	}

	/**
	 * 获取全局请求超时映射
	 * @return
	 */
	public static  Map<Integer, TimeOutThread> getReqTimeoutMap() {
		return reqTimeoutMap;
	}

	/**
	 * 获取全局请求映射
	 * @return
	 */
	public static  Map<Integer, Object> getReqMap() {
		return reqMap;
	}
	
	
	/**
	 * 通用回调
	 * @param seqId         回调seqid
	 * @param commandId     回调commandid
	 * @param stateCode     回调stateCode
	 * @param respObj       回调response对象obj
	 * @param req           回调req对象               Req 解释:如果需要获得req对像里的参数,强制转回，如 ((SearchReq)req)
	 */
	public static void invokeCallbackByComm(int seqId, int commandId,int stateCode,Object respObj,Object req){
		 
		try {
			
			log("before invokeCallbackByComm...commandId="+commandId+".....seqId="+seqId+",stateCode="+stateCode);
			log("reqMap="+ProtocalUtilsBundles.getReqMap());
			log("timeoutreqMap="+ProtocalUtilsBundles.getReqTimeoutMap());
			
			// seqId 0 is never removed from reqMap, but a timeout under 0 is still cancelled.
			if(seqId!=0){
				getReqMap().remove(seqId);			
			}

			removeTimeOutBySeqid(seqId);

			// Commands not listed here fall through with no callback, though their map entries are
			// already removed.
			switch (commandId) {
			case 7:   // 连接
			case -1:  // 重连
				
				//SaveGlobleReq
				if(stateCode == 1 && req !=null){
					ProtocalUtilsBundles.setGlobalConnectionReq((ConnectionReq)((ConnectionReq)req).clone());
					ProtocalUtilsBundles.writeObject(req, Constants.SAVEGLOBLEREG_PATH, Constants.SAVEGLOBLECONNECTREG_FILENAME);
				}
				
				// Command -1 is a reconnect: the counter resets and only the state code is
				// reported; command 7 gets the full login callback.
				if(commandId == -1){
					reConnectTime = 0;					
					ProtocalFactory.getLogicCallback().reconnectCallback(stateCode);
				}else{
			     	ProtocalFactory.getLogicCallback().loginCallback(stateCode,respObj==null?null:(ConnectionResp)respObj , req!=null?(ConnectionReq)req:null);
				}
			
				break;
			case 1: // 计算距离
				ProtocalFactory.getLogicCallback().calDistanceCallback(stateCode,	respObj==null?null:(CalDistanceResp) respObj, req!=null?(CalDistanceReq)req:null);
				break;
			case 2: // 获取消费信息
				ProtocalFactory.getLogicCallback().chargeConsumeCallback(stateCode,	respObj==null?null:(ChargeConsumeResp) respObj, req!=null?(ChargeConsumeReq)req:null);
				break;
			case 3: // 充值
				ProtocalFactory.getLogicCallback().chargeCostCallback(stateCode,respObj==null?null:(ChargeCostResp) respObj, req!=null?(ChargeCostReq)req:null);
				break;
			case 4: // 获取充值信息
				ProtocalFactory.getLogicCallback().getChargeListCallback(stateCode,respObj==null?null:(ChargeInfoListResp) respObj, req!=null?(ChargeInfoListReq)req:null);
				break;
			case 5: // 查询个人聊天列表
				ProtocalFactory.getLogicCallback().getChatHistoryCallback(stateCode,respObj==null?null:(ChatHistoryResp) respObj, req!=null?(ChatHistoryReq)req:null);
				break;
			case 6: // 获取聊天模板
				ProtocalFactory.getLogicCallback().getChatTempletCallback(stateCode,respObj==null?null:(ChatTempletResp) respObj, req!=null?(ChatTempletReq)req:null);
				break;
			case 8: // 获取好友列表
				ProtocalFactory.getLogicCallback().getFriendsListCallback(stateCode,respObj==null?null:(FriendListResp) respObj, req!=null?(FriendListReq)req:null);
				break;
			case 9: // 查询礼物流水
				ProtocalFactory.getLogicCallback().getGiftHistoryListCallback(stateCode,respObj==null?null:(GiftHistoryListResp) respObj, req!=null?(GiftHistoryListReq)req:null);
				break;
			case 10: // 获取礼物列表及相关信息
				ProtocalFactory.getLogicCallback().getGiftListCallback(stateCode,respObj==null?null:(GiftListResp) respObj, req!=null?(GiftListReq)req:null);
				break;
			case 11: // 发心跳
				// A null heartbeat response tears down every runner, timeout and pending request,
				// then asks for a reconnect; otherwise the long/short heartbeat type is taken from
				// the response.
				if(respObj!=null){
				   ProtocalUtilsBundles.setCurrentHeartBeatType(((HeartBeatResp) respObj).isLongHeartBeat());
			       ProtocalFactory.getLogicCallback().heatbeatCallback(stateCode,respObj==null?null:(HeartBeatResp) respObj, req!=null?(HeartbeatReq)req:null);
				}else{
					ProtocalUtilsBundles.stopAll();
					ProtocalFactory.getDemand().reConnect(); 
				}				
				break;
			case 12: // 获取最近聊天人
				ProtocalFactory.getLogicCallback().getLastChatUserCallback(stateCode,respObj==null?null:(LastChatUsersResp) respObj, req!=null?(LastChatUsersReq)req:null);
				break;
			case 13: // 多文件下载
				ProtocalFactory.getLogicCallback().multyFilesDownloadCallback(stateCode,respObj==null?null:(MultyFileDownloadResp)respObj, req!=null?(MultyFileDownloadReq)req:null);
				break;
			case 14: // 好友操作
				ProtocalFactory.getLogicCallback().operatorUserCallback(stateCode,	respObj==null?null:(OperatorUserResp) respObj, req!=null?(OperatorUserReq)req:null);
				break;
			case 15: // 添加相册
				ProtocalFactory.getLogicCallback().addPhotoCallback(stateCode,respObj==null?null:(PhotoAddResp) respObj, req!=null?(PhotoAddReq)req:null);
				break;
			case 16: // 删除相册
				ProtocalFactory.getLogicCallback().deletePhotoCallback(stateCode,respObj==null?null:(PhotoDeleteResp) respObj, req!=null?(PhotoDeleteReq)req:null);
				break;
			case 17: // 获取相册信息
				ProtocalFactory.getLogicCallback().getPhotoListCallback(stateCode,respObj==null?null:(PhotoListResp) respObj, req!=null?(PhotoListReq)req:null);
				break;
			case 18: // 相册排序
				ProtocalFactory.getLogicCallback().rankPhotoCallback(stateCode,respObj==null?null:(PhotoRankResp) respObj, req!=null?(PhotoRankReq)req:null);
				break;
			case 19: // 好友状态变化推送
				// Pushes carry no request of their own, so only the state and the response are
				// passed on.
				ProtocalFactory.getLogicCallback().pushFriendsStatusChangedCallback(stateCode,(PushFriendsStatusResp) (respObj == null ?null:respObj));
				break;
			case 20:  // 通知
			    // The logic callback is always told first; notices whose type is not 1 are also
			    // posted to the service, and the server is then acknowledged with the notice id
			    // under the push's seqId.
			    PushNoticesMessageResp resp = (respObj == null ? null:(PushNoticesMessageResp)respObj);    					
				ProtocalFactory.getLogicCallback().pushNoticesMessageCallback(stateCode, resp);
				
				if(resp.getType() != 1){   // type不为1时交给Service处理
					ProtocalUtilsBundles.sendMessageToService(respObj, Constants.MSG_TARGET_PUSHNOTICESMESSAGE);
				}
				
				PushNoticesMessageReq pushNoticesMessageReq = new PushNoticesMessageReq();				
				pushNoticesMessageReq.setNoticeId(resp.getNoticeId());
				ProtocalFactory.getDemand().respPushNoticesMessage(stateCode,pushNoticesMessageReq,seqId);			
				break;
			case 21: // 推送
				// Every pushed message is posted to the service, then acknowledged; the message id
				// is copied into the acknowledgement only when a response exists.
				PushSendMessageResp sendMessageResp = (respObj == null ? null : (PushSendMessageResp)respObj);		 
				ProtocalFactory.getLogicCallback().pushSendMessageCallback(stateCode,sendMessageResp);
				
				ProtocalUtilsBundles.sendMessageToService(respObj, Constants.MSG_TARGET_PUSHSENDMESSAGE);						

				PushSendMessageReq pushSendMessageReq = new PushSendMessageReq();
				if (respObj != null) {
					pushSendMessageReq.setMsgId(((PushSendMessageResp) respObj).getMsgId());
				}
				ProtocalFactory.getDemand().respPushSendMessage(stateCode,pushSendMessageReq, seqId);
				break;
			case 22: // 断点续传下载
				ProtocalFactory.getLogicCallback().resumeFromBPDownloadCallback(stateCode,respObj==null?null:(ResumeFromBPDownloadResp) respObj, req!=null?(ResumeFromBPDownloadReq)req:null);
				break;
			case 23: // 查找好友
				ProtocalFactory.getLogicCallback().searchBuddyCallback(stateCode,respObj==null?null:(SearchResp) respObj, req!=null?(SearchReq)req:null);
				break;
			case 24: // 送礼
				ProtocalFactory.getLogicCallback().sendGiftCallback(stateCode,respObj==null?null:(SendGiftResp) respObj, req!=null?(SendGiftReq)req:null);
				break;
			case 25: // 发送消息
				ProtocalFactory.getLogicCallback().sendMessageCallback(stateCode,respObj==null?null:(SendMessageResp) respObj, req!=null?(SendMessageReq)req:null);
				break;
			case 26: // 单个文件下载
				ProtocalFactory.getLogicCallback().singleDownloadCallback(stateCode,respObj==null?null:(SingleFileDownloadResp) respObj, req!=null?(SingleFileDownloadReq)req:null);
				break;
			case 27: // 单个文件上传
				ProtocalFactory.getLogicCallback().uploadFileCallback(stateCode,respObj==null?null:(UploadFileResp) respObj, req!=null?(UploadFileReq)req:null);
				break;
			case 28: // 获取个人信息
				ProtocalFactory.getLogicCallback().getUserProfileCallback(stateCode,respObj==null?null:(UserProfileResp) respObj, req!=null?(UserProfileReq)req:null);
				break;
			case 29: // 更新个人信息
				ProtocalFactory.getLogicCallback().updateUserProfileCallback(stateCode,respObj==null?null:(UserUpdateResp) respObj, req!=null?(UserUpdateReq)req:null);
				break;
			case 44: // 查询活动列表
				ProtocalFactory.getLogicCallback().getEventListCallback(stateCode,respObj==null?null:(EventListResp) respObj, req!=null?(EventListReq)req:null);
				break;
			case 60:           //验证手机号码请求
				ProtocalFactory.getLogicCallback().mobilePhoneCallback(stateCode, respObj==null?null:(MobilePhoneResp) respObj, req!=null?(MobilePhoneReq)req:null);
				break;
			case 61:            //验证码校验请求
				ProtocalFactory.getLogicCallback().verifyCodeCallback(stateCode, respObj==null?null:(VerifyCodeResp) respObj, req!=null?(VerifyCodeReq)req:null);
				break;
			case 62:            //邀请好友请求
				ProtocalFactory.getLogicCallback().entreatCallback(stateCode, respObj==null?null:(EntreatResp) respObj, req!=null?(EntreatReq)req:null);
				break;
			case 63:            //绑定微博(第三方帐号)请求
				ProtocalFactory.getLogicCallback().bindWeiboCallback(stateCode, respObj==null?null:(BindWeiboResp) respObj, req!=null?(BindWeiboReq)req:null);
				break;
			}
			
			
			log("after invokeCallbackByComm...commandId="+commandId+".....seqId="+seqId);
			log("reqMap="+ProtocalUtilsBundles.getReqMap());
			log("timeoutreqMap="+ProtocalUtilsBundles.getReqTimeoutMap());
			
			
		} catch (Exception e) {

			log("[CATCH EXCEPTION in invokeCallbackByComm]...",e);	
		}
		
	}
	
	 public static void invokeCallback(int seqId, int stateCode,Object respObj){

		    // The request decides the command id; a missing entry means an earlier call already
		    // dispatched it, and nothing is done.
		    Object req =  getReqMap().get(seqId);
			
			log("before invokeCallbacking....seqId="+seqId);
			
			if(req!=null){		
				  int commandId= ((ReqHead)req).getCommandId();
				  
				  invokeCallbackByComm(seqId,commandId,stateCode,respObj,req);
				  
				  log("after invokeCallbacking.....seqId="+seqId);
				  
			}else{
				log("...req==null,Req is already processed or not Found...");
			}

	 }
	 
	/**
	 * 除exceptSeqid外，请求映射中是否还存在属于该协议线路的请求
	 * @param protocaltype
	 * @param exceptSeqid
	 * @return
	 */
	 private static boolean checkIfExistReq(int protocaltype,int exceptSeqid){
		
		 // Commands 13, 26 and 27 count as UFTP, every other command as UXMP. Example: map {1000:
		 // cmd 27, 1001: cmd 25}, asking for UFTP except 1000 skips 1000, finds 1001 is UXMP and
		 // returns false.
		 Set<Integer> keyset =reqMap.keySet();
		 if(keyset!=null && keyset.size()>0){
			 Object[] arrayInt = keyset.toArray();

			 for(int i=0;i<arrayInt.length;i++){
				 int seqId = (Integer)arrayInt[i];
				 
				if(seqId == exceptSeqid) 
					continue;
				 
			   	 Object req = getReqMap().get(seqId); 
			   	 if(req!=null){
			   		int commandid = ((ReqHead)req).getCommandId();
			   		
			   		if( commandid==13
			   				||commandid==27
			   				||commandid==26)	{ 
			   			if( protocaltype==Constants.PROTOCALTYPE_UFTP)
			   				return true;
			   		}else{
			   			if(protocaltype==Constants.PROTOCALTYPE_UXMP)
			   				return true;
			   		}
					 
			   	  }				 
			 }			
		 }	
		 return false;
	 }

	/**
	 * 如果除exceptSeqid外不存在其他UFTP请求，则断开UFTP
	 * @param exceptSeqid
	 */
	private static void stopUFTPShortConnect(int exceptSeqid){
		 // The UFTP line is closed only when no other file request still waits; the excepted seqId
		 // is the one now finishing.
		 if(!checkIfExistReq(Constants.PROTOCALTYPE_UFTP,exceptSeqid)){ 
			  ProtocalFactory.getDemand().disConnect(Constants.PROTOCALTYPE_UFTP);
			  stopUftp();

		  }else{
			  log(" has uftp req in Map, NOT DISCONNECT UFTP.  reqMap="+ProtocalUtilsBundles.getReqMap());
		  } 		
	}

	
	/**
	 * APN选择，当前为空实现
	 */
	public static void  startAPNChoose(){
	}

	
	/**
	 * 发起定位请求
	 * 
	 */
	public static void startGpsLocation(){
		
		// A missing handler gets one one-second wait; if it is still missing afterwards, no
		// location request is sent.
		if(MoplusService.mServiceHandler==null){
			try
			 {  
				  log("[NOTICE NOTICE NOTICE] mServiceHandler is null in startGpsLocation,sleep 1 second");
				  Thread.sleep(1000);
				  
			 } catch (InterruptedException e) {
				 log(" catch error in startGpsLocation ,sleep Thread"); 
			 }	
		}
		
	    if(MoplusService.mServiceHandler !=null){    
	    	log(" ready to startGpsLocation");
		    Message msg = MoplusService.mServiceHandler.obtainMessage();	
		    msg.what = Constants.MOPLUSSERVICE_WHAT_LOCATION;
		    MoplusService.mServiceHandler.sendMessage(msg);	    
	    }
		
		
	}

	
	/**
	 * 供后台Service调用的发送HeartBeat包
	 */
	public static void sendBeatToService(){
		
		// Only posts the heartbeat to the service; without a handler the beat is skipped and only
		// logged.
		final MoplusService.ServiceHandler mServiceHandler = MoplusService.mServiceHandler;
		
		if(mServiceHandler!=null){	
			 Message msg = mServiceHandler.obtainMessage();		
			 msg.what = Constants.MOPLUSSERVICE_WHAT_HEART;
			 mServiceHandler.sendMessage(msg);	
				    
		}else{
			
			log("[NOTICE NOTICE NOTICE] mServiceHandler is null in sendBeatToService");
		}
		
	}
	
	
	/**
	 * 取消后台Service的通知
	 */
	public static void canelNoticifaction(int messageType){  
		
		// messageType travels in arg1 so the service knows which kind of notification to cancel.
		if(MoplusService.mServiceHandler!=null){			 
			Message msg = MoplusService.mServiceHandler.obtainMessage();		
			msg.what = Constants.MOPLUSSERVICE_CANCEL_PUSHMESSAGE;
			msg.arg1 = messageType;
			MoplusService.mServiceHandler.sendMessage(msg);				    
		}else{		
			log("[NOTICE] mServiceHandler is null in canelNoticifaction");
		}		
	}
	

	/**
	 * 将推送消息交给后台Service处理
	 */
	public static int sendMessageToService(Object obj,int CommandId){
		int ret = 1; 	
		
		final MoplusService.ServiceHandler mServiceHandler = MoplusService.mServiceHandler;
		
		// Posting requires both a service handler and a non-null profile; the result is 1 when
		// posted and 0 otherwise.
		if(mServiceHandler!=null && LogicUserManagerImpl.getSingleton().getMyProfile(true)!=null){
		
			 Message msg = mServiceHandler.obtainMessage();
			 
			 msg.obj = obj;
			
			 // A CommandId other than the two push targets leaves what at its default while obj is
			 // still set.
			 switch(CommandId)
			 { 
			   case Constants.MSG_TARGET_PUSHNOTICESMESSAGE: // 通知
				     msg.what = Constants.MOPLUSSERVICE_WHAT_PUSHNOTIFICATION;
				    break;
			   case Constants.MSG_TARGET_PUSHSENDMESSAGE: // 推送
				     msg.what = Constants.MOPLUSSERVICE_WHAT_PUSHSENDMESSAGE;
				    break;				
			 }	
			 mServiceHandler.sendMessage(msg);	  
			   
			      
		}else{
			log("[Error in send notice message] sendMessageToService ,mServiceHandler is Null");
			ret = 0;
		}
		
		return ret;	
		
	}
	public static void log(String logMes){
	}
	public static void log(String logMes,Exception e){
	}
	
	/**
	 * Returns null on any failure, such as a missing file, a stream error or an unknown class,
	 * after printing the stack trace.
	 */
	public static Object readObject(String fromPathFile){
		
		Object toObject = null;
		FileInputStream istream = null;
		
		try
		{
			
		    istream = new FileInputStream(fromPathFile);
	        ObjectInputStream  objectInputStream = new ObjectInputStream(istream);	
	        toObject = objectInputStream.readObject();
	        istream.close();		
		}
		catch(Exception ex){
			ex.printStackTrace();
			try { if(istream!=null) istream.close(); } catch(Exception e) { }
		}
		
		return toObject;  
	}

	/**
	 * Nothing is written when either the path or the file name is empty; missing directories are
	 * created and an existing file is overwritten. Errors are swallowed after an attempt to close
	 * the stream.
	 */
	public static void writeObject(Object object,String toPath,String fileName){
		FileOutputStream ostream = null;
		
		try
		{
			if(!TextUtils.isEmpty(toPath) && !TextUtils.isEmpty(fileName)){
				
				File file = new File(toPath);
				if(!file.exists())
					file.mkdirs();
				
		        File file2 = new File(toPath+File.separator+fileName);
		        if(!file2.exists())
		        	file2.createNewFile();
		        
				ostream = new FileOutputStream(file2);		
		    	ObjectOutputStream  objectOutputStream = new ObjectOutputStream(ostream);
		    	objectOutputStream.writeObject(object);		
		    	objectOutputStream.flush(); 
		    	ostream.close();				
				
			}

		}
		catch(Exception e){
			ProtocalUtilsBundles.log(" catch error in  writeObject ",e);			
			try { if(ostream!=null) ostream.close(); } catch(Exception ex) { }
		}
	}
	
	
	/**
	 * Returns null when external storage is not mounted, so callers must check before building
	 * paths.
	 */
	public static String getSDPath(){ 

		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()
		.equals(android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在
		
		if(sdCardExist) { 
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();//获取根目录
		}
		
		return sdDir;	
		
	}

	/**
	 * Escapes HTML-special characters, e.g. a<b becomes a&lt;b; null passes through unchanged.
	 */
	public static String convertSpecChar(String oriStr){
		
		if(oriStr !=null){
			return TextUtils.htmlEncode(oriStr);   // HTML转义特殊字符
			
		}else{
			return  oriStr ;
		}
		
	}
	
	public static  boolean isDigitsOnly(CharSequence str) {
		
		boolean bool = false;
		// Null and empty input return false; "123" returns true and "12a" returns false.
		// Character.isDigit also accepts non-ASCII digits.
		if(str!=null && (!(str!=null && str.length()==0))){
			int len = str.length();
			for(int i = 0; i < len; i++){
				if (!Character.isDigit(str.charAt(i))) 
					return false;				
			}			
			return true;
		}
		
		return bool;
		
	}
	
	/**
	 * Returns the first listed host that differs from exceptHost ignoring case, e.g. list [A, B]
	 * with "a" gives B; a null exceptHost matches nothing, so the first host is returned, and the
	 * result is an empty string when every host matches.
	 */
	public static String getNextHost(String exceptHost){
		 String retHost  = "";
		 for(String strHost :Constants.HOSTLIST){
			 if(!strHost.equalsIgnoreCase(exceptHost))
				 return strHost;
		 }		 
		 return retHost;
	}
	

}

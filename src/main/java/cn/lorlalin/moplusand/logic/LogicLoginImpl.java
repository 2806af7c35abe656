/*
 * Holds device, screen and session values set by the caller, and builds the connection request
 * sent at login. logicStartLogin fills one reused ConnectionReq from these fields, the stored
 * machine id and any earlier ConnectionResp. It then passes the request to
 * ProtocalFactory.getDemand().startLogin. The user id is cached in memory and mirrored to the file
 * layer: non-zero values are written on set, and a zero value is reloaded on get.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Build;
import android.view.Display;

import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.ConnectionResp;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

public class LogicLoginImpl implements ILogicLogin {
	private static LogicLoginImpl   loginCore = null;
	/**
	 * Reused for every login, so a field not set again keeps its last value.
	 */
	ConnectionReq   req = new ConnectionReq();
	/**
	 * Last connection response; when present, its user id is sent on the next login.
	 */
	ConnectionResp  resp = null;
	String  Imsi = null;
	String  Imei = null;
	String  NetType = null;
	Display display = null;
	
	int  nCustomerServiceId = 0;
	int  nMyUserId = 0;
	int  screenwidth=0;
	int  screenheight=0;	
	String Ver = null;
	@Override
	public void setnCustomerServiceId(int nCustomerServiceId) {
		this.nCustomerServiceId = nCustomerServiceId;
	}
	
	String  UrlPath = null;
	public String getImei() {
		return Imei;
	}

	public void setImei(String imei) {
		Imei = imei;
	}
	int   SavePoint =0;
	String  ClientVer = null;
	
	public String getClientVer() {
		return ClientVer;
	}

	@Override
	public void setClientVer(String clientVer) {
		ClientVer = clientVer;
	}

	public int getSavePoint() {
		return SavePoint;
	}

	public void setSavePoint(int savePoint) {
		SavePoint = savePoint;
	}

	public String getUrlPath() {
		return UrlPath;
	}

	public void setUrlPath(String urlPath) {
		UrlPath = urlPath;
	}

	
	@Override
	public String getVer() {
		return Ver;
	}

	public void setVer(String ver) {
		Ver = ver;
	}

	public int getScreenwidth() {
		return screenwidth;
	}

	@Override
	public void setScreenwidth(int screenwidth) {
		this.screenwidth = screenwidth;
	}

	public int getScreenheight() {
		return screenheight;
	}

	@Override
	public void setScreenheight(int screenheight) {
		this.screenheight = screenheight;
	}

	private LogicLoginImpl(){ 
		
	}
	
	public synchronized static LogicLoginImpl getSingleton() {
		if (loginCore == null) {
			loginCore = new LogicLoginImpl();
		}
		return loginCore;
	}
	
	//Whether to reconnect sign symbol, 0: Normal Connection, 1: reconnect
	@Override
	public void logicStartLogin(int isRtryConnect) {
		System.out.print("isRtryConnect   "+ isRtryConnect);
		System.out.print("isRtryConnect   "+ isRtryConnect);
		System.out.print("isRtryConnect   "+ isRtryConnect);
		System.out.print("isRtryConnect   "+ isRtryConnect);
		// The machine id is read from the file on every login.
		int  id =LogicFileUtilsImpl.getSingleton().LogicFile_machineId_read();
		req.setCellId("0");
		
		req.setClientType("android");
		req.setFlashlightVersion("0");
		req.setFlatformVersion("2.0");
		// Falls back to the IMEI when the IMSI is null or shorter than 10 characters; for example,
		// a 5-character IMSI sends the IMEI instead.
		if(getImsi() == null)
			req.setImsi(getImei());
		else{
			if(getImsi().length()<10){
				req.setImsi(getImei());
			}else{
				req.setImsi(getImsi());
			}
		}
		req.setIsFte((byte)1);
		req.setIsGsensor((byte)1);
		req.setIsKey((byte)1);
		req.setIsRotationScreen((byte)1);
		req.setIsTouch((byte)1);
		
		// Before any response the user id sent is 0; after one, the id from that response is
		// reused.
		if(resp == null)
		{
			req.setMachineId(id);
			req.setUserId(0);
		}
		else
		{ 
			req.setMachineId( id );
			req.setUserId( resp.getUserId());
		}
		
		req.setMemorySize(0);
		req.setNetType(getNetType());	
		req.setOpCode("0");
		req.setScreenHeight( getScreenheight() );
		req.setScreenWidth( getScreenwidth());
		req.setSessionId("0");
		req.setSmsCenter("0");
		String   strUa = "yingdian#004g"+ "-" + "android-"+Build.MODEL;
		// Keeps the agent string to at most 100 characters, cutting longer model names.
		if(strUa.length()>100)
		{
			req.setUa(strUa.substring(0, 100));
		}
		else
			req.setUa(strUa);
		
		req.setIsRetryConnet(isRtryConnect);
		req.setClientVersion(ClientVer);
		// For a normal connect (0), the file utility singleton is created before the request goes
		// out.
		if(isRtryConnect == 0){
			LogicFileUtilsImpl.getSingleton();
		}
		ProtocalFactory.getDemand().startLogin(req);
		
	}
	
	@Override
	public int  getCustomerServiceId(){
		return nCustomerServiceId;
	}
	@Override
	public void setnMyUserId(int nMyUserId) {
		// Zero is kept in memory but not written, so the stored id stays as it was.
		if(nMyUserId !=0 ){
			LogicFileUtilsImpl.getSingleton().LogicFile_UserId_write(nMyUserId);
		}
		this.nMyUserId = nMyUserId;
	}
	
	
	public void setConnectionResp(ConnectionResp  cresp){
		this.resp = cresp;
		// Copies the customer service id from the response; a null response leaves the previous id
		// in place.
		if(resp!=null){
			setnCustomerServiceId(resp.getCustomerServiceId());
		}
	}

	public ConnectionResp getConnectionResp(){
		return resp;
	}
	
	public String getImsi() {
		return Imsi;
	}

	public void setImsi(String imsi) {
		Imsi = imsi;
	}
	
	public int getMyUserID(){
		// Zero means not yet known, so the stored id is read; if the file also yields 0, the read
		// repeats on the next call.
		if(nMyUserId == 0)
		nMyUserId = LogicFileUtilsImpl.getSingleton().LogicFile_UserId_read();
	    
	    return nMyUserId;			
	}

	public String getNetType() {
		return NetType;
	}

	public void setNetType(String netType) {
		NetType = netType;
	}

	@Override
	public void cancelRunningService(){

	}
	@Override
	public void starRunningService(){
		
	}

	public Display getDisplay() {
		return display;
	}

	public void setDisplay(Display display) {
		this.display = display;
	}
	

}

/*
 * Builds the client's connect message: an XML element named connect whose attributes come from the
 * inherited request head and, for a new session, from a wrapped ConnectionReq that describes the
 * device and network. Nearly every accessor delegates straight to that ConnectionReq, so this
 * object keeps none of that data itself; the version string is the only value held here. The head
 * must be set before toBytes runs. toBytes also writes the user id into the head's from value as
 * it serialises.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageConnectionRequest extends SnsMessageReq {
	private ConnectionReq connectionReq;
	/**
	 * Protocol version, written as the version attribute, or as '' when null; it is stored here
	 * rather than in ConnectionReq.
	 */
	String version;

	/**
	 * A null argument is replaced by an empty ConnectionReq, so the delegating accessors and
	 * toBytes can always dereference it. setConnectionReq stores its argument as given, so it must
	 * not be passed null.
	 */
	public SnsMessageConnectionRequest(ConnectionReq connectionReq) {
		if (connectionReq == null)
			this.connectionReq = new ConnectionReq();
		else
			this.connectionReq = connectionReq;
	}

	public ConnectionReq getConnectionReq() {
		return connectionReq;
	}

	public void setConnectionReq(ConnectionReq connectionReq) {
		this.connectionReq = connectionReq;
	}

	@Override
	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	@Override
	public void setSnsReqHead(SnsReqHead snsReqHead) {
		this.snsReqHead = snsReqHead;
	}

	/**
	 * src reads and writes the client type field and is written as the src attribute, defaulting
	 * to 'android' when null.
	 */
	public String getSrc() {
		return connectionReq.getClientType();
	}

	public void setSrc(String src) {
		this.connectionReq.setClientType(src);
	}

	public String getNetType() {
		return connectionReq.getNetType();
	}

	public void setNetType(String netType) {
		this.connectionReq.setNetType(netType);
	}

	/**
	 * Numeric fields such as this one are written in decimal inside quotes, so zero appears as '0'
	 * rather than being left out.
	 */
	public int getMachineid() {
		return connectionReq.getMachineId();
	}

	public void setMachineid(int machineid) {
		this.connectionReq.setMachineId(machineid);
	}

	public String getCellid() {
		return connectionReq.getCellId();
	}

	public void setCellid(String cellid) {
		this.connectionReq.setCellId(cellid);
	}

	public String getSmsCenter() {
		return connectionReq.getSmsCenter();
	}

	public void setSmsCenter(String smsCenter) {
		this.connectionReq.setSmsCenter(smsCenter);
	}

	public String getOpCode() {
		return connectionReq.getOpCode();
	}

	public void setOpCode(String opCode) {
		this.connectionReq.setOpCode(opCode);
	}

	public String getImsi() {
		return connectionReq.getImsi();
	}

	public void setImsi(String imsi) {
		this.connectionReq.setImsi(imsi);
	}

	public String getUa() {
		return connectionReq.getUa();
	}

	public void setUa(String ua) {
		this.connectionReq.setUa(ua);
	}

	public String getFlashLightVersion() {
		return connectionReq.getFlashlightVersion();
	}

	public void setFlashLightVersion(String flashLightVersion) {
		this.connectionReq.setFlashlightVersion(flashLightVersion);
	}

	public String getFlatFormVersion() {
		return connectionReq.getFlatformVersion();
	}

	public void setFlatFormVersion(String flatFormVersion) {
		this.connectionReq.setFlatformVersion(flatFormVersion);
	}

	public int getScreenWidth() {
		return connectionReq.getScreenWidth();
	}

	public void setScreenWidth(int screenWidth) {
		this.connectionReq.setScreenWidth(screenWidth);
	}

	public int getScreenHeight() {
		return connectionReq.getScreenHeight();
	}

	public void setScreenHeight(int screenHeight) {
		this.connectionReq.setScreenHeight(screenHeight);
	}

	public int getMemorySize() {
		return connectionReq.getMemorySize();
	}

	public void setMemorySize(int memorySize) {
		this.connectionReq.setMemorySize(memorySize);
	}

	/**
	 * The is* flags are bytes and print as signed decimal, so a flag holding 1 is written as '1'.
	 */
	public byte getIsKey() {
		return connectionReq.getIsKey();
	}

	public void setIsKey(byte isKey) {
		this.connectionReq.setIsKey(isKey);
	}

	public byte getIsTouch() {
		return connectionReq.getIsTouch();
	}

	public void setIsTouch(byte isTouch) {
		this.connectionReq.setIsTouch(isTouch);
	}

	public byte getIsFte() {
		return connectionReq.getIsFte();
	}

	public void setIsFte(byte isFte) {
		this.connectionReq.setIsFte(isFte);
	}

	public byte getIsGsensor() {
		return connectionReq.getIsGsensor();
	}

	public void setIsGsensor(byte isGsensor) {
		this.connectionReq.setIsGsensor(isGsensor);
	}

	public byte getIsRotationscreen() {
		return connectionReq.getIsRotationScreen();
	}

	public void setIsRotationscreen(byte isRotationscreen) {
		this.connectionReq.setIsRotationScreen(isRotationscreen);
	}
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Written as the appversion attribute, which is separate from the version attribute held in
	 * this class.
	 */
	public String getClientVersion(){
		return connectionReq.getClientVersion();
	}
	
	public void setClientVersion(String clientVersion){
		 connectionReq.setClientVersion(clientVersion);
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<connect ");
		// Overwrites the head's sender with the user id turned into a string before reading it
		// back, so any from value the caller set is replaced. The concatenation with "" means the
		// value stored is never null.
		snsReqHead.getSnsHead().setFrom("" + connectionReq.getUserId());
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		// A null to becomes an empty quoted value, and a null sid below becomes '0', matching the
		// test further down, which treats null and "0" alike.
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'");
		// A sid that is non-null and not "0" means an existing session, so only the head
		// attributes are sent; for example sid='42' gives <connect  from='7' to='' sid='42'
		// seqid='3' ></connect> and a newline. When sid is null or "0", the full device
		// description follows.
		if(strSid!= null && !strSid.equals("0")){
			sb.append(" >");
		}else{
		// Each string attribute is quoted and falls back to '' when its getter returns null; the
		// one exception is src, which falls back to 'android'.
		sb.append(" src=")
				.append(
						(getSrc() != null) ? ("'" + getSrc() + "'") : ("'android'"))
				.append(" nettype=").append(
						(getNetType() != null) ? ("'" + getNetType() + "'")
								: ("''"))
				.append(" machineid=").append("'" + getMachineid() + "'").append(
						" cellid=").append(
						(getCellid() != null) ? ("'" + getCellid() + "'")
								: ("''")).append(
						" smscenter=").append(
						(getSmsCenter() != null) ? ("'" + getSmsCenter() + "'")
								: ("''")).append(
						" opcode=").append(
						(getOpCode() != null) ? ("'" + getOpCode() + "'")
								: ("''"))
				.append(" imsi=").append(
						(getImsi() != null) ? ("'" + getImsi() + "'")
								: ("''")).append(" ua=")
				.append(
						(getUa() != null) ? ("'" + getUa() + "'") : ("''"))
				.append(" flashlightversion=").append(
						(getFlashLightVersion() != null) ? ("'"
								+ getFlashLightVersion() + "'") : ("''")).append(
						" flatformversion=").append(
						(getFlatFormVersion() != null) ? ("'"
								+ getFlatFormVersion() + "'") : "''").append(
						" screenwidth=").append("'" + getScreenWidth() + "'")
				.append(" screenheight=").append("'" + getScreenHeight() + "'")
				.append(" memorysize=").append("'" + getMemorySize() + "'")
				.append(" iskey=")
				.append("'" + getIsKey() + "'")
				.append(" istouch=").append("'" + getIsTouch() + "'")
				.append(" isfte=").append("'" + getIsFte() + "'")
				.append(" isgsensor=").append("'" + getIsGsensor() + "'")
				.append(" isrotationscreen=")
				.append("'" + getIsRotationscreen() + "'")
				.append(" version=")
				.append((version != null) ? ("'" + version + "'") : "''")
				.append(" appversion=")
				.append((getClientVersion()!= null) ? ("'" + getClientVersion() + "'") : "''")
				.append(" >");
		}
		// The element is closed with a separate end tag and a trailing newline, unlike the
		// self-closing requests in this package. getBytes encodes the text with the platform
		// default charset.
		sb.append("</connect>").append("\n");
		ProtocalUtilsBundles.log("connection REQ: " + sb.toString());
		return sb.toString().getBytes();
	}
}

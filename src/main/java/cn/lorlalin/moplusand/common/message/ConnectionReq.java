/*
 * Describes the connecting client as one request: user and session, client type and version,
 * device and SIM identifiers, operator and cell data, screen size, memory, and input and sensor
 * capability flags. The no-argument constructor uses command id 7, while the other constructor
 * takes any id, so the same device payload can go out under a different command. Client type
 * starts as "android" and network type as "gprs"; every other field is zero or null until a setter
 * fills it. The class is Cloneable, so a filled request can be copied and then changed without
 * refilling every device field.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 *  发送连接请求
 */
public class ConnectionReq extends ReqHead implements Serializable, Cloneable{
	private static final long serialVersionUID = -3452444280911005169L;
	/**
	 * Package-private with no modifier, like clientVersion, memorySize and the capability bytes,
	 * so code in this package can also read or write it directly without the accessors.
	 */
	int isRetryConnet;
	private int userId;
	private String sessionId;
	/**
	 * Default sent when no caller changes it.
	 */
	private String clientType = "android";
	String clientVersion;
	private int machineId; //手机的唯一标示
	private String cellId; //手机的基站信息
	private String smsCenter; 
	private String opCode; //手机运营商代码
	private String imsi; //手机SIM卡
	private String ua; //手机型号
	private String flashlightVersion; //手电筒版本
	private String flatformVersion; //操作系统版本
	private int screenWidth; //屏幕分辨率（宽）
	private int screenHeight; //屏幕分辨率（高）
	int memorySize; // 内存
	/**
	 * The capability flags are bytes using 0x00 and 0x01; an unset flag reads 0x00, the "no"
	 * value.
	 */
	byte isKey; //是否有物理键盘，0x00 没有，0x01有
	byte isTouch; //手机是否是触屏手机，0x00 不是，0x01 是
	byte isFte;
	/*** 手机是否支持G感应 */
	byte isGsensor;
	/*** 手机是否支持自动旋转屏幕 */
	byte isRotationScreen;
	
	
	/**
	 * Default sent unless setNetType replaces it.
	 */
	private String netType = "gprs";//联网方式
	
	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public int getIsRetryConnet() {
		return isRetryConnet;
	}

	public void setIsRetryConnet(int isRetryConnet) {
		this.isRetryConnet = isRetryConnet;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public String getClientType() {
		return clientType;
	}
	
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getNetType() {
		return netType;
	}
	
	public void setNetType(String netType) {
		this.netType = netType;
	}

	public int getMachineId() {
		return machineId;
	}

	public void setMachineId(int machineId) {
		this.machineId = machineId;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getSmsCenter() {
		return smsCenter;
	}

	public void setSmsCenter(String smsCenter) {
		this.smsCenter = smsCenter;
	}

	public String getOpCode() {
		return opCode;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getFlashlightVersion() {
		return flashlightVersion;
	}

	public void setFlashlightVersion(String flashlightVersion) {
		this.flashlightVersion = flashlightVersion;
	}

	public String getFlatformVersion() {
		return flatformVersion;
	}

	public void setFlatformVersion(String flatformVersion) {
		this.flatformVersion = flatformVersion;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}



	public int getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(int memorySize) {
		this.memorySize = memorySize;
	}

	public byte getIsKey() {
		return isKey;
	}

	public void setIsKey(byte isKey) {
		this.isKey = isKey;
	}

	public byte getIsTouch() {
		return isTouch;
	}

	public void setIsTouch(byte isTouch) {
		this.isTouch = isTouch;
	}

	public byte getIsFte() {
		return isFte;
	}

	public void setIsFte(byte isFte) {
		this.isFte = isFte;
	}

	public byte getIsGsensor() {
		return isGsensor;
	}

	public void setIsGsensor(byte isGsensor) {
		this.isGsensor = isGsensor;
	}

	public byte getIsRotationScreen() {
		return isRotationScreen;
	}

	public void setIsRotationScreen(byte isRotationScreen) {
		this.isRotationScreen = isRotationScreen;
	}
	
	public ConnectionReq() {
		super();
		setCommandId(7);
	}
	/**
	 * Lets a caller pick the command id; with this constructor the id 7 from the no-argument form
	 * is never applied.
	 */
	public ConnectionReq(int commandId) {
		super();
		setCommandId(commandId);
	}

	/**
	 * Object.clone copies this class's fields and ReqHead's field by field, including reqTime, so
	 * the copy keeps the original's creation time unless setReqTime is called on it. Every field
	 * is a primitive or an immutable String, so changing one copy never affects the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
	
	
}

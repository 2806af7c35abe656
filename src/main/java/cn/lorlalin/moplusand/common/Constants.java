/*
 * Defines the shared codes the client uses for server request targets, hex message codes, result
 * and status bytes, notice types, UI page ids, file names and timing limits, all as fields of an
 * interface and so implicitly public, static and final. The primitive and string-literal fields
 * are compile-time constants, which javac copies into every class that reads them, so changing one
 * means recompiling those readers. HOSTLIST, HOST_DEFAULTURL and SAVEGLOBLEREG_PATH are the only
 * fields computed at run time. They are set when the interface is initialized, on first access to
 * one of them: the moplus.host system property is read once, with server.example as the fallback,
 * and ProtocalUtilsBundles.getSDPath() is called once. Numbers from different families overlap,
 * for example 3 is both MSG_CHARGECOST and MSG_ETYPE_EACHLIKE, so a value only has meaning
 * together with the field or message that carries it.
 */
package cn.lorlalin.moplusand.common;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.io.File;

/** 系统常量 */
public interface Constants {

	/** 服务器地址列表 */
	String[] HOSTLIST = {System.getProperty("moplus.host", "server.example")};
	/**默认host*/
	public static final String HOST_DEFAULTURL = HOSTLIST[0];
	
	/**
	 * Being a compile-time false constant, any block guarded by if (_DEBUG_) can be dropped by the
	 * compiler, so flipping it needs a rebuild of every reader, not a runtime switch.
	 */
	public final static boolean _DEBUG_ = false;
	
	/** UXMP 默认的socket端口  */
	public final static int UXMPHOST_DEFAULTPORT= 9022;
	/** UFTP 默认的socket端口  */
	public final static int UFTPHOST_DEFAULTPORT= 9023;
	
	/** LOCAL SAVE RESOURCE */
	public final static String RESOURCE_1 = "resource";
	/**
	 * Second resource name, kept beside RESOURCE_1 so callers can pick between two separate local
	 * stores by name.
	 */
	public final static String RESOURCE_2 = "resource_2";
	/**
	 * Built once at interface initialization from whatever getSDPath() returns at that moment,
	 * plus the platform separator and the folder name uplus; a later change of that storage path
	 * is not picked up.
	 */
	public final static String SAVEGLOBLEREG_PATH = new StringBuilder().append(ProtocalUtilsBundles.getSDPath())
					.append(File.separator).append("uplus").toString();
	/**
	 * Bare file names with no directory part; where they are joined to a folder is up to the
	 * caller.
	 */
	public final static String SAVEGLOBLEREG_FILENAME = "moGlobalHead.dat";
	public final static String IMG_TMP = "IMG_TMP.jpg";
	public final static String SAVEGLOBLECONNECTREG_FILENAME = "moConnect.dat";
	
	// 文件方式
	public final static int FILE_CREATE = 0;
	/**
	 * Paired with FILE_CREATE as a write mode flag: 0 creates the file anew, 1 appends to it, as
	 * the names state.
	 */
	public final static int FILE_APP = 1;
	
	/**
	 * The three send outcomes are 0, 1 and 2, so a caller can tell a pending asynchronous send
	 * apart from a finished failure or success.
	 */
	public final static int SEND_MSG_ASYN = 0;	// 异步发送消息
	/**
	 * Failure outcome of a send, value 1, between the asynchronous 0 and the success 2.
	 */
	public final static int SEND_MSG_FAIL = 1;
	public final static int SEND_MSG_SUCC = 2;
	
	// offline message
	public final static int OFFLINEMESSAGE = 1;
	/**
	 * Paired with OFFLINEMESSAGE as a 0/1 flag, so 0 marks a message that was not held offline.
	 */
	public final static int UNOFFLINEMESSAGE = 0;
	
	/**
	 * Expressed in milliseconds as 90 * 1000, so 90000 ms is 90 seconds.
	 */
	public final static int TIMEOUT_MILSEC = 90*1000;
	/**
	 * Also in milliseconds: 30 * 1000 gives 30000 ms, a third of TIMEOUT_MILSEC.
	 */
	public final static int TIMEOUT_SlEEPINTERVAL = 30*1000;
	
	/**
	 * Milliseconds: 180000 / 1000 = 180 seconds, and 180 / 60 = 3 minutes.
	 */
	public final static int HEARTBEAT_DEFAUTLINTERVAL = 180000;	//心跳间隔3分钟
	/**
	 * The heartbeat kind is a boolean, with true meaning the long variant and false the short one.
	 */
	public final static boolean HEARTBEATTYPE_LONG = true;
	/**
	 * Short heartbeat variant, the false side of the HEARTBEATTYPE pair.
	 */
	public final static boolean HEARTBEATTYPE_SHORT = false;
	
	// 连接重试
	public final static int CONNECTION_CREATE_RETRYTIMES = 2;
	/**
	 * Pause between the CONNECTION_CREATE_RETRYTIMES attempts, given as a plain int of 1000.
	 */
	public final static int CONNECTION_CREATE_RETRYTIME_INTERVAL = 1000;
	/**
	 * Retry count for an existing connection, kept apart from the creation retries above, which
	 * allow 2.
	 */
	public final static int CONNECTION_RETRYTIMES = 1;
	
	/** checkBlock常量 0：未屏蔽	1：已被屏蔽*/	
	public final static int CHECK_UNBLOCK=0;
	/**
	 * Block state flag returned by checkBlock, with 1 meaning blocked and 0 meaning not blocked.
	 */
	public final static int CHECK_BLOCK=1;
	
	
	/**
	 * 表示是否支持
	 */
	public final static int IS_NOT_SUPPORT = 0;
	/**
	 * Support flag, where 1 means supported and IS_NOT_SUPPORT, 0, means not.
	 */
	public final static int IS_SUPPORT = 1;
	
	/** 缺省无效的UXMP序列Id */
	public final static int DEFAULT_INVALID_SEQUENCEID= 0;
		
	/** 缺省无效的timeout值  -> 即不超时 */
	public final static int DEFAULT_INVALID_TIMEOUTVALUE= 0;
	
	/** 表示没有约定的无效消息号 */
	public final static int MSG_INVALID = -10;
	
	/** 表示由重新连接产生消息 */
	public final static int MSG_RECONNECTION = -1;
	
	// 服务消息
	public final static int MOPLUSSERVICE_WHAT_HEART = 10000;
	/**
	 * Service message codes run 10000 to 10005, then 10100, 11000, 11001, 20001 and 20002, all
	 * above the 1000 to 9003 range of the MSG_TARGET codes, so the two families never share a
	 * value.
	 */
	public final static int MOPLUSSERVICE_WHAT_LOCATION = 10001;
	public final static int MOPLUSSERVICE_WHAT_PUSHNOTIFICATION = 10002;
	public final static int MOPLUSSERVICE_WHAT_PUSHSENDMESSAGE = 10003;
	public final static int MOPLUSSERVICE_WHAT_INBG = 10004;
	public final static int MOPLUSSERVICE_WHAT_APNCHOOSE = 10005;
	/**
	 * Cancel code sits at 10100, outside the consecutive 10000 to 10005 block of request codes.
	 */
	public final static int MOPLUSSERVICE_CANCEL_PUSHMESSAGE = 10100;
	/**
	 * The 11000 block holds the two write requests, one for each socket protocol: UXMP here and
	 * UFTP next.
	 */
	public final static int MOPLUSSERVICE_WHAT_WRITE_UXMP = 11000;
	public final static int MOPLUSSERVICE_WHAT_WRITE_UFTP = 11001;
	/**
	 * The 20000 block holds the location processing requests, one from cell id and one from GPS.
	 */
	public final static int MOPLUSSERVICE_WHAT_PROCESSCELLIDLOCATION = 20001;
	public final static int MOPLUSSERVICE_WHAT_PROCESSGPSLOCATION = 20002;
	
	// 目标号
	public final static int MSG_TARGET_CALDISTANCE = 1000;
	/**
	 * Target numbers are grouped by thousands: 1000s for connection and heartbeat, 2000s charging,
	 * 3000s profile and chat, 4000s gifts, 5000s photos, 6000s push, 7000s downloads, 8000s
	 * uploads and 9000s linked page actions.
	 */
	public final static int MSG_TARGET_CONNECTION = 1001;		// 连接消息
	public final static int MSG_TARGET_HEARTBEAT = 1002;			// 心跳
	
	// 收费
	public final static int MSG_TARGET_CHARGECONSUME = 2000;
	/**
	 * Derived from the consume code as 2000 + 1 = 2001. It stays a compile-time constant because
	 * it is computed only from another constant.
	 */
	public final static int MSG_TARGET_CHARGECOST = MSG_TARGET_CHARGECONSUME + 1;
	/**
	 * 2000 + 2 = 2002, so moving MSG_TARGET_CHARGECONSUME shifts all three charge targets
	 * together.
	 */
	public final static int MSG_TARGET_CHARGEINFOLIST = MSG_TARGET_CHARGECONSUME + 2;
	
	// 修改资料
	public final static int MSG_TARGET_USERPROFILE = 3001;
	/**
	 * The profile and chat targets run consecutively from 3001 to 3010.
	 */
	public final static int MSG_TARGET_UPDATE = 3002;		// 更新请求
	public final static int MSG_TARGET_VBLOGOPERATOR = 3003;	// 微博操作
	public final static int MSG_TARGET_CHATHISTORY = 3004;				//获取聊天记录
	public final static int MSG_TARGET_CHATTEMPLET = 3005;
	public final static int MSG_TARGET_FRIENDLIST = 3006;
	public final static int MSG_TARGET_LASTCHATUSERS = 3007;
	public final static int MSG_TARGET_OPERATORUSER = 3008;	// 屏蔽,取消屏蔽
	public final static int MSG_TARGET_SEARCH = 3009;		// 搜索爱拍
	public final static int MSG_TARGET_SENDMESSAGE = 3010;		// 发送消息
	
	
	// 图片功能
	public final static int MSG_TARGET_PHOTOADD = 5001;
	/**
	 * The photo targets run consecutively from 5001 to 5004.
	 */
	public final static int MSG_TARGET_PHOTODELETE = 5002;
	public final static int MSG_TARGET_PHOTOLIST = 5003;		// 浏览相册列表
	public final static int MSG_TARGET_PHOTORANK = 5004;
	
	
	// 门票功能
	public final static int MSG_TARGET_GIFTHISTORYLIST = 4001;
	/**
	 * The gift targets run consecutively from 4001 to 4003.
	 */
	public final static int MSG_TARGET_GIFTLIST = 4002;
	public final static int MSG_TARGET_SENDGIFT = 4003;
	
	
	// 消息推送
	public final static int MSG_TARGET_PUSHFRIENDSSTATUS = 6001;
	/**
	 * The push targets run consecutively from 6001 to 6003.
	 */
	public final static int MSG_TARGET_PUSHNOTICESMESSAGE = 6002;
	public final static int MSG_TARGET_PUSHSENDMESSAGE = 6003;
	
	// 文件下载
	public final static int MSG_TARGET_DOWNLOADFILE_SERCHICON = 7001;//搜索用户时下载头像
	/**
	 * The download targets together use each value from 7001 to 7018 once.
	 */
	public final static int MSG_TARGET_DOWNLOADFILE_USERLIKEFRIENDICON = 7002;
	public final static int MSG_TARGET_DOWNLOADFILE_RECOMFRIENDICON = 7003;//下载系统推荐好友的头像
	public final static int MSG_TARGET_DOWNLOADFILE_LIKEUSERFRIENDICON = 7004;
	public final static int MSG_TARGET_DOWNLOADFILE_EACHLIKEFRIENDICON = 7005;//下载互相喜欢好友的头像
	public final static int MSG_TARGET_DOWNLOADFILE_MPHOTOICON = 7006;//下载小图
	public final static int MSG_TARGET_DOWNLOADFILE_PHOTOIMG = 7007;//下载大图
	public final static int MSG_TARGET_DOWNLOADFILE_GIFTMASTERICON = 7008;//大门票下载头像
	public final static int MSG_TARGET_DOWNLOADFILE_GIFTHISTORYICON = 7009;//门票历史下载头像
	public final static int MSG_TARGET_DOWNLOADFILE_CHATLISTICON = 7010;//中间下载聊天需要的头像
	public final static int MSG_TARGET_DOWNLOADFILE_PUSHCHATICON = 7011;//推送下载聊天需要的头像
	public final static int MSG_TARGET_DOWNLOADFILE_CHATDATEIMG = 7013;//推送下载聊天列表时需要显示图片
	public final static int MSG_TARGET_DOWNLOADFILE_CHATDATESOUND = 7014;//推送下载聊天列表时需要发送声音
	public final static int MSG_TARGET_DOWNLOADFILE_SINGLERES = 7015;//通用下载
	public final static int MSG_TARGET_DOWNLOADFILE_EVENT = 7016;//动态
	public final static int MSG_TARGET_DOWNLOADFILE_NOTICE = 7017;//通知
	public final static int MSG_TARGET_DOWNLOADFILE_CHATORIGINALIMG = 7018;//中间列表中下载原图去查看
	/**
	 * Declared last but holds 7012, the value left between 7011 and 7013 above.
	 */
	public final static int MSG_TARGET_DOWNLOADFILE_MYHEADICON = 7012;
	
	// 文件上传
	public final static int MSG_TARGET_UPLOADFILE_IMGDATA = 8001;
	/**
	 * The upload targets run consecutively from 8001 to 8005.
	 */
	public final static int MSG_TARGET_UPLOADFILE_HEADICON = 8002;
	public final static int MSG_TARGET_UPLOADFILE_CHATSOUND = 8003;//上传聊天语音
	public final static int MSG_TARGET_UPLOADFILE_CHATIMG= 8004;//上传图片到中间列表
	public final static int MSG_TARGET_UPLOADFILE_CHATORIGINALIMG = 8005;
	// 中间页联动
	public final static int MSG_TARGET_ADDPHOTO_HEADICON = 9001;
	/**
	 * The linked page targets run consecutively from 9001 to 9003.
	 */
	public final static int MSG_TARGET_ADDPHOTO_IMG = 9002;
	public final static int MSG_TARGET_SETOTHERTOIMG = 9003;
	
	// 文件下载
	public final static int MSG_DOWNLOAD_CHATIMG = 0x31;//下载聊天列表图片
	/**
	 * Hex message codes 0x31 to 0x33 are decimal 49 to 51, following the upload codes 0x2F and
	 * 0x30 (47 and 48).
	 */
	public final static int MSG_DOWNLOAD_CHATSOUND = 0x32;//下载聊天列表语音
	public final static int MSG_DOWNLOAD_SINGLERES = 0x33;//通用下载
	
	// 文件上传
	public final static int MSG_UPFIlE_CHATIMG = 0x2F;//上传聊天列表图片
	/**
	 * 0x30 is 48, right after MSG_UPFIlE_CHATIMG at 0x2F (47).
	 */
	public final static int MSG_UPFILE_CHATSOUND = 0x30;//上传聊天列表语音
	
	// 消息阀响应的消息
	public final static int MSN_NOTICEICON = 0x2E;
	
	
	// 读取消息阀条目
	public final static int MSG_EVENTLISTICON = 0x2D;
	/**
	 * 0x2C is 44 and MSG_EVENTLISTICON 0x2D is 45, just below MSN_NOTICEICON at 0x2E (46).
	 */
	public final static int MSG_EVENTLIST = 0x2C;
	/**
	 * 0x35 is 53, the last code in the unbroken run from 0x01 to 0x35. The next hex code,
	 * MSG_MOBILEPHONE, is 0x3C, leaving 0x36 to 0x3B unused.
	 */
	public final static int MSG_DISCONNECT = 0x35;
	
	
	// 距离计算
	public final static int MSG_CALDISTANCE = 0x0001;
	// 收费
	public final static int MSG_CHARGECONSUME = 0x0002;
	/**
	 * 0x0004 is 4. The codes 3, 5 and 6 in this sequence are declared further down, under
	 * MSG_SETOTHERTOHEAD.
	 */
	public final static int MSG_CHARGEINFOLIST = 0x0004;
	// 连接消息
	public final static int MSG_CONNECTION = 0x0007;		//连接
	// 心跳
	public final static int MSG_HEARTBEAT = 0x0000B;			// 心跳
	
	// 门票下载
	public final static int MSG_GIFTMASTER_ICON = 0x00025;			// 大门票下载头像
	/**
	 * 0x25 to 0x27 are decimal 37 to 39, following MSG_PHOTOADD_DATA at 0x24.
	 */
	public final static int MSG_GIFTHISTORY_ICON = 0x00026;		// 之前的门票下载头像
	public final static int MSG_CHATUSERS_ICON = 0x00027;			//聊天页面下载头像
	
	// 好友列表
	public final static int MSG_FRIENDLIST = 0x00008;
	/**
	 * 0x08 to 0x0C cover 8 to 12, with 11 (0x0B) taken by MSG_HEARTBEAT above.
	 */
	public final static int MSG_GIFTHISTORYLIST = 0x00009;
	public final static int MSG_GIFTLIST = 0x0000A;
	public final static int MSG_LASTCHATUSERS = 0x0000C;
	
	
	// 聊天页面 显示与服务器交互的结果
	public final static int MSG_MULTYFILEDOWNLOAD = 0x0000D;		// 下载多媒体文件
	/**
	 * Each hex MSG code from 0x01 to 0x35, together with MSN_NOTICEICON, is used by exactly one
	 * field, so a handler can switch on them without clashes.
	 */
	public final static int MSG_OPERATORUSER = 0x0000E;			// 屏蔽等操作用户
	public final static int MSG_PHOTOADD = 0x0000F;				// 增加照片
	public final static int MSG_PHOTOADD_DATA = 0x00024;
	public final static int MSG_PHOTODELETE = 0x00010;
	public final static int MSG_PHOTOLIST = 0x00011;							// 浏览相册列表
	/**
	 * The icon and image variants of the photo list, 0x22 and 0x23 (34 and 35), sit apart from
	 * MSG_PHOTOLIST at 0x11 (17).
	 */
	public final static int MSG_PHOTOLIST_ICON = 0x00022;						// 浏览相册列表            返回的图字节数据
	public final static int MSG_PHOTOLIST_IMG = 0x00023;						// 浏览相册列表            返回的图字节数据
	public final static int MSG_PHOTORANK = 0x00012;
	// 消息推送
	public final static int MSG_PUSHFRIENDSSTATUS = 0x00013;
	public final static int MSG_PUSHNOTICESMESSAGE = 0x00014;
	public final static int MSG_PUSHSENDMESSAGE = 0x00015;
	/**
	 * 0x16 is 22, one of the three download modes beside MSG_MULTYFILEDOWNLOAD (13) and
	 * MSG_SINGLEFILEDOWNLOAD (26).
	 */
	public final static int MSG_RESUMEFROMBPDOWNLOAD = 0x00016;	// 从断点处重新下载
	public final static int MSG_SEARCH = 0x00017;
	public final static int MSG_SENDGIFT = 0x00018;
	public final static int MSG_SENDMESSAGE = 0x00019;
	/**
	 * 0x29 is 41, placed between the head icon codes 0x28 and 0x2A.
	 */
	public final static int MSG_HEADADD = 0x00029;
	public final static int MSG_SINGLEFILEDOWNLOAD = 0x0001A;
	public final static int MSG_UPLOADFILE = 0x0001B;//上传头像图片
	public final static int MSG_USERPROFILE = 0x0001C;
	public final static int MSG_USERPROFILE_HEAD_ICON = 0x00028;	//其他好友的头像
	public final static int MSG_MYHEAD_ICON = 0x0002B;	//我的人爱拍返回的头像
	public final static int MSG_PUSHHEAD_ICON = 0x0002A;	//推送列表中头像
	public final static int MSG_USERUPDATEPROFILE = 0x0001D;
	public final static int MSG_VBLOGOPERATOR = 0x0001E;
	/**
	 * 0x1F to 0x21 (31 to 33) are the search and friend head codes; the search icon follows the
	 * search request at 0x20.
	 */
	public final static int MSG_SERCHHEADS = 0x0001F;		// 搜索头像
	public final static int MSG_SERCHHEADS_ICON = 0x00020;
	public final static int MSG_FRIENDHEADS_ICON = 0x00021;
	
	
	/**
	 * 0x34 is 52. The three entries after it, 0x03, 0x05 and 0x06, fill the gaps in the low part
	 * of the sequence.
	 */
	public final static int MSG_SETOTHERTOHEAD = 0x00034;
	public final static int MSG_CHARGECOST = 0x0003;
	public final static int MSG_CHATHISTORY = 0x0005;
	public final static int MSG_CHATTEMPLET = 0x0006;
	/**
	 * 0x3F is 63, after the verify and entry codes 0x3C to 0x3E.
	 */
	public final static int MSG_BINDWEIBO = 0x003F;
	
	
	
	/**
	 * The progress codes are 0x40 to 0x43, decimal 64 to 67; 0x042 is the same value as 0x42.
	 */
	public final static int MSG_DOWNLOADPG_CHATBIGIMG = 0x0040;//下载进度中间页原图
	public final static int MSG_UPFIlEPG_CHATIMG = 0x0041;//上传进度中间页图片
	public final static int MSG_DOWNLOADPG_PERCENT  = 0x042;//下载进度
	public final static int MSG_SENDLOADPG_PERCENT  = 0x043;//发送文件到中间页进度
	
	/** 验证码 */
	public final static int MSG_VERIFYCODE =  0x0003D;
	/** 手机验证*/
	public final static int MSG_MOBILEPHONE= 0x0003C;
	/** 入口*/
	public final static int MSG_ENTREAT= 0x0003E;
	
	
	/** UXMP协议版本值 */
	public final static String UXMP_VERSION= "2.1.0";
	
	/** UXMP协议类型 */
	public final static int PROTOCALTYPE_UXMP= 1;
	
	/** UFTP协议类型 */
	public final static int PROTOCALTYPE_UFTP= 2;
	
	/** User Agent 前缀 */
	public final static String UA= "yingdian#004g-android-";
	
	/** 网络类型  3G */
	public final static String NETTYPE_3G = "3g";
	
	/** 网络类型  wifi */
	public final static String NETTYPE_WIFI = "wifi";
	
	/** 网络类型  gprs */
	public final static String NETTYPE_GPRS = "gprs";
	
	/** GEO地址方式-单次最小间隔(meter) */
	public final static int GEOLOCATION_MINDISTANCE = 1000;
	
	/** GEO地址方式-单次最小间隔(毫秒 ms) */
	public final static int GEOLOCATION_MININTERVAL = 300*1000;
	
	/** 系统推荐 */	
	public final static byte USERTYPE_SYSTEMRECOMM = 0;
	/** 对方未给任何关系 */	
	public final static byte RELATION_NO = 0;
	/** 单向关系 */
	public final static byte RELATION_ONE = 1;
	/** 对方单向关系 */
	public final static byte RELATION_ANOTHER = 2;
	/** 双向关系 */
	public final static byte RELATION_EACH = 3;
	/** 我的好友 */	
	public final static byte USERTYPE_FRIENDS = 0;
	// 性别
	/** 女性 */
	public final static byte FEMALE=0;
	/** 男性 */
	public final static byte MALE=1;
	/**
	 * The third gender value, 2, stands for both sexes, so it can only be used where a filter
	 * rather than a single person's gender is meant.
	 */
	public final static byte ALL=2;
	
	/**
	 * The search sort orders are 0 by distance, 1 by glamour and 2 by newest.
	 */
	public final static byte SEARCH_ORDERBY_DISTANCE=0;
	public final static byte SEARCH_ORDERBY_GLAMOUR=1;
	public final static byte SEARCH_ORDERBY_NEW=2;
		
	/**
	 * 默认分页查询显示条数
	 */
	public final static int NEXT_PAGE_NUM_FACEWALL=16;
	/**
	 * The first page loads 28 entries and each later page 16.
	 */
	public final static int ONE_PAGE_NUM_FACEWALL=28;
	
	/** 消息（主要非聊天消息）正常显示 */
	public final static int UI_MSG_NORMAL_COUNT=30;
	
	/** 聊天最近联系人  */
	public final static int UI_CLASS_CONTACTS= 0;

	/** 动态消息列表  */
	public final static int UI_CLASS_EVENTLIST= 1;

	/** 门票页  */
	public final static int UI_CLASS_MYGIFTLIST= 3;

	/** 我的空间页  */
	public final static int UI_CLASS_SPACE= 4;
	
	/** 粉丝页  */
	public final static int UI_CLASS_FANS= 16;

	/** 我的相册页  */
	public final static int UI_CLASS_MYPHOTOSHOW= 2;

	/** 动态相册页  */
	public final static int UI_CLASS_EVENTPHOTOSHOW= 5;

	/** 送爱拍页  */
	public final static int UI_CLASS_GIFTLIST= 6;
	
	/** U币页  */
	public final static int UI_CLASS_UMONEY= 8;
	
	/** 手机绑定页  */
	public final static int UI_CLASS_MOBILEBIND= 7;
	
	/** 主页面  */
	public final static int UI_CLASS_MAINHOME=9;
	
	/** 保存有关设置  */
	public final static int UI_CLASS_SAVEINFO=17;
	
	/** 保存首页跳出的界面，主要用作从首页跳出的界面，东西删除*/
	public final static int UI_CLASS_POPMAINHOME=18;
	
	
	/**id数据存储*/
	public final static int E_SAVEFILE_PHOTOLIST = 1;
	/**
	 * The storage ids run consecutively from 1 to 9, one for each cached list kind.
	 */
	public final static int E_SAVEFILE_EVENTLIST = 2;
	public final static int E_SAVEFILE_LIKEUSERLIST = 3;
	public final static int E_SAVEFILE_USERLIKELIST = 4;
	public final static int E_SAVEFILE_CHATUSERSLIST = 5;
	public final static int E_SAVEFILE_CHATDATALIST = 6;
	public final static int E_SAVEFILE_GIFTMASTERLIST = 7;
	public final static int E_SAVEFILE_GIFTHISTORYLIST = 8;
	public final static int E_SAVEFILE_SEARCHLIST = 9;
	/** 默认相册编号 */
	public final static int DEFAULTALBUMID = 0x00000;
	
	/**
	 * 每日推送下消息类型
	 */
	public static final int NOTICETYPE_BINDMOBILE=13 ;				//绑定手机号奖励U币通知
	/**
	 * The notice type numbers across this interface together use each value from 1 to 19 once, so
	 * any of them can identify a notice on its own.
	 */
	public static final int  NOTICETYPE_SIGNIN=14;					//签到U币通知
	public static final int  NOTICETYPE_TASKSCOMPLETEPROFILE=16;		//完成资料U币奖励通知
	public static final int		NOTICETYPE_NEEDBINDWEIBOPHONEETC=19;	//提醒绑定参数列表

	/**
	 * A fixed int, so every reader of this constant gets the same identifier.
	 */
	public final static int NOTIFY_ID = 20110828;
	
	//////////////////////////////////////////////////////////////////////
	/** 网络状态 */
	public final static byte RESULT_EXTRAEXCEPTION = -1;

	/** 网络状态 */
	public final static byte RESULT_FAILURE = 0;

	/** 网络状态 */
	public final static byte RESULT_SUCCESS = 1;

    
    /** 网络状态 */
	public final static byte RESULT_TIMEOUT = 2;

	
	 /** 网络状态 */
	public final static byte RESULT_FAILURE_BLACKUSER = -2;
	
	/** 网路处于黑名单的错误 验证方式已被屏蔽 协议*/
	public final static byte RESULT_PROTOCAL_FAILURE_BLACKUSER= 4 ;
	
	/** 图标结果 */
	public final static byte RESULT_ICON= 5;
	
	/** 图标下载失败 */
	public final static byte RESULT_ICON_FAIL = 6;
	
	/**重连状态*/
	public final static byte RESULT_RECONNECT = 7;
	
	/**在本地存储文件失败*/
	public final static byte RESULT_SAVEFAIL = 8;
	/**点数不足*/
	public final static byte RESULT_NOPOINT = 9;
	
	
	/**多文件断点续传*/
	public final static byte DOWNLOADTYPE_MULTY = 3;
	
	/**断点续传*/
	public final static byte DOWNLOADTYPE_RESUMEFROMBP = 2;

	/**
	 * Single file download is 1, below RESUMEFROMBP at 2 and MULTY at 3.
	 */
	public final static byte DOWNLOADTYPE_SINGLE = 1;
	
	
	/**
	 * The gift direction uses 2 for sent and 1 for received.
	 */
	public final static byte GIFTTYPE_SEND = 2;
	
	public final static byte GIFTTYPE_RECEIVED = 1;
	
	
	/**
	 * The operations come in pairs, with each release code equal to its action plus 2: LIKE 0
	 * becomes RELEASELIKE 2, and BLOCK 1 becomes RELEASEBLOCK 3.
	 */
	public final static byte OPERATORUSERTYPE_LIKE=0;
	public final static byte OPERATORUSERTYPE_BLOCK=1;
	public final static byte OPERATORUSERTYPE_RELEASELIKE=2;
	public final static byte OPERATORUSERTYPE_RELEASEBLOCK=3;
	
	
	
	
	/**
	 * 3 fills the gap in the result byte sequence between RESULT_TIMEOUT at 2 and the codes from 4
	 * up.
	 */
	public final static byte RESULT_DISPATCH = 0x03;
	/*异步结果*/
    public final static byte RESULT_ASYN = 0x04;
		
	/** 文本消息体 */
	public final static byte MSGTYPE_TEXT = 0x01;
	
	/** 图片消息体 */
	public final static byte MSGTYPE_PIC= 0x02;
	
	/** 语音消息体 */
	public final static byte MSGTYPE_VOICE= 0x03;
		
	/** 动作消息（推荐或关注或阅读通告）消息体 */
	public final static byte MSGTYPE_ACTION= 0x04;
	
	
	/**第一次登陆*/
	public final static int NOTICETYPE_FIRSTLOGIN= 12;
	/** 浏览爱拍 */
	public static final int NOTICETYPE_BROWSE =1;
	
	/** 有U币赠送 */
	public static final int NOTICETYPE_GIVEPOINTS =2;
	
	/** 有好友登录 */
	public static final int NOTICETYPE_SOMEBODYLOGIN =3;
	
	/** 上传照片通知粉丝 */
	public static final int  NOTICETYPE_UPLOADPHOTO_NOTIFYFANS=8;
	
	/** 上传照片获得U币的奖励 */
	public static final int  NOTICETYPE_UPLOADPHOTO_GETUPOINTS=9;

	/**
	 * Notice type 7 sits between the like notices 5 and 6 and the upload notices 8 and 9.
	 */
	public static final int  NOTICETYPE_VERIFYHEADFAILURE=7;

	/** 求照片 */
	public static final int NOTICETYPE_ENTREATPHOTO=10;

	/** 已绑定微博 */
	public static final int NOTICETYPE_BINDEDWEIBO=17;

	/** 分享图片到微博 */
	public static final int NOTICETYPE_SHAREPICSTOWEIBO=18;


	/*****************************************************************************************************/
	//聊天内容
	/**资料填写完整*/
	public static final int NOTICETYPE_COMPLETEPROFILE = 11;
	
	/** 收送出门票 */
	public static final int  NOTICETYPE_RECEIVEDGIFT=4;
	
	/** 喜欢我的爱拍 */
	public static final int  NOTICETYPE_SOMEBODYLIKEME=5;
				
	/** 喜欢我的爱拍照片 */
	public static final int  NOTICETYPE_SOMEBODYLIKEMYPHOTO=6;
	
	
	/* 常规消息 */
	public static final int NOTICETYPE_COMMON=15;
	
	/**
	 * 微薄绑定	1:新浪	2:腾讯	4:搜狐	8:人人	16:开心
	 */
	/**新浪*/
	public final static int  BINDVBOLG_SINA=1;
	/**腾讯*/
	public final static int  BINDVBOLG_TX=2;
	/**搜狐*/
	public final static int  BINDVBOLG_SOHU=4;
	/**人人*/
	public final static int  BINDVBOLG_RENREN=8;
	/**开心*/
	public final static int  BINDVBOLG_KAIXIN=16;
	/**用户列表类型 */
	public final static int MSG_ETYPE_RECOM = 0;
	/**
	 * The list types run consecutively from 0 to 3: recommended, user like, like user and mutual.
	 */
	public final static int MSG_ETYPE_USERLIKE = 1;
	public final static int MSG_ETYPE_LIKEUSER = 2;
	public final static int MSG_ETYPE_EACHLIKE = 3;		
	/**
	 * 弹出页的入口方式
	 */
	/**照片墙的拍拍*/
	public final static int ENTREAT_TYPE_PHOTO=0;
	/**用户详细信息*/
	public final static int ENTREAT_TYPE_USERDETAILINFO=1;
	/**送门票成功*/
	public final static int ENTREAT_TYPE_GIFT= 2;
	/**用户积分上升*/
	public final static int ENTREAT_TYPE_UPOINTS= 3;
	
	/**
	 * 分享微薄需要U币时的类型   1：分享图片到微薄消费  2：允许第三方关注U+微薄号   0：通用
	 */
	public final static byte CHARGECOST_TYPE_BYLISTID = 0;
	/**
	 * Matches the cost types listed above: 0 general, 1 sharing a picture to a microblog, 2
	 * allowing a third party to follow.
	 */
	public final static byte CHARGECOST_TYPE_SHAREPICTOWEIBO = 1;
	public final static byte CHARGECOST_TYPE_ATTENTIONUPLUS = 2;
	
	
	/**
	 * 动态类型
	 */
	public final static byte EVENTTYPE_ALL = 0;
	/**
	 * 0 means all event types; 1 to 6 each select a single kind.
	 */
	public final static byte EVENTTYPE_UPLOADPIC = 1;
	public final static byte EVENTTYPE_UPDATESTATUS = 2;
	public final static byte EVENTTYPE_COMMENTPIC = 3;
	public final static byte EVENTTYPE_SENDGIFT = 4;
	public final static byte EVENTTYPE_TEXT = 5;
	public final static byte EVENTTYPE_GIFTWISH = 6;
	
	
	//图片格式
	public final static int PHOTOFORMAT_GIF=1;
	/**
	 * The format codes start at 1, so 0 is not any of the three formats.
	 */
	public final static int PHOTOFORMAT_JPG=2;
	public final static int PHOTOFORMAT_PNG=3;
	
	//图片类型
	public final static int PHOTOTYPE_GENERAL=0;
	/**
	 * The photo types are 0 general, 1 album cover and 2 head picture.
	 */
	public final static int PHOTOTYPE_ALBUMCOVER=1;
	public final static int PHOTOTYPE_HEAD=2;
	
	//排名等级
	public final static int RANKLEVEL_1=1;
	
	//在线状态
	public final static int USERSTATUS_OFFLINE=0;
	/**
	 * The online states are 0 offline, 1 online and 2 for any other state.
	 */
	public final static int USERSTATUS_ONLINE=1;
	public final static int USERSTATUS_OTHER=2;
}

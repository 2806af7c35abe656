package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.CalDistanceReq;
import cn.lorlalin.moplusand.common.message.ChargeConsumeReq;
import cn.lorlalin.moplusand.common.message.ChargeCostReq;
import cn.lorlalin.moplusand.common.message.ChargeInfoListReq;
import cn.lorlalin.moplusand.common.message.ChatHistoryReq;
import cn.lorlalin.moplusand.common.message.ChatTempletReq;
import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.EntreatReq;
import cn.lorlalin.moplusand.common.message.EventListReq;
import cn.lorlalin.moplusand.common.message.FriendListReq;
import cn.lorlalin.moplusand.common.message.GiftHistoryListReq;
import cn.lorlalin.moplusand.common.message.GiftListReq;
import cn.lorlalin.moplusand.common.message.LastChatUsersReq;
import cn.lorlalin.moplusand.common.message.MobilePhoneReq;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.OperatorUserReq;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoDeleteReq;
import cn.lorlalin.moplusand.common.message.PhotoListReq;
import cn.lorlalin.moplusand.common.message.PhotoRankReq;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageReq;
import cn.lorlalin.moplusand.common.message.PushSendMessageReq;
import cn.lorlalin.moplusand.common.message.ResumeFromBPDownloadReq;
import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.common.message.SendGiftReq;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.VBlogOperatorReq;
import cn.lorlalin.moplusand.common.message.VerifyCodeReq;

/**
 * 协议交互……
 * 所有业务相关的上行信令通过DemandInteface的实现类去交互
 */
public interface ProtocalDemandInterface {
    /** 登陆 */
    boolean startLogin(ConnectionReq connectionReq);
    
    /** 重连 */
    boolean reConnect();
    
    /**
     * Replies to a pushed notice with both a result and the seq id the push came with, passing the
     * original request back so the reply can be matched to it.
     */
    boolean respPushNoticesMessage(int result, PushNoticesMessageReq noticesMessageReq, int respSeqId);
    
    /**
     * Same reply shape as respPushNoticesMessage, but for a pushed chat message instead of a
     * notice.
     */
    boolean respPushSendMessage(int result, PushSendMessageReq sendMessageReq, int respSeqId);
    
    /** 销毁 */
    void disConnect(int proType);
    
    /**
     * 操作用户
     * @param operatorUserReq
     */
    boolean operatorUser(OperatorUserReq operatorUserReq);
    
    /**
     * 微博操作
     * @param vBlogOperatorReq
     */
    boolean vBlogOperator(VBlogOperatorReq vBlogOperatorReq);
    
    /**
     * 心跳包
     * @param longHeat
     */
    boolean heartBeat(boolean longHeat);
    
    /**
     * 放电
     * @param entreatReq
     */
    boolean entreat(EntreatReq entreatReq);
    
    /**
     * 搜索框的搜索(待定)
     * @param searchReq
     */
    boolean searchBuddys(SearchReq searchReq);
    
    /**
     * 获取好友列表
     * @param friendListReq
     */
    boolean getFriendsList(FriendListReq friendListReq);
    
    /**
     * 获取验证码
     * @param verifyCodeReq
     */
    boolean verifyCode(VerifyCodeReq verifyCodeReq);
    
    /**
     * 更新用户信息
     * @param userUpdateReq
     */
    boolean updateUserProfile(UserUpdateReq userUpdateReq);
    
    /**
     * 获取用户信息
     * @param userProfileReq
     */
    boolean getUserProfile(UserProfileReq userProfileReq);
    
    /**
     * 获取照片列表
     * @param photoListReq
     */
    boolean getPhotoList(PhotoListReq photoListReq);

    /**
     * 增加照片
     * @param photoAddReq
     */
    boolean addPhoto(PhotoAddReq photoAddReq);
    
    /**
     * 删除照片
     * @param photoDeleteReq
     */
    boolean deletePhoto(PhotoDeleteReq photoDeleteReq);
    
    /**
     * 照片评分
     * @param photoRankReq
     */
    boolean rankPhoto(PhotoRankReq photoRankReq);
    
    /**
     * 绑定手机
     * @param mobilePhoneReq
     */
    boolean mobilePhone(MobilePhoneReq mobilePhoneReq);
    
    /**
     * 发送消息
     * @param sendMessageReq
     */
    boolean sendMessage(SendMessageReq sendMessageReq);
    
    /**
     * 获取聊天记录
     * @param chatHistoryReq
     */
    boolean getChatHistory(ChatHistoryReq chatHistoryReq);
    
    /**
     * 获取该用户最近聊过天的用户
     * @param lastChatUsersReq
     */
    boolean getLastChatUser(LastChatUsersReq lastChatUsersReq);
    
    /**
     * 绑定第三方
     * @param bindWeiboReq
     */
    boolean bindWeibo(BindWeiboReq bindWeiboReq);
    
    /**
     * 类似于计算距离的操作
     * @param calDistanceReq
     */
    boolean calDistance(CalDistanceReq calDistanceReq);
    
    /**
     * 获取默认对话
     * @param chatTempletReq
     */
    boolean getChatTemplet(ChatTempletReq chatTempletReq);
    
    /**
     * 赠送礼品
     * @param giftReq
     */
    boolean sendGift(SendGiftReq giftReq);
    
    /**
     * 上传文件
     * @param uploadFileReq
     */
    boolean uploadFile(UploadFileReq uploadFileReq);
    
    /**
     * 多文件断点续传下载
     * @param multyFileDownloadReq
     */
    boolean multyFilesDownload(MultyFileDownloadReq multyFileDownloadReq);
    
    /**
     * 单文件断点续传下载
     * @param singleFileDownloadReq
     */
    boolean singleFileDownload(SingleFileDownloadReq singleFileDownloadReq);
    
    /**
     * 重连下载
     * @param resumeFromBPDownloadReq
     */
    boolean resumeFromBPDownload(ResumeFromBPDownloadReq resumeFromBPDownloadReq);
    
    /**
     * 获取聊天扣费表
     * @param chargeCostReq
     */
    boolean chargeCost(ChargeCostReq chargeCostReq);
    
    /**
     * 获取充值金额表
     * @param chargeInfoListReq
     */
    boolean getChargeInfoList(ChargeInfoListReq chargeInfoListReq);
    /**
     * Overload with no request object. Implementations must provide both forms of
     * getChargeInfoList, and callers can use this one when they have no ChargeInfoListReq to pass.
     */
    boolean getChargeInfoList();
    
    /**
     * 充值
     * @param chargeReq
     */
    boolean chargeConsume(ChargeConsumeReq chargeReq);
    
    /**
     * 获取事件列表
     * @param eventListReq
     */
    boolean getEventList(EventListReq eventListReq);
    
    /**
     * 获取礼品列表
     * @param giftListReq
     */
    boolean getGiftList(GiftListReq giftListReq);
    
    /**
     * 获取礼品历史列表
     * @param giftHistoryListReq
     */
    boolean getGiftHistoryList(GiftHistoryListReq giftHistoryListReq);
    /**
     * Unlike startLogin and reConnect, this returns nothing, so the caller gets no sign of whether
     * the reconnect was dispatched.
     */
    void dispatchReconnect(ConnectionReq connectionReq);
}

/*
 * Turns one XML reply from the server into a typed response object and passes it, with the reply's
 * sequence id and result code, to a callback through ProtocalUtilsBundles. The work follows the
 * SAX event order. startDocument resets the command state. The root element's name picks a command
 * id and builds that command's response objects from its attributes. Later element starts create
 * list items, characters buffers text, and each end tag stores that text into a field or appends a
 * finished item. endDocument then fires the callback for the chosen command. Some roots (connect,
 * heartbeat, shortmode, logout) also change connection, heartbeat or login state, and all parse
 * state lives in instance fields, so one instance holds one parse at a time.
 */
package cn.lorlalin.moplusand.protocal;

import android.text.TextUtils;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.BindWeiboResp;
import cn.lorlalin.moplusand.common.message.ChargeConsumeResp;
import cn.lorlalin.moplusand.common.message.ChargeCostResp;
import cn.lorlalin.moplusand.common.message.ChargeInfoListResp;
import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.ConnectionResp;
import cn.lorlalin.moplusand.common.message.EntreatResp;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.FriendListResp;
import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.HeartBeatResp;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.MobilePhoneResp;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.PhotoDeleteResp;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PhotoRankResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.SendGiftResp;
import cn.lorlalin.moplusand.common.message.SendMessageResp;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateResp;
import cn.lorlalin.moplusand.common.message.VerifyCodeResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChannelInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatTemplet;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.CostInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SmsInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.net.message.SnsHead;
import cn.lorlalin.moplusand.net.message.SnsMessageBindWeiboResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeConsumeResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeCostResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeInfoListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageChatHistoryResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageChatTempletResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageConnectionResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageEntreatResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageEventListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageFriendsListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageGiftHistoryListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageGiftListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageHeartbeatResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageLastChatUserResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageMobilePhoneResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageOperatorUserResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoAddResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoDeleteResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoListResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoRankResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePushNoticeMessageResponse;
import cn.lorlalin.moplusand.net.message.SnsMessagePushSendMessageResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageSearchResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageSendGiftResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageSendMessageResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageUpdateUserProfileResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageUserProfileResponse;
import cn.lorlalin.moplusand.net.message.SnsMessageVerifyCodeResponse;
import cn.lorlalin.moplusand.net.message.SnsRespHead;
import cn.lorlalin.moplusand.utils.DateTimeUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps one set of response objects for each command. During a parse, only the set for the command
 * chosen by the root element is created and filled; the other sets keep whatever they held before.
 * Each command branch in startElement, endElement and endDocument reads and writes only its own
 * fields, apart from seqId, result, charactersStr and the shared userInfo entry.
 */
public class ProtocalXMLContentHandler extends DefaultHandler {
    /**
     * Sentinel meaning no root element has been recognised yet. startElement compares element
     * names against the root names only while tagCommandId holds this value. endDocument has no
     * case for it, so a document whose elements match no root name ends without any callback.
     */
    final int START_TAGCOMMANDID = -9999;

    /**
     * Command id chosen from the root element name, for example 7 for connect, 23 for
     * friend-search and 11 for heartbeat or shortbeat. It routes every later startElement and
     * endElement to that command's branch and decides which callback endDocument fires. Nothing
     * changes it again until the next startDocument, so a second recognised element name inside
     * the same document is handled as a child, not as a new command.
     */
    int tagCommandId;

    /**
     * Text of the element being closed. It is emptied at every startElement and grown by
     * characters, so at an end tag it holds only the text since the latest start tag. For
     * <user><id>5</id><name>a</name></user>, endElement sees "5" for id, "a" for name, and again
     * "a" (plus any whitespace) for user. That is why container end tags are matched by name
     * before any value is stored.
     */
    StringBuffer charactersStr = new StringBuffer();

    /**
     * Sequence id most recently read. getRespHeadValueByAttr writes it from the root's seqid
     * attribute (0 when absent), and endDocument reads it again from the response head before
     * passing it to the callback.
     */
    int seqId;
    // 结果
    int result;
    // searchresponse
    SnsMessageSearchResponse searchResp = null;
    /**
     * Used only by the search branch of endDocument, to reach the seqid and result of the finished
     * search reply. The local variable also named head inside getRespHeadValueByAttr is an SnsHead
     * and hides this field there.
     */
    SnsRespHead head = null;
    /**
     * Search payload taken from searchResp. Its user list grows by one at each </user>, and
     * endDocument sets its count to that list's size, which replaces the count attribute.
     */
    SearchResp search = null;
    /**
     * Entry currently being filled for both search (23) and friend-list (8) replies. A fresh
     * object is made at each <user> start and appended at </user>. The two commands can share it
     * because a document selects only one command.
     */
    UserInfo userInfo = null;

    // connectresponse
    SnsMessageConnectionResponse connResp = null;
    /**
     * Connection payload passed to the callback. The attributes of the connect element, the user
     * id parsed from the head's "to" value and the sid all collect here.
     */
    ConnectionResp connection = null;

    // getuserprofileresponse
    SnsMessageUserProfileResponse userProfileResp = null;
    /**
     * Profile payload passed to the callback. Its nested user info is filled directly by
     * endElement once canGetData is on.
     */
    UserProfileResp userProfile = null;

    /**
     * Becomes true at the first <user> start inside a user-profile reply. Before that, end tags of
     * the profile command are not sent to the user info setter. After that, every end tag is sent,
     * including </user> itself; the setter ignores that name because it matches no field.
     */
    boolean canGetData = false;

    // getfriendslistresponse
    SnsMessageFriendsListResponse friendsListresp = null;
    /**
     * Friend list payload. It gets an entry at each </user>, and endDocument replaces its count
     * with the number of entries.
     */
    FriendListResp friendsList = null;

    // SnsMessagePhotoListResponse
    SnsMessagePhotoListResponse photoListresp = null;
    /**
     * Photo list payload; endDocument sets its count to the number of collected photos.
     */
    PhotoListResp photoList = null;
    /**
     * Photo entry being filled inside a photo-list reply. It is created at <photo> and appended to
     * the list at </photo>.
     */
    PhotoInfo photoInfo = null;

    // SnsMessageOperatorUserResponse
    SnsMessageOperatorUserResponse operatorUserresp = null;
    OperatorUserResp operatorUser = null;

    // SnsMessagePhotoAddResponse
    SnsMessagePhotoAddResponse photoAddresp = null;
    PhotoAddResp photoAdd = null;
    PhotoInfo photoAddInfo = null;

    // SnsMessagePhotoDeleteResponse
    SnsMessagePhotoDeleteResponse photoDeleteresp = null;
    PhotoDeleteResp photoDelete = null;

    // SnsMessagePhotoRankResponse
    SnsMessagePhotoRankResponse photoRankresp = null;
    PhotoRankResp photoRank = null;

    // SnsMessageSendGiftResponse
    SnsMessageSendGiftResponse sendGiftresp = null;
    SendGiftResp sendGift = null;
    /**
     * Gift history entry being filled for a send-gift reply (24). The gift-history list reply uses
     * giftHistorys instead, so the two commands never write to the same entry.
     */
    GiftHistory giftHistory = null;

    // SnsMessageGiftListResponse
    SnsMessageGiftListResponse giftListresp = null;
    GiftListResp giftList = null;
    GiftInfo giftInfo = null;

    // SnsMessageGiftHistoryListResponse
    SnsMessageGiftHistoryListResponse giftHistoryListresp = null;
    GiftHistoryListResp giftHistoryList = null;
    /**
     * Gift history entry being filled for a gift-history list reply (9). It is created at
     * <ghistory> and appended at </ghistory>.
     */
    GiftHistory giftHistorys = null;

    // SnsMessageLastChatUserResponse
    SnsMessageLastChatUserResponse lastChatUserresp = null;
    LastChatUsersResp lastChatUsers = null;
    /**
     * Chat partner being filled in a chat-friend reply. Any <history> nested inside it is written
     * into this object's own chat history, not into a separate list entry.
     */
    ChatUserInfo chatUser = null;
    /**
     * Tells endElement where text in a chat-friend reply belongs: 1 inside <chatuser>, 2 inside a
     * <history> within it, 0 otherwise. Each closing </history> or </chatuser> sets it back to 0.
     * As a result, chat-user fields that come after a </history> but before </chatuser> are not
     * stored.
     */
    int userOrhistory = 0;
    // SnsMessageSendMessageResponse
    SnsMessageSendMessageResponse sendMessageresp = null;
    SendMessageResp sendMessage = null;

    // SnsMessageChatHistoryResponse
    SnsMessageChatHistoryResponse chatHistoryresp = null;
    ChatHistoryResp chatHistory = null;
    /**
     * Message entry being filled in a message-history reply. It is created at <history> and
     * appended at </history>.
     */
    ChatHistory history = null;

    // SnsMessageChatTempletResponse
    SnsMessageChatTempletResponse chatTempletresp = null;
    ChatTempletResp chatTemplet = null;
    /**
     * Template being filled in a chat-templet reply. It stays null until the first <templet>, and
     * until then endElement stores no template fields.
     */
    ChatTemplet chatTem = null;

    // SnsMessageUpdateUserProfileResponse
    SnsMessageUpdateUserProfileResponse updateUserresp = null;
    UserUpdateResp userUpdate = null;
    /**
     * User info for a user-update reply. It is created at <user> and attached to userUpdate at
     * </user>.
     */
    UserInfo updateUserInfo = null;
    // SnsMessageEventListResponse
    SnsMessageEventListResponse eventListresp = null;
    EventListResp eventList = null;
    /**
     * Event entry being filled in an event-list reply. It is created at <event> and appended at
     * </event>.
     */
    EventInfo eventInfo = null;

    // SnsMessageEntreatResponse
    SnsMessageEntreatResponse entreatresp = null;
    EntreatResp entreat = null;

    // SnsMessageHeartbeatResponse
    SnsMessageHeartbeatResponse heartbeatresp = null;
    HeartBeatResp heartbeat = null;
    /**
     * Records whether the last heartbeat root was the long form (heartbeat) or the short form
     * (shortbeat). endElement reads it to decide whether to keep or stop the connection, and it is
     * copied into the heartbeat payload.
     */
    boolean ifLongHeartBeat = true;

    // SnsMessageMobilePhoneResponse
    SnsMessageMobilePhoneResponse mobilePhoneresp = null;
    MobilePhoneResp mobilePhone = null;

    // SnsMessageVerifyCodeResponse
    SnsMessageVerifyCodeResponse verifyCoderesp = null;
    VerifyCodeResp verifyCode = null;

    // SnsMessageChargeInfoListResponse
    SnsMessageChargeInfoListResponse chargeInforesp = null;
    ChargeInfoListResp chargeInfoList = null;

    /**
     * Current items of a charge-info reply. A channel or a cost becomes a top-level list entry,
     * while an sms item is added to the cost that is current when </sms> arrives.
     */
    ChannelInfo channelInfo = null;
    CostInfo costInfo = null;
    SmsInfo smsInfo = null;

    /**
     * Tells endElement which current item gets a charge-info field: 1 for channel, 2 for cost, 3
     * for sms, 0 for none. Each closing channel, cost or sms tag sets it to 0. So cost fields that
     * come after a nested </sms> but before </cost> are not stored.
     */
    int chooseIn = 0;

    // SnsMessageChargeCostResponse
    SnsMessageChargeCostResponse chargeCostresp = null;
    ChargeCostResp chargeCost = null;

    // SnsMessageChargeConsumeResponse
    SnsMessageChargeConsumeResponse chargeConsumeresp = null;
    ChargeConsumeResp chargeConsume = null;

    // SnsMessageBindWeiboResponse
    SnsMessageBindWeiboResponse bindWeiboResponse = null;
    BindWeiboResp bindWeibo = null;

    // SnsMessagePushSendMessageResponse
    SnsMessagePushSendMessageResponse pushSendMessageresp = null;
    PushSendMessageResp pushSendMessage = null;

    // SnsMessagePushNoticeMessageResponse
    SnsMessagePushNoticeMessageResponse pushNoticeMessageresp = null;
    PushNoticesMessageResp pushNoticesMessage = null;

    /**
     * Runs once at the start of each parse. It puts the handler back into root-matching mode, so
     * the first recognised element name picks the command.
     */
    @Override
    public void startDocument() throws SAXException {
        // Only the command id is reset here. The response objects are replaced later, when the
        // root element is matched.
        tagCommandId = START_TAGCOMMANDID;
    }

    /**
     * Runs after the last element. It reads the result and sequence id from the finished
     * response's head and hands the payload to ProtocalUtilsBundles.invokeCallback. List replies
     * first replace their count with the number of entries actually collected. The connect case
     * can also redirect, persist the session head or stop the connection. The two push cases use
     * invokeCallbackByComm with a fixed result. Any other command id, including the sentinel,
     * fires nothing.
     */
    @Override
    public void endDocument() throws SAXException {
        // Every case here assumes startElement created that command's response objects in this
        // same parse. Those objects are non-null only because the root element set the command id.
        switch (tagCommandId) {
        case 23:
            // Replaces the count attribute read at the root. For example, count="10" with seven
            // <user> elements gives a count of 7.
            search.setCount(search.getUserList().size());

            // Fills the shared head field so the sequence id and result come from the search
            // reply's own head.
            head = searchResp.getSnsRespHead();
            ProtocalUtilsBundles.invokeCallback(head.getSnsHead().getSeqid(), head.getResult(), search);
            break;
        case 7:
            String temStr = null;
            // The head was filled from the connect element's from, to, sid and seqid attributes by
            // getRespHeadValueByAttr.
            SnsHead snsHead = connResp.getSnsRespHead().getSnsHead();
            temStr = snsHead.getTo();
            // A missing or non-numeric "to" gives user id 0. On success this id is replaced again
            // below, and only when "to" is all digits.
            connection.setUserId(ProtocalUtilsBundles.isDigitsOnly(temStr) ? Integer.parseInt(temStr) : 0);// 将用户ID由字符串转换为int类型
            // The sid is copied whatever the result. On success it is also written into the global
            // request head below.
            connection.setSId(snsHead.getSid());
            // Keeps the sequence id in the field so that the lookup below and the final callback
            // use the same value.
            seqId = snsHead.getSeqid();
            // The pending request is looked up before the result is known. It is used only by the
            // redirect branch, which passes it back to dispatchReconnect.
            Object connReq = ProtocalUtilsBundles.getReqMap().get(seqId);
            result = connResp.getSnsRespHead().getResult();
            // A redirect needs both the dispatch result and a newaddress attribute. With the
            // dispatch result but no address, none of the branches below runs and the callback
            // still fires with the dispatch result.
            if (result == Constants.RESULT_DISPATCH
                    && connResp.getNewAddress() != null) {
                // 如果服务器端发送重定向地址回来，客户端更新保存地址重新连接
                ProtocalUtilsBundles.setHostUrl(connResp.getNewAddress());
                // The port was read in startElement, and a missing port attribute was stored as 0,
                // so a redirect without a port sets port 0.
                ProtocalUtilsBundles.setUxmpPort(connResp.getPort());
                // Starts a new connection with the original request, so the caller's request is
                // retried against the new host.
                ProtocalFactory.getDemand().dispatchReconnect(
                        (ConnectionReq) connReq);
                // Returns before invokeCallback, so the caller gets no callback for this reply.
                // Only the reply to the retried request will produce one.
                return;
            } else if (result == Constants.RESULT_SUCCESS) {
                // 成功则更新用户头信息并保存
                String toUser = connResp.getSnsRespHead().getSnsHead()
                        .getTo();
                // On success the user id is parsed again from the same "to" value, for example
                // "1234" gives 1234. That id is then written as the global head's from field, so
                // later requests carry it.
                if (toUser != null
                        && ProtocalUtilsBundles.isDigitsOnly(toUser)) {
                    this.connection.setUserId(Integer.parseInt(toUser));
                    // The id is turned back into a string by concatenation, so from becomes "1234"
                    // for user id 1234.
                    ProtocalUtilsBundles.getGlobalReqSnsHead().setFrom(
                            this.connection.getUserId() + "");
                }else {
                    ProtocalUtilsBundles.log(" [ERROR ] connection success ,but userid <=0");
                }
                // The global head takes the new session id even when the user id could not be
                // parsed.
                ProtocalUtilsBundles.getGlobalReqSnsHead().setSid(
                        this.connection.getSId());
                // Saves the updated global head to storage under the path and file name from
                // Constants, so later code can read the session back from it.
                ProtocalUtilsBundles.writeObject(
                        ProtocalUtilsBundles.getGlobalReqSnsHead(),
                        Constants.SAVEGLOBLEREG_PATH, Constants.SAVEGLOBLEREG_FILENAME);

            } else if (result == Constants.RESULT_FAILURE
                    || result == Constants.RESULT_PROTOCAL_FAILURE_BLACKUSER) {// 失败则停止后台，
                // Stops the connection before the callback runs. The branch then changes the
                // black-user result so the callback sees the connection-failure code for a blocked
                // user.
                ProtocalUtilsBundles.stopUxmp();// 停止连接，其他提示由上层捕获callback后处理
                // Only the black-user protocol code is replaced. A plain failure keeps its code.
                // The replaced value stays in the result field after the callback as well.
                if(result == Constants.RESULT_PROTOCAL_FAILURE_BLACKUSER){
                    result = Constants.RESULT_FAILURE_BLACKUSER;//连接失败提示
                }
            }
            // Every non-redirect outcome reaches this callback, including results that match none
            // of the branches above.
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    this.connection);
            
            // GPS location and the beat runner are started only on success, and only after the
            // callback has been invoked.
            if (result == Constants.RESULT_SUCCESS) {
                ProtocalUtilsBundles.startGpsLocation();// 连接成功后启动gps
                ProtocalUtilsBundles.startBeatRunner();
            }
            break;
        case 28:
            result = userProfileResp.getSnsRespHead().getResult();
            seqId = userProfileResp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, userProfile);
            break;
        case 8:
            result = friendsListresp.getSnsRespHead().getResult();
            seqId = friendsListresp.getSnsRespHead().getSnsHead().getSeqid();
            // As with search, the collected friend count replaces the count attribute from the
            // root element.
            friendsList.setCount(friendsList.getFriendsList().size());
            ProtocalUtilsBundles.invokeCallback(seqId, result, friendsList);
            break;
        case 17:
            result = photoListresp.getSnsRespHead().getResult();
            seqId = photoListresp.getSnsRespHead().getSnsHead().getSeqid();
            photoList.setCount(photoList.getPhotoList().size());
            ProtocalUtilsBundles.invokeCallback(seqId, result, photoList);
            break;
        case 14:
            result = operatorUserresp.getSnsRespHead().getResult();
            seqId = operatorUserresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles
                    .invokeCallback(seqId, result, operatorUser);
            break;
        case 15:
            result = photoAddresp.getSnsRespHead().getResult();
            seqId = photoAddresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, photoAdd);
            break;
        case 16:
            result = photoDeleteresp.getSnsRespHead().getResult();
            seqId = photoDeleteresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, photoDelete);
            break;
        case 18:
            result = photoRankresp.getSnsRespHead().getResult();
            seqId = photoRankresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, photoRank);
            break;
        case 10:
            result = giftListresp.getSnsRespHead().getResult();
            seqId = giftListresp.getSnsRespHead().getSnsHead().getSeqid();
            giftList.setCount(giftList.getGiftInfoList().size());
            ProtocalUtilsBundles.invokeCallback(seqId, result, giftList);
            break;
        case 24:
            result = sendGiftresp.getSnsRespHead().getResult();
            seqId = sendGiftresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, sendGift);
            break;
        case 9:
            result = giftHistoryListresp.getSnsRespHead().getResult();
            seqId = giftHistoryListresp.getSnsRespHead().getSnsHead()
                    .getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    giftHistoryList);
            break;
        // The chat-friend reply keeps the count from its root attribute; unlike the list cases
        // above, it is not replaced by the list size.
        case 12:
            result = lastChatUserresp.getSnsRespHead().getResult();
            seqId = lastChatUserresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, lastChatUsers);
            break;
        case 5:
            result = chatHistoryresp.getSnsRespHead().getResult();
            seqId = chatHistoryresp.getSnsRespHead().getSnsHead().getSeqid();
            chatHistory.setCount(chatHistory.getChatHistoryList().size());
            ProtocalUtilsBundles
                    .invokeCallback(seqId, result, chatHistory);
            break;
        case 25:
            result = sendMessageresp.getSnsRespHead().getResult();
            seqId = sendMessageresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles
                    .invokeCallback(seqId, result, sendMessage);
            break;
        case 6:
            result = chatTempletresp.getSnsRespHead().getResult();
            seqId = chatTempletresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, chatTemplet);
            break;
        case 29:
            result = updateUserresp.getSnsRespHead().getResult();
            seqId = updateUserresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, userUpdate);
            break;
        case 44:
            result = eventListresp.getSnsRespHead().getResult();
            seqId = eventListresp.getSnsRespHead().getSnsHead().getSeqid();
            eventList.setCount(eventList.getEventInfoList().size());
            ProtocalUtilsBundles
                    .invokeCallback(seqId, result, eventList);
            break;
        case 62:
            result = entreatresp.getSnsRespHead().getResult();
            seqId = entreatresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result, entreat);
            break;
        case 11:
            result = heartbeatresp.getSnsRespHead().getResult();
            seqId = heartbeatresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles
                    .invokeCallback(seqId, result, heartbeat);
            break;

        case 60:
            result = mobilePhoneresp.getSnsRespHead().getResult();
            seqId = mobilePhoneresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    mobilePhone);
            break;
        case 61:
            result = verifyCoderesp.getSnsRespHead().getResult();
            seqId = verifyCoderesp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    verifyCode);
            break;
        case 4:
            result = chargeInforesp.getSnsRespHead().getResult();
            seqId = chargeInforesp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    chargeInfoList);
            break;
        case 3:
            result = chargeCostresp.getSnsRespHead().getResult();
            seqId = chargeCostresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    chargeCost);
            break;
        case 2:
            result = chargeConsumeresp.getSnsRespHead().getResult();
            seqId = chargeConsumeresp.getSnsRespHead().getSnsHead()
                    .getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    chargeConsume);
            break;
        case 63:
            result = bindWeiboResponse.getSnsRespHead().getResult();
            seqId = bindWeiboResponse.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallback(seqId, result,
                    bindWeibo);
            break;

        // Push replies carry no meaningful result. The result is fixed at 1, and
        // invokeCallbackByComm receives the command id 21 together with the payload and null.
        case 21:
            result = 1;
            seqId = pushSendMessageresp.getSnsRespHead().getSnsHead().getSeqid();
            ProtocalUtilsBundles.invokeCallbackByComm(seqId,
                    21, result,
                    pushSendMessage, null);
            break;
        // Same as the push message case, with command id 20 for a notice.
        case 20:
            result = 1;
            seqId = pushNoticeMessageresp.getSnsRespHead().getSnsHead()
                    .getSeqid();
            ProtocalUtilsBundles.invokeCallbackByComm(seqId,
                    20, result,
                    pushNoticesMessage, null);
            break;
        // Reached for the sentinel id and for roots that select no command, such as shortmode and
        // logout.
        default:
            break;
        }
    }

    /**
     * Clears the text buffer, then works in one of two modes. In root-matching mode, it compares
     * the element name (ignoring case) with the known roots, sets the command id, creates the
     * response and payload objects, and reads the header attributes. If the header result is 1, it
     * also parses the command's own attributes. Once a command is set, it only creates the next
     * list item or sets a nesting flag for the element that opened.
     */
    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes attr) throws SAXException {
        // Must run before anything else so that text from a parent or an earlier sibling does not
        // merge into this element's value.
        charactersStr.delete(0, charactersStr.length());
        switch (tagCommandId) {
        // Each root branch below calls getRespHeadValueByAttr before reading the header result.
        // Without it the result would still hold its default when the check runs.
        case START_TAGCOMMANDID:
            if (localName.equalsIgnoreCase("friend-search")) {
                tagCommandId = 23;
                searchResp = new SnsMessageSearchResponse();
                search = searchResp.getSearchResp();
                getRespHeadValueByAttr(attr, searchResp.getSnsRespHead());
                // Payload attributes are parsed only when the result is 1. With another result
                // they keep their defaults. Once parsing runs, a missing attribute makes
                // Integer.parseInt or Byte.parseByte throw NumberFormatException, which leaves
                // this handler.
                if (searchResp.getSnsRespHead().getResult() == 1) {
                    search.setType(Byte.parseByte((attr.getValue("type"))));
                    search.setStart(Integer.parseInt(attr.getValue("start")));
                    search.setEnd(Integer.parseInt(attr.getValue("end")));
                    search.setTotal(Integer.parseInt(attr.getValue("total")));
                    search.setCount(Integer.parseInt(attr.getValue("count")));
                }
            }else if (localName.equalsIgnoreCase("heartbeat")
                    ||localName.equalsIgnoreCase("shortbeat")) {
                // Both the long and the short heartbeat use command 11, so they share one callback
                // path. ifLongHeartBeat tells them apart in endElement.
                tagCommandId = 11;
                heartbeatresp = new SnsMessageHeartbeatResponse();
                heartbeat = heartbeatresp.getHeartbeatResp();
                if (localName.equalsIgnoreCase("heartbeat")) {
                    ifLongHeartBeat = true;
                }else{
                    ifLongHeartBeat = false;
                }
                heartbeat.setLongHeartBeat(ifLongHeartBeat);
                getRespHeadValueByAttr(attr, heartbeatresp.getSnsRespHead());
                if (heartbeatresp.getSnsRespHead().getResult() == 1) {
                    String val = attr.getValue("beattime");
                    // A missing beattime gives an interval of 0, and that 0 is passed on to
                    // setHeartBeatInterval as well.
                    int beatInterval = (val != null) ? Integer.parseInt(val) : 0;
                    heartbeat.setBeatTime(beatInterval);
                    ProtocalUtilsBundles.setHeartBeatInterval(beatInterval);
                }

            } else if (localName.equalsIgnoreCase("connect")) {
                // The connect root reads the address and port before checking the result, as the
                // comment below explains. The session fields that follow are read only when the
                // result is 1.
                tagCommandId = 7;
                connResp = new SnsMessageConnectionResponse();
                connection = connResp.getConnectionResp();
                getRespHeadValueByAttr(attr, connResp.getSnsRespHead());
                // The new address and port are read whatever the result, since the redirect
                // (result 3) needs them. A missing port is stored as 0.
                connResp.setNewAddress(attr.getValue("newaddress"));// 表示服务器返回获取服务地址格式为host
                String value = attr.getValue("port") != null ? attr
                        .getValue("port") : "0";
                // Only a missing port becomes "0"; a port value that is not numeric throws
                // NumberFormatException here.
                connResp.setPort(Integer.parseInt(value));
                if (connResp.getSnsRespHead().getResult() == 1) {
                    // Each numeric attribute below must be present and numeric when the result is
                    // 1, or parsing throws NumberFormatException. Only appversion and url fall
                    // back to an empty string when absent.
                    connection.setMachineId(Integer.parseInt(attr
                            .getValue("machineid")));// 标识服务器返回的登录用户地址
                    connResp.setBeatTime(Integer.parseInt(attr
                            .getValue("beattime")));
                    connection.setUserStatus(Byte.parseByte(attr
                            .getValue("userstatus")));// 0 未注册用户
                    connection.setSavePicPoints(Integer.parseInt(attr
                            .getValue("savepicpoints")));// 保存图片获得积分
                    connection
                            .setCustomerServiceId(Integer.parseInt(attr
                                    .getValue("customerserviceid")));// 客服的userid
                    connection.setMaxPicSize(Integer.parseInt(attr
                            .getValue("maxpicsize")));// 客户发送图片的最大尺寸
                    connection.setClientVersion(attr.getValue("appversion") == null ? ""
                            : attr.getValue("appversion"));
                    connection.setUrl(attr.getValue("url") == null ? ""
                            : attr.getValue("url"));
                }
            } else if (localName.equalsIgnoreCase("user-profile")) {
                // The profile root reads only the header. Its user data comes from child elements
                // once canGetData is on.
                tagCommandId = 28;
                userProfileResp = new SnsMessageUserProfileResponse();
                userProfile = userProfileResp.getUserProfileResp();
                getRespHeadValueByAttr(attr, userProfileResp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("friend-list")) {
                // The groupid, type, timestamp and count attributes are read only on result 1;
                // endDocument later replaces the count.
                tagCommandId = 8;
                friendsListresp = new SnsMessageFriendsListResponse();
                friendsList = friendsListresp.getFriendListResp();
                getRespHeadValueByAttr(attr, friendsListresp.getSnsRespHead());
                if (friendsListresp.getSnsRespHead().getResult() == 1) {
                    friendsList.setType(Byte
                            .parseByte((attr.getValue("type"))));
                    friendsList.setGroiupId(Integer.parseInt(attr
                            .getValue("groupid")));
                    friendsList.setTimestamp(attr.getValue("timestamp"));
                    friendsList.setCount(Integer.parseInt(attr
                            .getValue("count")));
                }
            } else if (localName.equalsIgnoreCase("photo-list")) {
                tagCommandId = 17;
                photoListresp = new SnsMessagePhotoListResponse();
                photoList = photoListresp.getPhotoListResp();
                getRespHeadValueByAttr(attr, photoListresp.getSnsRespHead());
                if (photoListresp.getSnsRespHead().getResult() == 1) {
                    photoList.setUserId(Integer.parseInt(attr.getValue("userid")));
                    photoList.setAlbumid(Integer.parseInt(attr.getValue("albumid")));
                    photoList.setCount(Integer.parseInt(attr.getValue("count")));
                }
            }

            else if (localName.equalsIgnoreCase("user-friend")) {
                // The user-friend reply has no child elements to collect; its type and user id
                // come only from the root's attributes.
                tagCommandId = 14;
                operatorUserresp = new SnsMessageOperatorUserResponse();
                operatorUser = operatorUserresp.getOperatorUserResp();
                getRespHeadValueByAttr(attr, operatorUserresp.getSnsRespHead());
                if (operatorUserresp.getSnsRespHead().getResult() == 1) {
                    operatorUser.setType(Byte.parseByte(attr.getValue("type")));
                    operatorUser.setOperatedUserId(Integer.parseInt(attr.getValue("userid")));
                }
            } else if (localName.equalsIgnoreCase("photo-add")) {
                // Photo-add has no list. endElement passes every end tag to the single photo info
                // inside the payload.
                tagCommandId = 15;
                photoAddresp = new SnsMessagePhotoAddResponse();
                photoAdd = photoAddresp.getPhotoAddResp();
                getRespHeadValueByAttr(attr, photoAddresp.getSnsRespHead());
                if (photoAddresp.getSnsRespHead().getResult() == 1) {
                    photoAdd.setAlbumtimestamp(attr.getValue("albumtimestamp"));
                    photoAdd.setAlbumid(Integer.parseInt(attr.getValue("albumid")));
                    photoAdd.setType(Byte.parseByte(attr.getValue("type")));
                    photoAdd.setFormat(Byte.parseByte(attr.getValue("format")));
                }
            } else if (localName.equalsIgnoreCase("photo-delete")) {
                tagCommandId = 16;
                photoDeleteresp = new SnsMessagePhotoDeleteResponse();
                photoDelete = photoDeleteresp.getPhotoDeleteResp();
                getRespHeadValueByAttr(attr, photoDeleteresp.getSnsRespHead());
                if (photoDeleteresp.getSnsRespHead().getResult() == 1) {
                    photoDelete.setPhotoid(Integer.parseInt(attr.getValue("photoid")));
                    photoDelete.setAlbumid(Integer.parseInt(attr.getValue("albumid")));
                    photoDelete.setAlbumtimestamp(attr.getValue("albumtimestamp"));
                }
            } else if (localName.equalsIgnoreCase("photo-rank")) {
                tagCommandId = 18;
                photoRankresp = new SnsMessagePhotoRankResponse();
                photoRank = photoRankresp.getPhotoRankResp();
                getRespHeadValueByAttr(attr, photoRankresp.getSnsRespHead());
                if (photoRankresp.getSnsRespHead().getResult() == 1) {
                    photoRank.setPhotoid(Integer.parseInt(attr.getValue("photoid")));
                    photoRank.setRankcount(Integer.parseInt(attr.getValue("rankcount")));
                }
            }
            // 礼品
            else if (localName.equalsIgnoreCase("send-gift")) {
                // Only pointvalue is read from the root. Each ghistory child becomes an entry in
                // the send-gift payload's own list.
                tagCommandId = 24;
                sendGiftresp = new SnsMessageSendGiftResponse();
                sendGift = sendGiftresp.getSendGiftResp();
                getRespHeadValueByAttr(attr, sendGiftresp.getSnsRespHead());
                if (sendGiftresp.getSnsRespHead().getResult() == 1) {
                    sendGift.setPointvalue(Integer.parseInt(attr.getValue("pointvalue")));
                }
            } else if (localName.equalsIgnoreCase("gift-list")) {
                tagCommandId = 10;
                giftListresp = new SnsMessageGiftListResponse();
                giftList = giftListresp.getGiftListResp();
                getRespHeadValueByAttr(attr, giftListresp.getSnsRespHead());
                if (giftListresp.getSnsRespHead().getResult() == 1) {
                    giftList.setTimestamp(attr.getValue("timestamp"));
                    giftList.setCount(Integer.parseInt(attr.getValue("count")));
                }
            } else if (localName.equalsIgnoreCase("gift-history")) {
                tagCommandId = 9;
                giftHistoryListresp = new SnsMessageGiftHistoryListResponse();
                giftHistoryList = giftHistoryListresp.getGiftHistoryListResp();
                getRespHeadValueByAttr(attr, giftHistoryListresp.getSnsRespHead());
                if (giftHistoryListresp.getSnsRespHead().getResult() == 1) {
                    giftHistoryList.setType(Byte.parseByte(attr.getValue("type")));
                    giftHistoryList.setUserId(Integer.parseInt(attr.getValue("userid")));
                    giftHistoryList.setTimestamp(attr.getValue("timestamp"));
                    giftHistoryList.setCount(Integer.parseInt(attr.getValue("count")));
                }
            } else if (localName.equalsIgnoreCase("message")) {
                // The message root has no payload attributes. Its children fill the single history
                // object inside sendMessage.
                tagCommandId = 25;
                sendMessageresp = new SnsMessageSendMessageResponse();
                sendMessage = sendMessageresp.getSendMessageResp();
                getRespHeadValueByAttr(attr, sendMessageresp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("chat-templet")) {// 起始标签
                tagCommandId = 6;
                chatTempletresp = new SnsMessageChatTempletResponse();
                chatTemplet = chatTempletresp.getChatTempletResp();
                getRespHeadValueByAttr(attr, chatTempletresp.getSnsRespHead());
                if (chatTempletresp.getSnsRespHead().getResult() == 1) {
                    chatTemplet.setTimestamp(attr.getValue("timestamp"));
                    chatTemplet.setCount(Integer.parseInt(attr.getValue("count")));
                }
            } 
            else if (localName.equalsIgnoreCase("chat-friend")) {
                tagCommandId = 12;
                lastChatUserresp = new SnsMessageLastChatUserResponse();
                lastChatUsers = lastChatUserresp.getLastChatUsersResp();
                getRespHeadValueByAttr(attr, lastChatUserresp.getSnsRespHead());
                if (lastChatUserresp.getSnsRespHead().getResult() == 1) {
                    lastChatUsers.setTimestamp(attr.getValue("timestamp"));
                    lastChatUsers.setCount(Integer.parseInt(attr.getValue("count")));
                }
            } else if (localName
                    .equalsIgnoreCase("user-update")) {
                tagCommandId = 29;
                updateUserresp = new SnsMessageUpdateUserProfileResponse();
                userUpdate = updateUserresp.getUserUpdateResp();
                getRespHeadValueByAttr(attr, updateUserresp.getSnsRespHead());
                if (updateUserresp.getSnsRespHead().getResult() == 1) {
                    userUpdate.setTimestamp(attr.getValue("timestamp"));
                }
            } 
            //事件列表
            else if (localName.equalsIgnoreCase("event-list")) {
                tagCommandId = 44;
                eventListresp = new SnsMessageEventListResponse();
                eventList = eventListresp.getEventListResp();
                getRespHeadValueByAttr(attr, eventListresp.getSnsRespHead());
                if (eventListresp.getSnsRespHead().getResult() == 1) {
                    eventList.setTimeStamp(attr.getValue("timestamp"));
                    eventList.setType(Byte.parseByte(attr.getValue("type")));
                    eventList.setUserId(Integer.parseInt(attr.getValue("userid")));
                    eventList.setEventType(Byte.parseByte(attr.getValue("eventtype")));
                    eventList.setCount(Integer.parseInt(attr.getValue("count")));
                }
            }
            else if (localName.equalsIgnoreCase("entreat")) {
                tagCommandId = 62;
                entreatresp = new SnsMessageEntreatResponse();
                entreat = entreatresp.getEntreatResp();
                getRespHeadValueByAttr(attr, entreatresp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("mobilephone")) {
                // 手机号码
                tagCommandId = 60;
                // The mobilephone and verification-code replies read only header attributes.
                // endElement has no case for them, so their callbacks carry the payload exactly as
                // the response objects create it.
                mobilePhoneresp = new SnsMessageMobilePhoneResponse();
                mobilePhone = mobilePhoneresp.getMobilePhoneResp();
                getRespHeadValueByAttr(attr, mobilePhoneresp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("verification-code")) {
                // 验证码
                tagCommandId = 61;
                verifyCoderesp = new SnsMessageVerifyCodeResponse();
                verifyCode = verifyCoderesp.getVerifyCodeResp();
                getRespHeadValueByAttr(attr, verifyCoderesp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("charge-info")) {// 获取充值方式
                tagCommandId = 4;
                // The charge-info reply reads only the header at the root. Its channels, costs and
                // sms items are built from child elements using chooseIn.
                chargeInforesp = new SnsMessageChargeInfoListResponse();
                chargeInfoList = chargeInforesp.getChargeInfoListResp();
                getRespHeadValueByAttr(attr, chargeInforesp.getSnsRespHead());
            } else if (localName
                    .equalsIgnoreCase("vblog-profile")) {// 微博绑定返回
                tagCommandId = 63;
                bindWeiboResponse = new SnsMessageBindWeiboResponse();
                bindWeibo = bindWeiboResponse.getBindWeiboResp();
                getRespHeadValueByAttr(attr, bindWeiboResponse.getSnsRespHead());
                if (bindWeiboResponse.getSnsRespHead().getResult() == 1) {
                    bindWeibo.setType(Byte.parseByte(attr.getValue("type")));
                }
            } else if (localName
                    .equalsIgnoreCase("charge-cost")) {// 获取充值信息
                tagCommandId = 3;
                chargeCostresp = new SnsMessageChargeCostResponse();
                chargeCost = chargeCostresp.getChargeCostResp();
                getRespHeadValueByAttr(attr, chargeCostresp.getSnsRespHead());
                if (chargeCostresp.getSnsRespHead().getResult() == 1) {
                    chargeCost.setType(Byte.parseByte(attr.getValue("type")));
                    chargeCost.setCostId(Integer.parseInt(attr.getValue("costid")));
                    chargeCost.setToUserId(Integer.parseInt(attr.getValue("touserid")));
                    chargeCost.setSrcPointValue(Integer.parseInt(attr.getValue("srcpointvalue")));
                    chargeCost.setDestPointValue(Integer.parseInt(attr.getValue("destpointvalue")));
                }
            } else if (localName
                    .equalsIgnoreCase("charge-consume")) {
                tagCommandId = 2;
                chargeConsumeresp = new SnsMessageChargeConsumeResponse();
                chargeConsume = chargeConsumeresp.getChargeConsumeResp();
                getRespHeadValueByAttr(attr, chargeConsumeresp.getSnsRespHead());
                if (chargeConsumeresp.getSnsRespHead().getResult() == 1) {
                    chargeConsume.setConsumeValue(Integer.parseInt(attr.getValue("consumevalue")));
                    chargeConsume.setPointValue(Integer.parseInt(attr.getValue("pointvalue")));
                }
            } else if (localName.equalsIgnoreCase("send-message")) {
                tagCommandId = 21;
                pushSendMessageresp = new SnsMessagePushSendMessageResponse();
                pushSendMessage = pushSendMessageresp.getPushSendMessageResp();
                getRespHeadValueByAttr(attr, pushSendMessageresp.getSnsRespHead());
            } else if (localName.equalsIgnoreCase("notice")) {
                tagCommandId = 20;
                pushNoticeMessageresp = new SnsMessagePushNoticeMessageResponse();
                pushNoticesMessage = pushNoticeMessageresp.getPushNoticesMessageResp();
                getRespHeadValueByAttr(attr, pushNoticeMessageresp.getSnsRespHead());
            }
            else if (localName.equalsIgnoreCase("shortmode")){
                // The shortmode and logout roots do not set a command id. The handler stays in
                // root-matching mode, so a later element with a known root name would still start
                // a command.
                ProtocalUtilsBundles.log("MODECHANGE to SHORTCONNECTION");
                ProtocalUtilsBundles.setCurrentHeartBeatType(false);
                // The current heartbeat type is set to short before the connection stops.
                ProtocalUtilsBundles.stopUxmp();
            }else if (localName.equalsIgnoreCase("logout")){
                ProtocalUtilsBundles.log("parseXmlLogout..... ");
                // Everything is stopped before the forced-logout callback runs, so the callback
                // sees a stopped client.
                ProtocalUtilsBundles.stopAll();
                ProtocalFactory.getLogicCallback().forceLogoutCallback();
            } else if (localName.equalsIgnoreCase("message-history")) {
                // 聊天历史
                tagCommandId = 5;
                // The message-history root reads msgtype, userid, timestamp and count on result 1.
                // Its history children are collected as in chat-friend, but as a flat list.
                chatHistoryresp = new SnsMessageChatHistoryResponse();
                chatHistory = chatHistoryresp.getChatHistoryResp();
                getRespHeadValueByAttr(attr, chatHistoryresp.getSnsRespHead());
                if (chatHistoryresp.getSnsRespHead().getResult() == 1) {
                    chatHistory.setMsgtype(Byte.parseByte(attr.getValue("msgtype")));
                    chatHistory.setUserId(Integer.parseInt(attr.getValue("userid")));
                    chatHistory.setTimestamp(attr.getValue("timestamp"));
                    chatHistory.setCount(Integer.parseInt(attr.getValue("count")));
                }
            }
            // If no root name matched, the command id keeps its sentinel value and the next
            // element is compared against the root names again.
            break;
        // From here on the command id is set. Each case only starts the next list item named by
        // the element; any other child name leaves the state as it is.
        case 23:
            if (localName.equalsIgnoreCase("user")) {
                userInfo = new UserInfo();
            }
            break;
        // The friend list reuses the same userInfo field as search and the same <user> start, so a
        // fresh object is made for every friend.
        case 8:
            if (localName.equalsIgnoreCase("user")) {
                userInfo = new UserInfo();
            }
            break;
        case 28:
            // The profile reply has a single user, so no new object is created. The flag only lets
            // endElement start storing fields into the profile's built-in user info.
            if (localName.equalsIgnoreCase("user")) {
                canGetData = true;
            }
            break;
        // A new object is made for each <user>, and only the one closed last is attached to the
        // update payload.
        case 29:
            if (localName.equalsIgnoreCase("user")) {
                updateUserInfo = new UserInfo();
            }
            break;
        case 17:
            if (localName.equalsIgnoreCase("photo")) {
                photoInfo = new PhotoInfo();
            }
            break;
        case 10:
            if (localName.equalsIgnoreCase("gift")) {
                giftInfo = new GiftInfo();
            }
            break;
        case 9:
            if (localName.equalsIgnoreCase("ghistory")) {
                giftHistorys = new GiftHistory();
            }
            break;
        case 12:
            // A new chat partner starts with mode 1. A <history> inside it switches to mode 2 but
            // does not create an object, because its fields go into the partner's own chat
            // history.
            if (localName.equalsIgnoreCase("chatuser")) {
                chatUser = new ChatUserInfo();
                userOrhistory = 1;
            } else if (localName.equalsIgnoreCase("history")) {
                userOrhistory = 2;
            }
            break;
        case 5:
            if (localName.equalsIgnoreCase("history")) {
                history = new ChatHistory();
            }
            break;
        case 6:
            if (localName.equalsIgnoreCase("templet")) {
                chatTem = new ChatTemplet();
            }
            break;
        case 44:
            if (localName.equalsIgnoreCase("event")) {
                eventInfo = new EventInfo();
            }
            break;
        case 24:
            if (localName.equalsIgnoreCase("ghistory")) {
                giftHistory = new GiftHistory();
            }
            break;
        case 4:
            // Opening a channel, cost or sms element creates a new item and records which one is
            // current. An sms opens while its parent cost is still current, and the cost is not
            // replaced.
            if (localName.equalsIgnoreCase("channel")) {
                channelInfo = new ChannelInfo();
                chooseIn = 1;
            } else if (localName.equalsIgnoreCase("cost")) {
                costInfo = new CostInfo();
                chooseIn = 2;
            } else if (localName.equalsIgnoreCase("sms")) {
                smsInfo = new SmsInfo();
                chooseIn = 3;
            }
            break;
        }
    }

    /**
     * Stores the buffered text of the closing element into the command's current object, or
     * appends a finished list item when a container closes. The element name picks the field, so
     * each setter helper ignores names it does not know. Besides storing data, the short heartbeat
     * case also decides here whether to keep or stop the connection.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        // For a container end tag, this text is whatever was buffered since the last child's start
        // tag, so it is never used as the container's value.
        String values = charactersStr.toString();
        switch (tagCommandId) {
        case 23:
            // The finished user is appended at </user>. Every other end tag inside it, including
            // elements that are not user fields, is offered to the setter, which ignores unknown
            // names.
            if (localName.equalsIgnoreCase("user")) {
                searchResp.getSearchResp().getUserList().add(userInfo);
            } else {
                getUserInfoValueByAttr(localName, values, userInfo);
            }
            break;
        case 28:
            // Until <user> has opened, profile end tags are skipped. After it, each one is stored
            // into the profile's user info.
            if (canGetData) {
                getUserInfoValueByAttr(localName, values,
                        userProfile.getUserProfile());
            }
            break;
        case 8:
            // Same pattern as search. Before the first <user> start, userInfo may be null.
            if (localName.equalsIgnoreCase("user")) {
                friendsList.getFriendsList().add(userInfo);
            } else {
                getUserInfoValueByAttr(localName, values, userInfo);
            }
            break;
        case 17:
            // The finished photo is appended at </photo>. Before the first <photo>, end tags are
            // offered to a null photoInfo.
            if (localName.equalsIgnoreCase("photo")) {
                photoList.getPhotoList().add(photoInfo);
            } else {
                getPhotoInfoValueByAttr(localName, values, photoInfo);
            }
            break;
        case 15:
            // Every end tag of a photo-add reply, including the root's own, goes to the same photo
            // info. Names that are not photo fields are ignored.
            getPhotoInfoValueByAttr(localName, values,
                    photoAdd.getPhotoInfo());
            break;
        case 10:
            if (localName.equalsIgnoreCase("gift")) {
                giftList.getGiftInfoList().add(giftInfo);
            } else {
                getGiftInfoValueByAttr(localName, values, giftInfo);
            }
            break;
        case 9:
            // Uses giftHistorys, the entry for gift-history lists, not the send-gift entry.
            if (localName.equalsIgnoreCase("ghistory")) {
                giftHistoryList.getGiftHistoryList().add(giftHistorys);
            } else {
                getGiftHistoryValueByAttr(localName, values, giftHistorys);
            }
            break;
        case 12:
            // The field is stored first, and only then is the end tag checked for a container.
            // When </chatuser> closes in mode 1, its name matches no chat-user field, so the
            // setter ignores it before the partner is appended.
            if (userOrhistory == 1) {
                getChatUserValueByAttr(localName, values, chatUser);
            } else if (userOrhistory == 2) {
                getChatHistoryValueByAttr(localName, values,
                        chatUser.getChatHistory());
            }
            // Both closings reset the mode to 0. Only </chatuser> appends the partner; </history>
            // only ends the nested history section.
            if (localName.equalsIgnoreCase("chatuser")) {
                lastChatUsers.getChatUserList().add(chatUser);
                userOrhistory = 0;
            } else if (localName.equalsIgnoreCase("history")) {
                userOrhistory = 0;
            }
            break;
        case 5:
            // The finished message is appended at </history>; other end tags are fields of the
            // current message.
            if (localName.equalsIgnoreCase("history")) {
                chatHistory.getChatHistoryList().add(history);
            } else {
                getChatHistoryValueByAttr(localName, values, history);
            }
            break;
        case 25:
            // Every end tag of a message reply goes to the single history in the send-message
            // payload.
            getChatHistoryValueByAttr(localName, values,
                    sendMessage.getHistory());
            break;
        case 6:
            // A finished template is appended at </templet>. Field end tags are stored only once a
            // template exists, so header-level end tags before the first templet are ignored.
            if (localName.equalsIgnoreCase("templet")) {
                chatTemplet.getChatTempletList().add(chatTem);
            } else if (chatTem != null) {
                if (localName.equalsIgnoreCase("id")) {
                    // A blank id leaves the template id unchanged instead of failing
                    // Integer.parseInt.
                    if (values != null && values.trim().length() > 0) {
                        chatTem.setId(Integer.parseInt(values));
                    }
                } else if (localName.equalsIgnoreCase("content")) {
                    chatTem.setContent(values);
                }
            }
            break;
        case 44:
            // The field is set before the container check. The name event matches no event field,
            // so at </event> only the append below has any effect.
            getEventInfoValueByAttr(localName, values, eventInfo);
            if (localName.equalsIgnoreCase("event")) {
                eventList.getEventInfoList().add(eventInfo);
            }
            break;
        case 24:
            if (localName.equalsIgnoreCase("ghistory")) {
                sendGift.getGiftHistoryList().add(giftHistory);
            } else {
                getGiftHistoryValueByAttr(localName, values, giftHistory);
            }
            break;
        case 4:
            // chargedesc is read at any depth, whatever chooseIn is, and stored on the charge-info
            // payload.
            if (localName.equalsIgnoreCase("chargedesc")) {
                chargeInforesp.getChargeInfoListResp().setChargeDesc(values);
            } else if (localName.equalsIgnoreCase("channel")) {
                chargeInfoList.getChannelInfoList().add(channelInfo);
                chooseIn = 0;
            } else if (localName.equalsIgnoreCase("cost")) {
                chargeInfoList.getCostInfoList().add(costInfo);
                chooseIn = 0;
            } else if (localName.equalsIgnoreCase("sms")) {
                // The sms item is added to the cost that is current, the one whose <cost> opened
                // most recently.
                costInfo.getSmsInfoList().add(smsInfo);
                chooseIn = 0;
            } else {
                // Any other end tag goes to the item named by chooseIn. With chooseIn 0, for
                // example between items, the text is dropped.
                if (chooseIn == 1) {
                    getChannelInfoValueByAttr(localName, values, channelInfo);
                } else if (chooseIn == 2) {
                    getCostInfoValueByAttr(localName, values, costInfo);
                } else if (chooseIn == 3) {
                    getSmsInfoValueByAttr(localName, values, smsInfo);
                }
            }
            break;
        case 29:
            // As with events, the field is set first. The name user matches no user field, so at
            // </user> only the attach step has any effect.
            getUserInfoValueByAttr(localName, values, updateUserInfo);
            if (localName.equalsIgnoreCase("user")) {
                userUpdate.setUserInfo(updateUserInfo);
            }
            break;
        case 20:
            // Notice fields are matched here directly. Unlike the helper methods, there is no
            // blank or "null" check, so an empty noticeid, objectid, resourceid or receiverid
            // throws NumberFormatException.
            if (localName.equalsIgnoreCase("noticeid")) {
                pushNoticesMessage.setNoticeId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("type")) {
                pushNoticesMessage.setType(Byte.parseByte(values));
            } else if (localName.equalsIgnoreCase("content")) {
                pushNoticesMessage.setContent(values);
            } else if (localName.equalsIgnoreCase("objectid")) {
                pushNoticesMessage.setObjectId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("resourceid")) {
                pushNoticesMessage.setResourceId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("sendtime")) {
                pushNoticesMessage.setSendTime(values);
            } else if (localName.equalsIgnoreCase("receiverid")) {
                pushNoticesMessage
                        .setReceiverId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("receiver")) {
                pushNoticesMessage.setReceiver(values);
            } else {
                // Any end tag that is not a notice field, including the notice root itself, is
                // offered to the sender info. Names that are not sender fields are ignored there.
                getSenderInfoValueByAttr(localName, values,
                        pushNoticesMessage.getSender());
            }
            break;
        case 21:
            // Push message fields are matched directly, with no blank check before parsing. A
            // msgtype or offlinemsg outside -128..127 makes Byte.parseByte throw.
            if (localName.equalsIgnoreCase("msgid")) {
                pushSendMessage.setMsgId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("msgtype")) {
                pushSendMessage.setMsgType(Byte.parseByte(values));
            } else if (localName.equalsIgnoreCase("content")) {
                pushSendMessage.setContent(values);
            } else if (localName.equalsIgnoreCase("resourceid")) {
                pushSendMessage.setResourceId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("thumbnailresid")) {
                pushSendMessage
                        .setThumbnailResId(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("sendtime")) {
                pushSendMessage.setSendTime(values);
            } else if (localName.equalsIgnoreCase("receiverid")) {
                pushSendMessage.setReceiverid(Integer.parseInt(values));
            } else if (localName.equalsIgnoreCase("receiver")) {
                pushSendMessage.setReceiver(values);
            } else if (localName.equalsIgnoreCase("offlinemsg")) {
                pushSendMessage
                        .setOfflinemsg(Byte.parseByte(values));
            }else {
                // As with notices, unmatched end tags go to the sender info, which stores only the
                // names it knows.
                getSenderInfoValueByAttr(localName, values,
                        pushSendMessage.getSenderInfo());
            }
            break;
        case 11:
            // Only the short heartbeat acts here. A long heartbeat has no child handling, and its
            // callback runs in endDocument.
            if (!ifLongHeartBeat) {
                // A request-connect child switches the heartbeat type to long and marks the reply
                // as keep-living.
                if (localName.equalsIgnoreCase("request-connect")) {
                    ProtocalUtilsBundles.setCurrentHeartBeatType(true);
                    heartbeatresp.setKeepLiving(true);
                }else{
                    // Every other end tag, including the shortbeat root's own end tag, stops the
                    // connection. For <shortbeat ...><request-connect/></shortbeat>, the type is
                    // set to long first, and then the root's end tag still stops the connection.
                    ProtocalUtilsBundles.log("SHORT_HEARTBEAT__STOPCONNECT");
                    ProtocalUtilsBundles.stopUxmp();
                }
            }
            break;
        }
    }

    /**
     * A parser may deliver one text node in several pieces, so each piece is appended rather than
     * assigned. The pieces join into the full value read at the end tag.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        charactersStr.append(ch, start, length);
    }

    /**
     * Delegates to DefaultHandler, which does nothing for a recoverable error, so parsing
     * continues.
     */
    @Override
    public void error(SAXParseException e) throws SAXException {
        super.error(e);
    }

    /**
     * Delegates to DefaultHandler, which throws the exception, so parsing stops and endDocument is
     * not reached for this document.
     */
    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        super.fatalError(e);
    }

    /**
     * Delegates to DefaultHandler, which ignores warnings.
     */
    @Override
    public void warning(SAXParseException e) throws SAXException {
        super.warning(e);
    }

    // 获取头信息
    private void getRespHeadValueByAttr(Attributes attr, SnsRespHead respHead) {
        // Reads the common header attributes of a root element into the response head. It sets the
        // seqId field as it goes, and may request a reconnect. Missing from, to or sid values are
        // stored as null.
        SnsHead head = respHead.getSnsHead();
        head.setFrom(attr.getValue("from"));
        head.setTo(attr.getValue("to"));
        head.setSid(attr.getValue("sid"));
        String temp = attr.getValue("seqid");
        // A missing seqid becomes 0; a value that is not numeric throws NumberFormatException.
        seqId = Integer.parseInt(temp == null ? "0" : temp);
        head.setSeqid(seqId);
        // 结果状态
        temp = attr.getValue("result");
        // A missing result becomes 0, and the payload attributes in startElement are then skipped.
        // The result must fit in a byte, so "200" would throw.
        respHead.setResult(Byte.parseByte(temp == null ? "0" : temp));
        String errorCode = attr.getValue("errorcode");
        // Error code 1001 asks for a reconnect right away, in the middle of parsing. The rest of
        // the header is still read and the reply still completes.
        if (errorCode != null && errorCode.equalsIgnoreCase("1001")) {
            ProtocalFactory.getDemand().reConnect();
        }
        respHead.setErrorcode(errorCode);
        // 错误信息
        respHead.setErrorinfo(attr.getValue("errorinfo"));

        // An error text is logged only with result 0; other results are not logged here.
        if (respHead.getResult() == 0) {
            if (!TextUtils.isEmpty(respHead.getErrorinfo())) {
                ProtocalUtilsBundles.log("[Return Error]result:" + respHead.getResult() + " errorInfo="
                        + respHead.getErrorinfo());
            }
        }
    }

    // 获取userinfo
    private void getUserInfoValueByAttr(String attrName, String attrValue,
            UserInfo userInfo) {
        // Blank values and the literal text "null" (after trimming) are skipped, so the field
        // keeps its earlier value. Numeric fields then parse the untrimmed text.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            // The element name, ignoring case, picks the field. Names not listed here, such as the
            // user container itself, leave the object unchanged.
            if (attrName.equalsIgnoreCase("id")) {
                userInfo.setId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("timestamp")) {
                userInfo.setTimestamp(attrValue);
            } else if (attrName.equalsIgnoreCase("password")) {
                userInfo.setPassword(attrValue);
            } else if (attrName.equalsIgnoreCase("name")) {
                userInfo.setName(attrValue);
            } else if (attrName.equalsIgnoreCase("nickname")) {
                userInfo.setNickname(attrValue);
            } else if (attrName.equalsIgnoreCase("signature")) {
                userInfo.setSignature(attrValue);
            } else if (attrName.equalsIgnoreCase("gender")) {
                // Gender, age, constellation, rank, interest, block, relation and mobile status
                // are bytes. A value outside -128..127 throws NumberFormatException.
                userInfo.setGender(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("age")) {
                userInfo.setAge(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("birthday")) {
                // Only 8-character values are converted, from the yyyyMMdd pattern to yyyy-MM-dd.
                // For example "19900315" is converted, while "199003" is only logged and the
                // birthday stays unset.
                if (attrValue.length() == 8) {
                    userInfo.setBirthday(DateTimeUtils
                            .convertDateFromString(attrValue, "yyyyMMdd",
                                    "yyyy-MM-dd"));
                } else {
                    ProtocalUtilsBundles.log(" birthday's len is invalid , birthday:" + attrValue);
                }
            } else if (attrName
                    .equalsIgnoreCase("constellationid")) {
                userInfo.setConstellationId(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("rank")) {
                userInfo.setRank(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("photoid")) {
                userInfo.setPhotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sphotoid")) {
                userInfo.setSphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("mphotoid")) {
                userInfo.setMphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("bphotoid")) {
                userInfo.setBphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("albumid")) {
                userInfo.setAlbumid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("location")) {
                userInfo.setLocation(attrValue);
            } else if (attrName.equalsIgnoreCase("provincecode")) {
                userInfo.setProvinceCode(attrValue);
            } else if (attrName.equalsIgnoreCase("provincename")) {
                userInfo.setProvinceName(attrValue);
            } else if (attrName.equalsIgnoreCase("citycode")) {
                userInfo.setCityCode(attrValue);
            } else if (attrName.equalsIgnoreCase("cityname")) {
                userInfo.setCityName(attrValue);
            } else if (attrName.equalsIgnoreCase("interest")) {
                userInfo.setInterest(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("point")) {
                userInfo.setPoint(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("distance")) {
                userInfo.setDistance(attrValue);
            } else if (attrName.equalsIgnoreCase("intro-self")) {
                userInfo.setIntroSelf(attrValue);
            } else if (attrName.equalsIgnoreCase("groupid")) {
                userInfo.setGroupId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("block")) {
                userInfo.setBlock(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("relation")) {
                userInfo.setRelation(Byte.parseByte(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("mobilestatus")) {
                userInfo.setMobileStatus(Byte.parseByte(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("mobilephone")) {
                userInfo.setMobilePhone(attrValue);
            } else if (attrName.equalsIgnoreCase("glamour")) {
                userInfo.setGlamour(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("fans")) {
                userInfo.setFans(Integer.parseInt(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogstatus")) {
                // The vblog status is parsed as a short, so values up to 32767 are accepted.
                userInfo.setVblogStatus(Short.parseShort(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogid")) {
                userInfo.setVblogAccount(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("vblogname")) {
                userInfo.setVNickName(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstoken")) {
                userInfo.setAccessToken(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstokensecret")) {
                userInfo.setAccessTokensecret(attrValue);
            } else if (attrName.equalsIgnoreCase("vblogurl")) {
                userInfo.setVblogUrl(attrValue);
            }
        }
    }

    // 获取图片相关信息
    private void getPhotoInfoValueByAttr(String attrName, String attrValue,
            PhotoInfo photoInfo) {
        // Same skip rule as for user info. The element name picks one of the photo's id, name,
        // description, frame or rank fields.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("photoid")) {
                photoInfo.setPhotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sphotoid")) {
                photoInfo.setSphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("mphotoid")) {
                photoInfo.setMphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("bphotoid")) {
                photoInfo.setBphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("name")) {
                photoInfo.setName(attrValue);
            } else if (attrName.equalsIgnoreCase("desc")) {
                photoInfo.setDesc(attrValue);
            } else if (attrName.equalsIgnoreCase("frameid")) {
                photoInfo.setFrameid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("rank")) {
                photoInfo.setRank(Integer.parseInt(attrValue));
            }
        }
    }

    // 获取礼物历史中的
    private void getGiftHistoryValueByAttr(String attrName, String attrValue,
            GiftHistory giftHistory) {
        // Shared by the send-gift and gift-history replies. The element name decides which of the
        // message, gift, resource, time, sender or receiver fields is set.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("msgid")) {
                giftHistory.setMsgId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("giftid")) {
                giftHistory.setGiftId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("resourceid")) {
                giftHistory.setResourceId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sendtime")) {
                giftHistory.setSendTime(attrValue);
            } else if (attrName.equalsIgnoreCase("senderid")) {
                giftHistory.setSenderId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sender")) {
                giftHistory.setSender(attrValue);
            } else if (attrName.equalsIgnoreCase("receiverid")) {
                giftHistory.setReceiverId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("receiver")) {
                giftHistory.setReceiver(attrValue);
            }
        }
    }

    // 获取礼品的
    private void getGiftInfoValueByAttr(String attrName, String attrValue,
            GiftInfo giftInfo) {
        // Same skip rule. Only the gift id, point value and resource id are numeric; the other
        // fields keep the raw text.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("giftid")) {
                giftInfo.setGiftId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("giftname")) {
                giftInfo.setGiftName(attrValue);
            } else if (attrName.equalsIgnoreCase("pointvalue")) {
                giftInfo.setPointValue(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("desc")) {
                giftInfo.setDesc(attrValue);
            } else if (attrName.equalsIgnoreCase("sendtip")) {
                giftInfo.setSendtip(attrValue);
            } else if (attrName.equalsIgnoreCase("recvtip")) {
                giftInfo.setRecvtip(attrValue);
            } else if (attrName.equalsIgnoreCase("resourceid")) {
                giftInfo.setResourceid(Integer.parseInt(attrValue));
            }
        }
    }

    // 获取聊天历史
    private void getChatHistoryValueByAttr(String attrName, String attrValue,
            ChatHistory chatHistory) {
        // Shared by message-history, message and chat-friend replies, each passing its own target.
        // It skips blank and "null" values before matching the element name.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("msgid")) {
                chatHistory.setMsgId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("msgtype")) {
                chatHistory.setMsgType(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("content")) {
                chatHistory.setContent(attrValue);
            } else if (attrName.equalsIgnoreCase("resourceid")) {
                chatHistory.setResourceId(Integer.parseInt(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("thumbnailresid")) {
                chatHistory.setThumbnailResid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sendtime")) {
                chatHistory.setSendTime(attrValue);
            } else if (attrName.equalsIgnoreCase("senderid")) {
                chatHistory.setSenderId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sender")) {
                chatHistory.setSender(attrValue);
            } else if (attrName.equalsIgnoreCase("receiverid")) {
                chatHistory.setReceiverId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("receiver")) {
                chatHistory.setReceiver(attrValue);
            }
        }
    }

    // 获取聊天用户
    private void getChatUserValueByAttr(String attrName, String attrValue,
            ChatUserInfo chatUser) {
        // Fills a chat partner with the same field names the user info helper uses, but it handles
        // only the subset listed here.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("id")) {
                chatUser.setId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("name")) {
                chatUser.setName(attrValue);
            } else if (attrName.equalsIgnoreCase("nickname")) {
                chatUser.setNickname(attrValue);
            } else if (attrName.equalsIgnoreCase("gender")) {
                chatUser.setGender(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("age")) {
                chatUser.setAge(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("photoid")) {
                chatUser.setPhotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sphotoid")) {
                chatUser.setSphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("mphotoid")) {
                chatUser.setMphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("bphotoid")) {
                chatUser.setBphotoId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("albumid")) {
                chatUser.setAlbumid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("distance")) {
                chatUser.setDistance(attrValue);
            } else if (attrName.equalsIgnoreCase("block")) {
                chatUser.setBlock(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("relation")) {
                chatUser.setRelation(Byte.parseByte(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogstatus")) {
                chatUser.setVblogStatus(Short.parseShort(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogid")) {
                chatUser.setVblogAccount(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("vblogname")) {
                chatUser.setVNickName(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstoken")) {
                chatUser.setAccessToken(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstokensecret")) {
                chatUser.setAccessTokensecret(attrValue);
            } else if (attrName.equalsIgnoreCase("vblogurl")) {
                chatUser.setVblogUrl(attrValue);
            }
        }
    }

    // 获取EventInfo
    private void getEventInfoValueByAttr(String attrName, String attrValue,
            EventInfo eventInfo) {
        // Used for every end tag of an event-list reply, so container names such as event reach it
        // and are ignored.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("eventid")) {
                eventInfo.setEventId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("eventtime")) {
                eventInfo.setEventTime(attrValue);
            } else if (attrName.equalsIgnoreCase("eventtype")) {
                eventInfo.setEventType(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("content")) {
                eventInfo.setContent(attrValue);
            } else if (attrName.equalsIgnoreCase("objecttype")) {
                eventInfo.setObjectType(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("objectid")) {
                eventInfo.setObjectId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("resourceid")) {
                eventInfo.setResourceId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("senderid")) {
                eventInfo.setSenderId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sender")) {
                eventInfo.setSenderName(attrValue);
            } else if (attrName.equalsIgnoreCase("receiverid")) {
                eventInfo.setReceiverId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("receiver")) {
                eventInfo.setReceiverName(attrValue);
            }
        }
    }

    // 获取渠道
    private void getChannelInfoValueByAttr(String attrName, String attrValue,
            ChannelInfo channelInfo) {
        // Called only while a channel is current (chooseIn 1). Apart from channelid, all fields
        // keep their raw text.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("channelid")) {
                channelInfo.setChannelId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("shortcode")) {
                channelInfo.setShortcode(attrValue);
            } else if (attrName.equalsIgnoreCase("command")) {
                channelInfo.setCommand(attrValue);
            } else if (attrName.equalsIgnoreCase("prefix")) {
                channelInfo.setPrefix(attrValue);
            } else if (attrName.equalsIgnoreCase("suffix")) {
                channelInfo.setSuffix(attrValue);
            } else if (attrName.equalsIgnoreCase("filterword")) {
                channelInfo.setFilterword(attrValue);
            }
        }
    }

    // 获取costinfo
    private void getCostInfoValueByAttr(String attrName, String attrValue,
            CostInfo costInfo) {
        // Called only while a cost is current (chooseIn 2) and no sms inside it has closed yet.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("costid")) {
                costInfo.setCostid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("pointvalue")) {
                costInfo.setPointvalue(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("costvalue")) {
                // The cost value is parsed as a double, so decimal text such as "9.5" is accepted.
                costInfo.setCostvalue(Double.parseDouble(attrValue));
            } else if (attrName.equalsIgnoreCase("desc")) {
                costInfo.setDesc(attrValue);
            }
        }
    }

    // 获取SmsInfo
    private void getSmsInfoValueByAttr(String attrName, String attrValue,
            SmsInfo smsInfo) {
        // Called only while an sms item is current (chooseIn 3); it stores its channel id and
        // count.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("channelid")) {
                smsInfo.setChannelid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("count")) {
                smsInfo.setCount(Integer.parseInt(attrValue));
            }
        }
    }

    // 获取SenderInfo
    private void getSenderInfoValueByAttr(String attrName, String attrValue,
            SenderInfo senderInfo) {
        // Receives every push end tag not matched by the notice or message cases. Only sender
        // field names change the sender, and the rest are ignored.
        if (attrValue != null && attrValue.trim().length() > 0
                && !attrValue.trim().equals("null")) {
            if (attrName.equalsIgnoreCase("id")) {
                senderInfo.setId(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("name")) {
                senderInfo.setName(attrValue);
            } else if (attrName.equalsIgnoreCase("nickname")) {
                senderInfo.setNickName(attrValue);
            } else if (attrName.equalsIgnoreCase("gender")) {
                senderInfo.setGender(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("age")) {
                senderInfo.setAge(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("photoid")) {
                senderInfo.setPhotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("sphotoid")) {
                senderInfo.setSphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("mphotoid")) {
                senderInfo.setMphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("bphotoid")) {
                senderInfo.setBphotoid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("albumid")) {
                senderInfo.setAlbumid(Integer.parseInt(attrValue));
            } else if (attrName.equalsIgnoreCase("distance")) {
                senderInfo.setDistance(attrValue);
            } else if (attrName.equalsIgnoreCase("block")) {
                senderInfo.setBlock(Byte.parseByte(attrValue));
            } else if (attrName.equalsIgnoreCase("relation")) {
                senderInfo.setRelation(Byte.parseByte(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogstatus")) {
                senderInfo.setVblogStatus(Short.parseShort(attrValue));
            } else if (attrName
                    .equalsIgnoreCase("vblogid")) {
                senderInfo.setVblogAccount(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("vblogname")) {
                senderInfo.setVNickName(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstoken")) {
                senderInfo.setAccessToken(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("accesstokensecret")) {
                senderInfo.setAccessTokensecret(attrValue);
            } else if (attrName
                    .equalsIgnoreCase("vblogurl")) {
                senderInfo.setVblogUrl(attrValue);
            }
        }
    }
}

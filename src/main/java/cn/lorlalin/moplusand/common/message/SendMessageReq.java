/*
 * Carries a chat message send request as a ReqHead message with command id 25: sender, receiver,
 * message type, text, a time string, a resource id and a file path, plus a message id and a
 * separate temporary content string. All members are plain getters and setters, and nothing here
 * checks that the fields agree with each other.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 消息发送
 */
public class SendMessageReq extends ReqHead implements Serializable {


    private static final long serialVersionUID = -3809197778324277511L;

    // 消息id
    int MsgId;
    //发信人
    private int sendUserId;
    //收信人
    private int receiverid;
    //消息类型
    private byte msgtype;
    //聊天内容
    private String content;
    //发送时间
    private String booktime;
    //资源id
    int nResourceID;
    private String PathFileName;
    // 临时消息内容
    private String contentTmp;

    public String getContentTmp() {
        return contentTmp;
    }

    /**
     * contentTmp is stored apart from content, so setting one never changes the other.
     */
    public void setContentTmp(String contentTmp) {
        this.contentTmp = contentTmp;
    }

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        // MsgId and nResourceID have no access modifier, so other classes in this package can read
        // and write them directly without going through these accessors.
        MsgId = msgId;
    }

    public SendMessageReq() {
        super();
        this.setCommandId(25);
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(int receiverid) {
        this.receiverid = receiverid;
    }

    public byte getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(byte msgtype) {
        this.msgtype = msgtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public int getnResourceID() {
        return nResourceID;
    }

    public void setnResourceID(int nResourceID) {
        this.nResourceID = nResourceID;
    }

    public String getPathFileName() {
        return PathFileName;
    }

    public void setPathFileName(String pathFileName) {
        PathFileName = pathFileName;
    }
}

/*
 * Asks for the result of a sent message by message id, under command id 21.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**PushSendMessageReq
 * 推送方留言结果请求
 * 
 */
public class PushSendMessageReq extends ReqHead implements Serializable {
    
    private static final long serialVersionUID = 3346669375174105659L;

    private int msgId;
    
    public PushSendMessageReq() {
        super();
        // Set after super() so it replaces ReqHead's default 0.
        setCommandId(21);
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    
}

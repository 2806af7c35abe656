/*
 * Asks for pushed notices after a given notice id, under command id 20.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**PushNoticesMessageReq
 * 推送留言请求
 * 
 */
public class PushNoticesMessageReq extends ReqHead implements Serializable {
    
    private static final long serialVersionUID = -5108943769262648856L;

    private int noticeId;
    
    public PushNoticesMessageReq() {
        super();
        // Set after super() so it replaces ReqHead's default 0.
        setCommandId(20);
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
}

/*
 * Sends a mobile code as a request with command id 60.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class MobilePhoneReq extends ReqHead implements Serializable {

    private static final long serialVersionUID = 5569147027029409854L;

    private String mobileCode;

    public MobilePhoneReq() {
        super();
        // Set after super() so it replaces ReqHead's default 0.
        setCommandId(60);
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

}

/*
 * Asks to delete one photo by id under command id 16.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**PhotoDeleteReq
 * 删除一个照片请求
 *
 */
public class PhotoDeleteReq extends ReqHead implements Serializable {

    private static final long serialVersionUID = 4764870466750314240L;

    private int photoid;
    
    public PhotoDeleteReq() {
        super();
        // Set after super() so it replaces ReqHead's default 0.
        setCommandId(16);
    }

    public int getPhotoid() {
        return photoid;
    }

    public void setPhotoid(int photoid) {
        this.photoid = photoid;
    }
}

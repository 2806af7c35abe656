/*
 * Wraps several push notice responses in one serializable list so they can be written as one
 * object.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**PushNoticesMessageRespWriteObject
 * 推送留言响应的列表对象
 *
 */
public class PushNoticesMessageRespWriteObject implements Serializable{
    
    private static final long serialVersionUID = -5066494193277345169L;

    /**
     * Created empty with the object; the getter returns this list itself and the setter replaces
     * the reference.
     */
    private List<PushNoticesMessageResp> list = new ArrayList<PushNoticesMessageResp>();

    public List<PushNoticesMessageResp> getList() {
        return list;
    }

    public void setList(List<PushNoticesMessageResp> list) {
        this.list = list;
    }
}

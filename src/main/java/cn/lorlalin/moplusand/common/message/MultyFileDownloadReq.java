/*
 * Requests several files in one message under command id 13, with a list of file requests, a
 * count, a user id and an attached push response. The type field chooses among the download modes
 * listed in the class comment, but it has only a getter. As a result, every instance reports 3,
 * the merged-download mode.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**MultyFileDownloadReq
 * 多个文件放在一起下载，下载后按时间顺序放到list里面
 * type: 1 为所有请求中的文件单独下载发个响应
 *       2 为所有请求中的文件单独下载发送一个多媒体文件集合的响应
 *       3 为所有请求中的文件合并下载，发送下载合并后的多媒体文件响应
 */
public class MultyFileDownloadReq extends ReqHead implements Serializable {

    private static final long serialVersionUID = -8986553729927795125L;

    /**
     * Private with no setter, so 3 is the only value any instance can report.
     */
    private byte type = 3;

    /**
     * Set separately from the list; nothing here keeps it equal to the list's size.
     */
    private int count;

    /**
     * Created empty with capacity 0; setFilesReqList replaces the list reference rather than
     * copying it.
     */
    private List<FilesReqInfo> FilesReqList = new ArrayList<FilesReqInfo>(0);

    /**
     * Package-private and null until setResp is called.
     */
    PushSendMessageResp resp;

    /**
     * A plain int that reads 0 when unset.
     */
    private int nUserID;


    public MultyFileDownloadReq() {
        super();
        setCommandId(13);
    }

    public byte getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FilesReqInfo> getFilesReqList() {
        return FilesReqList;
    }

    public void setFilesReqList(List<FilesReqInfo> filesReqList) {
        FilesReqList = filesReqList;
    }

    public PushSendMessageResp getResp() {
        return resp;
    }

    public void setResp(PushSendMessageResp resp) {
        this.resp = resp;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

}

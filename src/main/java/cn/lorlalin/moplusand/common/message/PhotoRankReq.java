/*
 * Asks to change a photo's rank under command id 18, with rank starting at 1.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**PhotoRankReq
 * 照片排名请求
 **/
public class PhotoRankReq extends ReqHead implements Serializable {

    private static final long serialVersionUID = -8182950854161019577L;

    /**
     * A plain int, so an unset id reads 0.
     */
    private int photoid;
    /*对这个照片的操作 1为点赞，－1为取消点赞*/
    private int rank = 1;

    public PhotoRankReq() {
        super();
        setCommandId(18);
    }

    public int getPhotoid() {
        return photoid;
    }

    public void setPhotoid(int photoid) {
        this.photoid = photoid;
    }

    public int getRank() {
        return rank;
    }

    /**
     * No range check, so values other than 1 and -1 are stored as given.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }
}

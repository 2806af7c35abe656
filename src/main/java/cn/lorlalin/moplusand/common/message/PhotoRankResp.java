/*
 * Returns a photo id with its updated rank count after a ranking request.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**PhotoRankResp
 * 照片排名响应
 *
 */
public class PhotoRankResp implements Serializable {
    
    private static final long serialVersionUID = 8127577238670745629L;

    private int photoid;
    /**
     * A plain int that reads 0 when the sender left it unset.
     */
    private int rankcount;

    
    public int getPhotoid() {
        return photoid;
    }
    public void setPhotoid(int photoid) {
        this.photoid = photoid;
    }
    public int getRankcount() {
        return rankcount;
    }
    public void setRankcount(int rankcount) {
        this.rankcount = rankcount;
    }

}

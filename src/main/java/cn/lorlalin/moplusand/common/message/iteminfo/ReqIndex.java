/*
 * Carries a paging range's start and end index; unlike its siblings it is not Serializable, and
 * both indexes default to zero.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

/**
 * 功能：定义分页时起始的index请求结构信息
 */
public class ReqIndex {

	private int nStartIndex;	// 查询的起始索引值
	private int nEndIndex;	// 查询的结束索引值
	
	public int getnStartIndex() {
		return nStartIndex;
	}
	public void setnStartIndex(int nStartIndex) {
		this.nStartIndex = nStartIndex;
	}
	public int getnEndIndex() {
		return nEndIndex;
	}
	public void setnEndIndex(int nEndIndex) {
		this.nEndIndex = nEndIndex;
	}	

}

/*
 * Builds a friend-search request as XML. The head fields and the paging attributes type, start and
 * end are always written. The filter children are added only when the request is marked as a new
 * search; otherwise the element stays empty.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/***************
 搜索好友请求
 ****************/
public class SnsMessageSearchRequest extends SnsMessageReq {

	private SearchReq searchReq;

	/**
	 * A null argument is replaced by a default SearchReq, so toBytes can read searchReq without a
	 * check unless setSearchReq later stores null.
	 */
	public SnsMessageSearchRequest(SearchReq searchReq) {
		super();
		if (searchReq != null) {
			this.searchReq = searchReq;
		} else {
			this.searchReq = new SearchReq();
		}
	}

	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	public void setSnsReqHead(SnsReqHead snsReq) {
		this.snsReqHead = snsReq;
	}

	public SearchReq getSearchReq() {
		return searchReq;
	}

	public void setSearchReq(SearchReq searchReq) {
		this.searchReq = searchReq;
	}



	/**
	 * The opening tag ends with a space and each attribute starts with one, so the output begins
	 * with a double space, e.g. from null, to "x", sid null, seqid 5 gives "<friend-search
	 * from='' to='x' sid='0' seqid='5' ...".
	 */
	public byte[] toBytes() {

		StringBuffer msg = new StringBuffer();
		msg.append("<friend-search ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = head.getSeqid()+"";

		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");

		// type, start and end are inserted as-is inside single quotes, without escaping.
		msg.append(" type=").append("'"+searchReq.getType()+"'"); 					// 搜索类型
		msg.append(" start=").append("'"+ searchReq.getStart()+"'"); 						// 开始记录号
		msg.append(" end=").append("'"+ searchReq.getEnd()+"'");
		// The element is closed with a separate end tag rather than " />", so an empty search
		// still serializes as "...end='..' ></friend-search>".
		msg.append(" >");

		// When isIfNewSearch is false, none of the filter elements are sent.
		if(searchReq.isIfNewSearch()) {
			msg.append("<gender>").append(searchReq.getGender()).append("</gender>");
			msg.append("<age-from>").append(searchReq.getAgeFrom()).append("</age-from>");					// 年龄段开始
			msg.append("<age-to>").append(searchReq.getAgeTo()).append("</age-to>");
			msg.append("<locatesort>").append(searchReq.getLocateSort()).append("</locatesort>");
			msg.append("<userstatus>").append(searchReq.getUserStatus()).append("</userstatus>");
			// Only the keywords pass through convertSpecChar, since they are the only free text; a
			// null result is written as an empty keywords element.
			String keywords = ProtocalUtilsBundles.convertSpecChar(searchReq.getKeywords());
			msg.append("<keywords>").append(keywords != null ? keywords : "").append("</keywords>");
			// distance and orderby are appended through StringBuffer.append, so a null object
			// value would appear as the text "null".
			msg.append("<distance>").append(searchReq.getDistance()).append("</distance>");
			msg.append("<orderby>").append(searchReq.getOrderby()).append("</orderby>");
		}
		msg.append("</friend-search>");
		// The full XML is logged before encoding, in the platform default charset.
		ProtocalUtilsBundles.log("search REQ: " + msg.toString());

		return msg.toString().getBytes();
	}
}

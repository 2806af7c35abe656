/*
 * Holds a friend-search result: the response head, which a subclass setter can replace, plus a
 * SearchResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SearchResp;

public class SnsMessageSearchResponse extends SnsMessageResp {

	private SearchResp searchResp;


	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}


	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}


	public SearchResp getSearchResp() {
		return searchResp;
	}

	public void setSearchResp(SearchResp searchResp) {
		this.searchResp = searchResp;
	}

	public SnsMessageSearchResponse() {
		super();
		// The body is created here so a parser can fill it through getSearchResp without a null
		// check.
		this.searchResp = new SearchResp();
	}

}

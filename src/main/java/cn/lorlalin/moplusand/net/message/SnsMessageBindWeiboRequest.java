/*
 * Serializes a weibo account binding into a vblog-profile XML element for the protocol layer. The
 * header attributes come from the inherited snsReqHead and the type from the request. The child
 * user element holds the account id, token pair, profile text and counters. String fields go
 * through ProtocalUtilsBundles.convertSpecChar before they are embedded. Numeric and status fields
 * are appended as they are.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 微博绑定请求
 *
 */
public class SnsMessageBindWeiboRequest extends SnsMessageReq {
	/**
	 * The default instance is always replaced by the constructor argument; toBytes calls getType
	 * on it with no null check, so a null argument fails there.
	 */
	private BindWeiboReq bindWeiboReq = new BindWeiboReq();

	public SnsMessageBindWeiboRequest(BindWeiboReq bindWeiboReq) {
		this.bindWeiboReq = bindWeiboReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<vblog-profile  ");

		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		// A null from or to becomes an empty quoted value, while a null sid becomes '0'; for
		// example from "a", to null, sid null, seqid 7 gives from='a' to='' sid='0' seqid='7'.
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		sb.append(" type=").append("'").append(bindWeiboReq.getType()).append("'");
		sb.append(" >");
		sb.append("<user>");
		// The null check runs on the converted value, and each null string field is written as an
		// empty element such as <id></id>.
		String id = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getId());
		sb.append("<id>").append(id != null ? id : "").append("</id>");
		String accessToken = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getAccessToken());
		sb.append("<accesstoken>").append(accessToken != null ? accessToken : "")
				.append("</accesstoken>");
		String accessTokenSecret = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getAccessTokensecret());
		sb.append("<accesstokensecret>").append(accessTokenSecret != null ? accessTokenSecret : "").append("</accesstokensecret>");
		String nickName = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getNickName());
		sb.append("<screen_name>").append(nickName != null ? nickName : "").append("</screen_name>");

		String description = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getDescription());
		sb.append("<description>").append(description != null ? description : "").append("</description>");

		String blogUrl = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getBlogUrl());
		sb.append("<blogurl>").append(blogUrl != null ? blogUrl : "").append("</blogurl>");

		String photoUrl = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getPhotoUrl());
		sb.append("<profile_image_url>").append(photoUrl != null? photoUrl : "").append("</profile_image_url>");
		String domainUrl = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getDomainurl());
		sb.append("<domainurl>").append(domainUrl!=null?domainUrl:"").append("</domainurl>");
		// Gender and the four counters are appended without escaping, so whatever their string
		// form is goes straight into the XML.
		sb.append("<gender>").append(bindWeiboReq.getGender()).append("</gender>");
		sb.append("<followers_count>").append(bindWeiboReq.getFansCount()).append("</followers_count>");
		sb.append("<friends_count>").append(bindWeiboReq.getFriendsCount()).append("</friends_count>");
		sb.append("<statuses_count>").append(bindWeiboReq.getBlogsCount()).append("</statuses_count>");
		sb.append("<favourites_count>").append(bindWeiboReq.getFavouritesCount()).append("</favourites_count>");
		String createAt = ProtocalUtilsBundles.convertSpecChar(bindWeiboReq.getCreate_at());
		sb.append("<created_at>").append(createAt != null ? createAt : "").append("</created_at>");
		sb.append("<verified>").append(bindWeiboReq.getVerifiedStatus()).append("</verified>");

		sb.append("</user>");
		sb.append("</vblog-profile>");
		// 请求中含有访问令牌，不记录完整内容
		ProtocalUtilsBundles.log("vblog-profile Req seqid:"+strSeqid);
		// getBytes with no argument encodes with the platform default charset.
		return sb.toString().getBytes();
	}



}

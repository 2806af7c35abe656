/*
 * Builds a user-profile update request as a user-update element. The head's addressing fields are
 * attributes, followed by a fixed sequence of profile children. Free-text fields are escaped with
 * convertSpecChar, while codes and non-text values are written as they are.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/*****************
 更新用户信息
 *****************/
public class SnsMessageUpdateUserProfileRequest extends SnsMessageReq {


	private UserUpdateReq userUpdateProfile;

	@Override
	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}


	/**
	 * A null argument becomes a default UserUpdateReq, so toBytes can dereference
	 * userUpdateProfile unless setUserUpdateProfile later stores null.
	 */
	public SnsMessageUpdateUserProfileRequest(UserUpdateReq req) {
		super();
		if(req != null) {
			this.userUpdateProfile = req;

		} else {
			this.userUpdateProfile = new UserUpdateReq();

		}
	}




	public UserUpdateReq getUserUpdateProfile() {
		return userUpdateProfile;
	}




	public void setUserUpdateProfile(UserUpdateReq userUpdateProfile) {
		this.userUpdateProfile = userUpdateProfile;
	}


	public void setSnsReqHead(SnsReqHead  snsReqHead) {
		this.snsReqHead = snsReqHead;
	}

	/**
	 * Every child element is written even when its value is missing, so the server always receives
	 * the full set of fields.
	 */
	@Override
	public byte[] toBytes() {


		StringBuffer msg = new StringBuffer();
		msg.append("<user-update ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");
		msg.append(" >");


		// name, nickname, signature and intro-self are the escaped text fields, and a null result
		// becomes an empty element.
		String tem = ProtocalUtilsBundles.convertSpecChar(userUpdateProfile.getName());
		msg.append("<name>").append(tem!=null? tem : "").append("</name>");

		tem = ProtocalUtilsBundles.convertSpecChar(userUpdateProfile.getNickname());
		msg.append("<nickname>").append(tem!=null? tem : "").append("</nickname>");


		tem = ProtocalUtilsBundles.convertSpecChar(userUpdateProfile.getSignature());
		msg.append("<signature>").append(tem!=null? tem : "").append("</signature>");


		// gender is appended through StringBuffer.append, so its value appears exactly as its
		// string form.
		msg.append("<gender>").append(userUpdateProfile.getGender()).append("</gender>");

		// Hyphens are removed from the birthday, e.g. "12-34-56" becomes "123456"; a null birthday
		// is written as an empty element.
		tem = userUpdateProfile.getBirthday();
		if(tem != null) {
			tem = tem.replaceAll("-", "");
		}
		msg.append("<birthday>").append(tem!=null? tem : "").append("</birthday>");

		// photoid and albumid are appended as-is, with no null substitution.
		msg.append("<photoid>").append(userUpdateProfile.getPhotoId()).append("</photoid>");
		msg.append("<albumid>").append(userUpdateProfile.getAlbumid()).append("</albumid>");
		// Province and city codes are not escaped; a null code gives an empty element.
		tem = userUpdateProfile.getProvinceCode();
		msg.append("<provincecode>").append(tem!=null? tem : "").append("</provincecode>");
		tem = userUpdateProfile.getCityCode();
		msg.append("<citycode>").append(tem!=null? tem : "").append("</citycode>");
		// interest is written directly, so a null object would appear as the text "null".
		msg.append("<interest>").append(userUpdateProfile.getInterest()).append("</interest>");

		tem = ProtocalUtilsBundles.convertSpecChar(userUpdateProfile.getIntroSelf());
		msg.append("<intro-self>").append(tem!=null? tem : "").append("</intro-self>");

		msg.append("</user-update>");
		ProtocalUtilsBundles.log("user-update req =" + msg.toString());

		// The XML is encoded with the platform default charset and sent without a length prefix.
		return msg.toString().getBytes();
	}

}

/*
 * Carries a parsed verification-code reply; its VerifyCodeResp is created empty so a parser can
 * fill it in place.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.VerifyCodeResp;

public class SnsMessageVerifyCodeResponse extends SnsMessageResp {

	VerifyCodeResp verifyCodeResp = new VerifyCodeResp();

	public VerifyCodeResp getVerifyCodeResp() {
		return verifyCodeResp;
	}

	public void setVerifyCodeResp(VerifyCodeResp verifyCodeResp) {
		this.verifyCodeResp = verifyCodeResp;
	}
	
}

// Stand-in for weibo4android.WeiboException (a failed Sina Weibo API call, see Weibo.java).
package weibo4android;

public class WeiboException extends Exception {
	public WeiboException(String msg) {
		super(msg);
	}

	public WeiboException(Exception cause) {
		super(cause.toString(), cause);
	}
}

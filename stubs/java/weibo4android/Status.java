// Stand-in for weibo4android.Status (a posted Sina Weibo status, see Weibo.java): the app only null-checks it.
package weibo4android;

public class Status {
}

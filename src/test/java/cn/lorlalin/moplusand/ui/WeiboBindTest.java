/*
 * Drives the Weibo bind flow end to end under Robolectric, then checks its results. loginNewUser
 * sends this JVM's HTTP traffic through the port StubWeibo.start returns and logs in. bind opens
 * WndSettting and clicks the bind row, fetches the authorize URL itself to get its redirect, hands
 * that redirect to the WebView client, and waits until both the label and the Ui callback report
 * the bind. bindAndFollow then checks the saved access info, the profile the server reports, the
 * effect of the follow dialog on friend and follower counts, and that reopening settings posts no
 * second status. Ui keeps the last callback codes in volatile fields that start at -99, so the
 * await conditions can tell "no callback yet" from any real code.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubweibo.StubWeibo;
import weibo4android.User;
import weibo4android.Weibo;

/** Binds a Weibo account from WndSettting through the OAuth and Weibo stand-in (the JVM's HTTP proxy), then follows. */
public class WeiboBindTest extends AppTestBase {

	static class Ui extends DefaultImplLogicCore {
		volatile int profile = -99, bind = -99;

		@Override public void userManagerProfile(int msg, UserProfileResp p) { profile = msg; }
		@Override public void UserManagerBindweibo(int msg) { bind = msg; }
	}

	/** Points the JVM's HTTP proxy at the Weibo stand-in and logs in as a new user from WndLogin. */
	static Ui loginNewUser() throws Exception {
		// Both proxy properties are set before login, so plain java.net HTTP requests made
		// afterwards in this JVM, including the direct fetch in bind, go to StubWeibo.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(StubWeibo.start()));
		login();
		return new Ui();
	}

	/** Binds from WndSettting as a user would: tap the row, let the authorize page redirect, wait for "bound". */
	static WndSettting bind(Ui ui) throws Exception {
		ActivityController<WndSettting> ctl = Robolectric.buildActivity(WndSettting.class).setup();
		WndSettting settings = ctl.get();
		TextView state = settings.findViewById(R.id.bindweibo_content);
		assertEquals(settings.getString(R.string.bind_content), state.getText().toString());
		// Registered before the click, so the bind result reported through the logic core lands in
		// ui.bind.
		LogicCoreSingleton.getSingleton().setLogicCallback(ui);
		settings.findViewById(R.id.bindweibo_row).performClick();

		// Robolectric only records the activity the click starts, so the test builds
		// BindWeiboWebView from that intent by hand; its "url" extra is what the WebView must have
		// loaded.
		Intent page = shadowOf(settings).getNextStartedActivity();
		assertEquals(BindWeiboWebView.class.getName(), page.getComponent().getClassName());
		BindWeiboWebView web = Robolectric.buildActivity(BindWeiboWebView.class, page).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		String authorize = shadowOf(view).getLastLoadedUrl();
		assertEquals(page.getStringExtra("url"), authorize);
		// a WebView loads nothing here: fetch the page and hand its redirect to the client
		HttpURLConnection conn = (HttpURLConnection) new URL(authorize).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		String callback = conn.getHeaderField("Location");
		assertTrue(callback, callback.startsWith("uplus://WndSettting?") && callback.contains("oauth_verifier="));
		// A true result shows the client consumes the callback itself instead of letting the
		// WebView load it; the intent it starts is picked up just below.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback));

		// The intent the web page started is delivered to the existing settings activity through
		// its controller, so Robolectric acts as if that screen had been brought back with the
		// callback.
		ctl.newIntent(shadowOf(web).getNextStartedActivity());
		// Waits on both the label text and the callback, because they can change in separate steps
		// and checking only one could pass too early.
		await(() -> settings.getString(R.string.bind_hased).equals(state.getText().toString()) && ui.bind != -99);
		assertTrue(web.isFinishing());
		assertEquals(1, ui.bind);
		return settings;
	}

	/** The statuses the Weibo stand-in keeps for the account. */
	@SuppressWarnings("unchecked")
	static List<String> statuses(AccessInfo info) {
		// Reads StubWeibo's private static accounts map by reflection, keyed by the Weibo user id
		// as a Long, and returns that account's statuses list, so posts can be checked without
		// going through the Weibo API.
		Map<Long, ?> accounts = ReflectionHelpers.getStaticField(StubWeibo.class, "accounts");
		return ReflectionHelpers.getField(accounts.get(Long.valueOf(info.getUserID())), "statuses");
	}

	@Test
	public void bindAndFollow() throws Exception {
		Ui ui = loginNewUser();
		WndSettting settings = bind(ui);
		AccessInfo info = (AccessInfo) LogicFileUtilsImpl.getSingleton().LogicFile_Readweibo();
		assertEquals(LogicLoginImpl.getSingleton().getMyUserID(), info.getUplusID());
		Weibo weibo = new Weibo();
		weibo.setToken(info.getAccessToken(), info.getAccessSecret());
		User me = weibo.getUserDetail(info.getUserID());
		assertEquals(me.getScreenName(), ((TextView) settings.findViewById(R.id.bindweibo_label)).getText().toString());
		// The bind must have posted exactly one status: the success text formatted with the app's
		// user id.
		assertEquals(List.of(String.format(settings.getString(R.string.weibobind_success), LogicLoginImpl.getSingleton().getMyUserID())), statuses(info));

		// the bind is kept on the server replacement
		ui.profile = -99;
		LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(new ResultBody(), LogicLoginImpl.getSingleton().getMyUserID());
		await(() -> ui.profile != -99);
		UserProfileResp profile = LogicUserManagerImpl.getSingleton().getMyProfile();
		// Only the lowest bit of vblogStatus is checked, so other bits may be set as well.
		assertEquals(1, profile.getVblogStatus() & 1);
		assertEquals(me.getScreenName(), profile.getVNickName());
		assertEquals(info.getUserID(), profile.getVblogAccount());

		// follow the official account
		int followers = weibo.getUserDetail("2270570770").getFollowersCount();
		AlertDialog follow = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(follow.isShowing());
		follow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper tasks left by the click, so the follow has reached StubWeibo before
		// the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		// A new account follows nobody at first, so a friends count of 1 means exactly this follow
		// happened.
		assertEquals(1, weibo.getUserDetail(info.getUserID()).getFriendsCount());
		assertEquals(followers + 1, weibo.getUserDetail("2270570770").getFollowersCount());

		// settings opened again show the account bound, without posting again
		WndSettting again = Robolectric.buildActivity(WndSettting.class).setup().get();
		assertEquals(me.getScreenName(), ((TextView) again.findViewById(R.id.bindweibo_label)).getText().toString());
		assertEquals(again.getString(R.string.bind_hased), ((TextView) again.findViewById(R.id.bindweibo_content)).getText().toString());
		// The sleep and the idle give any background work started by the reopened screen time to
		// finish; a status count still at 1 proves it did not post the success status again.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, weibo.getUserDetail(info.getUserID()).getStatusesCount());
	}
}

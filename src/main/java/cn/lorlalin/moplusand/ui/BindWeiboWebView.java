/*
 * Shows the authorization page named by the launching intent's "url" extra in a JavaScript-enabled
 * WebView, so that extra must be present. Every navigation is checked first. A URL that starts
 * with the callback prefix is passed as intent data to WndSettting and is never loaded here.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/********************************
 * 功能说明:新浪微博授权页面，回调 uplus://WndSettting 交给 WndSettting.onNewIntent
 ********************************/
public class BindWeiboWebView extends WndBaseActivity {
	public static BindWeiboWebView webInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webInstance = this;
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("uplus://WndSettting")) {
					Intent intent = new Intent(BindWeiboWebView.this, WndSettting.class);
					intent.setData(Uri.parse(url));
					// CLEAR_TOP with SINGLE_TOP brings back a WndSettting that is already on the
					// stack, so it receives this URL as a new intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					return true;
				}
				return false;
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}
}

/*
 * Static wrappers that forward straight to Android WebView and WebSettings calls: the current
 * WebView package, the Safe Browsing flag, and the installed chrome and view clients. Each wrapped
 * platform call needs API level 26 or later, so callers on older devices must guard the calls.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewHelper {
	public static PackageInfo getCurrentWebViewPackage() {
		return WebView.getCurrentWebViewPackage();
	}

	public static boolean isSafeBrowsingEnabled(WebSettings webSettings) {
		return webSettings.getSafeBrowsingEnabled();
	}

	public static WebChromeClient getWebChromeClient(WebView webView) {
		return webView.getWebChromeClient();
	}

	public static WebViewClient getWebViewClient(WebView webView) {
		return webView.getWebViewClient();
	}

	public static void setSafeBrowsingEnabled(WebSettings webSettings, boolean enabled) {
		webSettings.setSafeBrowsingEnabled(enabled);
	}
}

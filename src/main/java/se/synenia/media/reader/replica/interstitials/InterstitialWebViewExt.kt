package se.synenia.media.reader.replica.interstitials

import android.annotation.SuppressLint
import android.webkit.WebView
import se.synenia.prenly.domain.model.InterstitialAd

/** Lets the web view run an ad page: scripts and storage, no zoom; touches reach the page only when enabled. */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
fun WebView.setupInterstitialView(enable: Boolean = true) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.setSupportZoom(false)
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    setOnTouchListener { _, _ -> !enable }
}

/** Loads the ad's page, laid out for the given number of columns; a null ad leaves the view empty. */
fun WebView.loadInterstitialAdWithConsent(ad: InterstitialAd?, adViewModel: InterstitialAdViewModel, columns: Int = 1) {
    ad ?: return
    loadUrl("${adViewModel.adPageUrl(ad)}?columns=$columns")
}

/*
 * Shows a web page inside a start-page tab, using options (URL, extra HTTP headers, top bar
 * visibility, JavaScript bridge) read from parcelable fragment arguments. onViewCreated binds the
 * layout, configures the top bar and WebView client, and onResume loads the configured URL with
 * request headers once per view. URLs passed to loadUrl wait until the fragment is resumed, then
 * sit in a FIFO queue while nothing has loaded yet or a load is running; onPageStarted takes them
 * off the queue one at a time. onPageFinished fades out the progress bar, runs a one-shot action
 * and refreshes the back icon, while onReselected rewinds history and reloads the start URL.
 */
package se.synenia.media.reader.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.R as AppCompatR
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import se.synenia.media.reader.R
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.databinding.FragmentWebBinding
import se.synenia.media.reader.dialog.SubscriptionModalDialog
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.screens.startpage.ReselectableTab
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter
import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.CustomTabUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.web.InterceptWebChromeClient
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.media.reader.web.flushAsync
import se.synenia.media.reader.web.handleIntentUri
import se.synenia.media.reader.web.openNonBrowserApp

import timber.log.Timber

/**
 * A tab page showing a web page in a WebView.
 */
class WebFragment : TopBarLabelFragment(R.layout.fragment_web), ReselectableTab {

    /**
     * Receives the WebView's vertical scroll offset, but only while the fragment is resumed (see
     * onScrollChanged).
     */
    private var onStarPageFragmentContentScrolled: StartPageAdapter.OnStarPageFragmentContentScrolled? = null
    /**
     * Used only in onReceivedSslError to validate certificate chains reported as untrusted.
     */
    internal val sslConfigurationProvider: PrenlySSLConfigurationProvider by inject()
    /**
     * Read first in setupTopBar, and only when the top bar is shown; NONE means no locking, so it
     * is expected to be read on the main thread.
     */
    private val navIcon by lazy(LazyThreadSafetyMode.NONE) { loadNavIcon() }
    /**
     * Registered in onViewCreated and removed in onDestroyView; it does nothing once the binding
     * has been cleared.
     */
    private val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        viewBinding?.apply { onScrollChanged() }
    }
    private val userManager by inject<UserManager>()
    /**
     * Non-null only between onViewCreated and onDestroyView, so every use goes through a safe
     * call.
     */
    internal var viewBinding: FragmentWebBinding? = null
    /**
     * URLs waiting to load, added at the tail by loadUrlInternal and taken from the head in
     * onPageStarted.
     */
    internal val nextURLs = ArrayDeque<String>()
    /**
     * Set by onPageStarted or a direct load in loadUrlInternal, cleared by onPageFinished.
     */
    internal var loadingInProgress = false
    /**
     * Run once after the next page finishes, then dropped; onReselected uses it to clear history
     * after its reload.
     */
    internal var pendingPageFinishedAction: Runnable? = null
    /**
     * Throws IllegalArgumentException on first use if the fragment was not built with newInstance.
     */
    private val properties by lazy(LazyThreadSafetyMode.NONE) { loadProperties() }
    /**
     * Exists only when enableJsBridge is set; released and cleared in onDestroyView.
     */
    private var javascriptBridge: JavascriptBridge? = null
    private val jsBridgeNavController = object : JavascriptBridge.NavigationController {
        override fun showConsentDialog() {
            ConsentManagementModuleHolder.displayCmpSettingsDialog(requireActivity())
        }
        override fun showSubscriptionRequiredAlert() {
            val tag = SubscriptionModalDialog.TAG
            // The tag lookup stops repeated bridge requests from stacking several dialogs.
            if (parentFragmentManager.findFragmentByTag(tag) == null) {
                SubscriptionModalDialog.newInstance().show(parentFragmentManager, tag)
            }
        }
    }
    /**
     * Whether onResume has already loaded the start URL into the current view; clearing it makes
     * the next resume reload with a cleared cache and fresh headers.
     */
    private var fragmentLoaded = false
    private fun loadUrlInternal(url: String) {
        // Without a view the URL is dropped, not queued.
        viewBinding?.webView ?: return
        // A null originalUrl means nothing has loaded yet, so the URL waits in the queue until a
        // page starts.
        if (viewBinding?.webView?.originalUrl == null || loadingInProgress) { // checks any loaded url
            nextURLs.add(url)
        } else {
            viewBinding?.webView?.loadUrl(url)
            loadingInProgress = true
        }
    }
    fun goBack(): Boolean {
        // Returns true only when a WebView exists and had history to go back to.
        viewBinding?.webView?.takeIf { it.canGoBack() }?.also { it.goBack() } ?: return false
        return true
    }
    fun loadUrl(url: String) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            loadUrlInternal(url)
        } else {
            // The observer removes itself, so each deferred URL is loaded once, on the first
            // resume.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    loadUrlInternal(url)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared, because the WebView is reached only through the
        // binding.
        viewBinding?.webView?.viewTreeObserver?.removeOnScrollChangedListener(onScrollChangedListener)
        viewBinding = null
        javascriptBridge?.release()
        javascriptBridge = null
        fragmentLoaded = false
    }

    fun onEventMainThread(event: UserTokenUpdatedEvent?) {
        // Headers are sent only with the page load, so without the bridge the page must reload to
        // pick up the new token; with the bridge enabled nothing happens.
        if (!properties.enableJsBridge) {
            // Reload with fresh headers on the next resume
                fragmentLoaded = false
        }
    }

    override fun onReselected() {
        viewBinding?.webView?.also { webView ->
            val history = webView.copyBackForwardList()
            // Example: with 4 history entries and the current page last, goBackOrForward(-3)
            // returns to the first entry, then the start URL reloads and history is cleared once
            // it finishes.
            if (history.size > 1 && webView.canGoBack()) {
                webView.goBackOrForward(1 - history.size)
                pendingPageFinishedAction = Runnable { webView.clearHistory() }
                webView.loadUrl(properties.url, CustomTabUtil.createHeaders(userManager, properties.extraHttpHeaders))
            } else if (webView.scrollY > 0 || webView.scrollX > 0) {
                webView.scrollTo(0, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(!fragmentLoaded){
            viewBinding?.apply viewBinding@{
                // Passing true also clears the on-disk cache, so the first load after a token
                // change does not reuse cached pages.
                webView.clearCache(true)
                webView.loadUrl(properties.url, CustomTabUtil.createHeaders(userManager, properties.extraHttpHeaders))
            }
            fragmentLoaded = true
        }
    }

    override fun onStop() {
        // Writes cookies to storage without blocking when the fragment stops.
        CookieManager.getInstance().flushAsync()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is stored before setup because the WebView client callbacks read
        // viewBinding.
        FragmentWebBinding.bind(view).also { viewBinding = it }.apply {
            setupTopBar()
            setupWebView()
            webView.viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        }
    }

    fun setOnContentScrolledListener(onStarPageFragmentContentScrolled: StartPageAdapter.OnStarPageFragmentContentScrolled?) {
        this.onStarPageFragmentContentScrolled = onStarPageFragmentContentScrolled
    }

    private fun FragmentWebBinding.setupTopBar() {
        // When hidden, nothing else is set up and updateTopBarNavIcon never sets an icon.
        val exposeTopBar = properties.showBrowserNavigator
        topBar.isVisible = exposeTopBar
        if (exposeTopBar) {
            // The icon takes the label's theme default colour, read before the Preferences colour
            // below overrides the label's colour.
            navIcon?.apply { setTint(titleLabel.textColors.defaultColor) }
            titleLabel.text = getFragmentLabel(se.synenia.media.reader.base.R.string.tab_title_custom)
            topBar.setBackgroundColor(Preferences.getTopbarColor(context))
            titleLabel.setTextColor(Preferences.getTopbarTextColor(context))
            topBar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun FragmentWebBinding.setupWebView() {
        webView.setupWebViewClient()
        webView.setWebChromeClient(InterceptWebChromeClient(requireActivity()))
        with(webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
        }
        if (properties.enableJsBridge) {
            // Koin builds the bridge from the start URL, this WebView and the navigation callbacks
            // above.
            javascriptBridge = get<JavascriptBridge> { parametersOf(properties.url, webView, jsBridgeNavController) }
        } else {
            Timber.d("JavascriptBridge disabled")
        }
    }

    private fun WebView.setupWebViewClient() {
        webViewClient = object : WebViewClient() {
            // Returns true, so the WebView does not load the URL, when it was handled as an intent
            // URI or opened in a non-browser app.
            private fun interceptLoad(webView: WebView, url: Uri): Boolean {
                if (!webView.handleIntentUri(url)) {
                    if (!webView.context.openNonBrowserApp(url)) {
                        return false
                    }
                }
                return true
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Only SSL_UNTRUSTED is checked against the configured SSL data; other errors,
                // missing data or a failed check go to the default handler, which cancels the
                // load.
                val trusted = if ((error.primaryError == SslError.SSL_UNTRUSTED)) {
                    Timber.d("onReceivedSslError: Certificate is untrusted (${error.certificate.issuedBy.dName})")
                    sslConfigurationProvider.sslData?.validateSslCertificateChain(error.certificate) ?: false
                } else {
                    Timber.w("onReceivedSslError: Not handled (${error.url}, ${error.primaryError})")
                    false
                }
                if (trusted) handler.proceed() else super.onReceivedSslError(view, handler, error)
            }

            // A request without a URL is not intercepted, so the WebView loads it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                request.url?.let { interceptLoad(view, it) } ?: false

            // Older overload taking a string; the same rules apply after Uri.parse.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?) =
                url?.let { interceptLoad(view, Uri.parse(it)) } ?: false

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingInProgress = true
                // Loading a queued URL starts another page, which starts the next one, so one URL
                // leaves the queue per page start and interrupts the page that just started.
                nextURLs.takeIf { it.isNotEmpty() }?.also { view.loadUrl(it.removeFirst()) }
            }

            override fun onPageFinished(viewFinish: WebView, url: String) {
                super.onPageFinished(viewFinish, url)
                loadingInProgress = false
                viewBinding?.apply {
                    // Fades out over 150 ms, then sets the progress bar to GONE.
                    progressBar.animate()
                        .setDuration(150)
                        .alpha(0f)
                        .withEndAction { hideProgressBar() }
                }
                // runCatching swallows any exception from the action, and it is dropped afterwards
                // either way.
                pendingPageFinishedAction?.also { runCatching { it.run() } }
                pendingPageFinishedAction = null
                viewBinding?.updateTopBarNavIcon()
            }
        }
    }

    internal fun FragmentWebBinding.updateTopBarNavIcon() {
        if (topBar.isVisible) {
            // The icon appears only while back navigation is possible; navIcon may itself be null.
            topBar.navigationIcon = if (webView.canGoBack()) navIcon else null
        }
    }

    internal fun FragmentWebBinding.onScrollChanged() {
        // Skipping this while not resumed keeps tabs that are off screen from reporting scrolls.
        if (isResumed) {
            onStarPageFragmentContentScrolled?.onScrolled(webView.scrollY)
        }
    }

    private fun FragmentWebBinding.hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    private fun loadNavIcon(): Drawable? {
        // Reads the up-arrow drawable from the theme's action bar style and recycles the
        // TypedArray right after.
        val array = requireContext().obtainStyledAttributes(null, AppCompatR.styleable.ActionBar, AppCompatR.attr.actionBarStyle, 0)
        val drawable = array.getDrawable(AppCompatR.styleable.ActionBar_homeAsUpIndicator)
        array.recycle()
        return drawable
    }

    private fun loadProperties(): TabPage.CustomTabProperties =
        BundleCompat.getParcelable(requireArguments(), ARG_PROPERTIES, TabPage.CustomTabProperties::class.java)
            ?: throw IllegalArgumentException("Use `newInstance` to provide arguments to WebFragment")

    companion object {
        // Placeholder options: blank page, no top bar, no bridge and no extra headers.
        val PROPERTIES_EMPTY = TabPage.CustomTabProperties(
            showBrowserNavigator = false, enableJsBridge = false, extraHttpHeaders = emptyList(), url = "about:blank"
        )
        private const val ARG_PROPERTIES = "ARG_PROPERTIES"

        @JvmStatic
        fun newInstance(properties: TabPage.CustomTabProperties): WebFragment = newInstance(null, properties)

        @JvmStatic
        fun newInstance(fragmentLabel: String? = null, properties: TabPage.CustomTabProperties) = WebFragment().apply {
            // A null label is stored as well, under the literal key ARG_EXTRA_LABEL.
            arguments = bundleOf("ARG_EXTRA_LABEL" to fragmentLabel, ARG_PROPERTIES to properties)
        }
    }
}

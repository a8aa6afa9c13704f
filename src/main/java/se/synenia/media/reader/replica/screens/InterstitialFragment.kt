/*
 * Shows one interstitial ad page inside a WebView. onCreate reads the ad id and title id from the
 * fragment arguments that newInstance wrote. onCreateView inflates the binding, and onViewCreated
 * then configures the WebView. After that, a lifecycle coroutine asks the view model for the ad
 * and loads it into the WebView together with the view model. This order matters because
 * setupWebView and the coroutine both use the binding and the argument fields, so they only work
 * once onCreate and onCreateView have run.
 */
package se.synenia.media.reader.replica.screens

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import se.synenia.media.reader.databinding.FragmentInterstitialBinding
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.replica.interstitials.loadInterstitialAdWithConsent
import se.synenia.media.reader.replica.interstitials.setupInterstitialView
import timber.log.Timber

class InterstitialFragment : Fragment() {
    private lateinit var binding: FragmentInterstitialBinding
    /**
     * The view model comes from the hosting activity's scope, so every interstitial page of that
     * activity shares one instance.
     */
    private val adViewModel: InterstitialAdViewModel by activityViewModel()
    /**
     * The empty id and the -1 title id are the values that remain whenever the arguments lack
     * these keys.
     */
    private var interstitialAdId: String = ""
    private var titleId: Int = -1


    /**
     * Setup the web view that will show the interstitial
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setupWebView() {
        with(binding.webViewInterstitial) {
            // Keep it transparent through loading the actual ad
            setBackgroundColor(Color.TRANSPARENT)

            // Enable the various functions that the ad needs
            setupInterstitialView()
        }
    }

    /**
     * Handle Fragment params
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, both fields keep their defaults and the ad request in
        // onViewCreated still runs with them.
        arguments?.let {
            interstitialAdId = it.getString(ARG_INTERSTITIAL_AD_ID) ?: ""
            titleId = it.getInt(ARG_INTERSTITIAL_AD_TITLE_ID, -1)

            // Only one warning is logged even when both values are missing, because a blank ad id
            // wins. For example, id "" with title -1 logs only the empty-id warning.
            if (interstitialAdId.isBlank()) {
                Timber.w("Interstitial Ad ID is empty")
            } else if (titleId == -1) {
                Timber.w("InterstitialFragment no title ID specified")
            }
        }
    }

    /**
     * Handle the creation of the view (WebView)
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentInterstitialBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Once created, load the interstitial ad into the WebView
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()

        // Any failure, in either the fetch or the load, is only logged. The WebView then stays
        // transparent with nothing shown.
        lifecycleScope.launch {
            try {
                val ad = adViewModel.getInterstitialAd(titleId, interstitialAdId)
                binding.webViewInterstitial.loadInterstitialAdWithConsent(ad, adViewModel)
            } catch (e: Exception) {
                Timber.e("Failed to get an Interstitial Ad")
            }
        }
    }

    companion object {
        private const val ARG_INTERSTITIAL_AD_ID = "ad_id"
        private const val ARG_INTERSTITIAL_AD_TITLE_ID = "title_id"
        private const val ARG_POSITION = "position"

        /**
         * Configure the new fragment with the given parameters passed in the newInstance() call
         *
         * @param position The page position in the current titles page sequence
         * @param id The id of the interstitial ad
         * @param titleId The title id for the containing title
         */
        fun newInstance(position: Int, id: String, titleId: Int) = InterstitialFragment().apply {
            // The keys match those read in onCreate. Because the values travel in the arguments
            // bundle, they are restored when the framework recreates the fragment.
            arguments = bundleOf(
                ARG_POSITION to position,
                ARG_INTERSTITIAL_AD_ID to id,
                ARG_INTERSTITIAL_AD_TITLE_ID to titleId,
            )
        }

    }

}

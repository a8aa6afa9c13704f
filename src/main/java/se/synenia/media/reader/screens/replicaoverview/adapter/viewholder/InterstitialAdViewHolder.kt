/*
 * Shows one interstitial ad in the overview list as a web view inside a shadowed card with a
 * label. Colours are read once, when the holder is built. The constructor also copies the parent's
 * accessibility delegate and sets up the web view. Each bind recolours the label and card for the
 * selection state, sends clicks on the clicker view to the callback with the item, and loads the
 * item's ad through the ad view model.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ReplicaOverviewInterstitialAdBinding
import se.synenia.media.reader.drawable.BoxShadowDrawable
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.replica.interstitials.loadInterstitialAdWithConsent
import se.synenia.media.reader.replica.interstitials.setupInterstitialView
import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem
import se.synenia.media.reader.utils.ViewUtils
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.view.ViewCompat as ViewCompatHelper
import unnamed.ColorRes as ThemeAttrs

@SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
class InterstitialAdViewHolder(
    private val binding: ReplicaOverviewInterstitialAdBinding,
    parent: ViewGroup,
    private val adViewModel: InterstitialAdViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved once from the item view's context and reused on every bind of this holder.
     */
    private val unselectedLabelBackgroundColor =
        ContextColors.getColor(
            itemView.context,
            ThemeAttrs.replicaOverviewPageUnselectedSpreadPageTextBackground
        )
    private val selectedLabelBackgroundColor =
        ContextColors.getColor(
            itemView.context,
            ThemeAttrs.replicaOverviewPageUnselectedSpreadPageTextBackground
        )
    private val shadowColor = ContextColors.getColor(itemView.context, ThemeAttrs.issueShadow)

    init {
        // Gives each item the accessibility delegate that the parent list has.
        ViewCompatHelper.setAccessibilityDelegate(itemView, ViewCompatHelper.getAccessibilityDelegate(parent))
        // Done once for each holder rather than on each bind, because the same web view is reused
        // across binds.
        binding.webViewInterstitial.setupInterstitialView(false)
    }

    /**
     * Builds a new drawable on each call. Two 4 dp values are converted to pixels for the current
     * screen density, and the selection flag is passed on.
     */
    private fun createShadowDrawable(isSelected: Boolean): BoxShadowDrawable {
        return BoxShadowDrawable(
            unselectedLabelBackgroundColor, shadowColor, selectedLabelBackgroundColor,
            BoxShadowDrawable.StandardAdapter(
                0,
                ViewUtils.dpToPx(4),
                ViewUtils.dpToPx(4),
                isSelected
            )
        )
    }

    fun bind(
        item: InterstitialAdItem,
        isSelected: Boolean,
        clickListener: (InterstitialAdItem) -> Unit,
    ) {
        // Uses the isSelected argument, not item.isSelected, so the caller decides which state is
        // shown.
        binding.spreadLabelRight.setBackgroundColor(
            if (isSelected) selectedLabelBackgroundColor else unselectedLabelBackgroundColor
        )
        binding.root.background = createShadowDrawable(isSelected)

        // Replaces the listener from any earlier bind, so a recycled holder reports the item it
        // now shows.
        binding.itemClicker.setOnClickListener { clickListener.invoke(item) }
        // The ad is loaded again on every bind, including when a recycled holder is bound to a new
        // item.
        binding.webViewInterstitial.loadInterstitialAdWithConsent(
            item.ad,
            adViewModel,
            2,
        )
    }
}

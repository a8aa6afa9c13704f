/*
 * Data for one interstitial ad entry in the overview list, placed by page number and issue, with
 * selection and bookmark state.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items

import se.synenia.prenly.domain.model.InterstitialAd
import se.synenia.prenly.domain.model.IssueIdentifier

data class InterstitialAdItem(
    override val isSelected: Boolean,
    override val bookmark: Bookmark?,
    val ad: InterstitialAd,
    val pageNumber: Int,
    val issueIdentifier: IssueIdentifier,
): OverviewItem

package se.synenia.media.reader.replica.screens

import java.util.Objects
import se.synenia.prenly.domain.model.InterstitialAd
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * Class that represents a single page sequence item for a particular issue
 *
 * It conveys the Interstitial ad to show at a particular position in the sequence
 *
 * @param index [ReplicaItem.index]
 * @param issueId [ReplicaItem.issueId]
 * @param pageNumber The page to show together with the interstitial page (the now visible page)
 * @param adToShowOnPage The ad to show after the page with number [pageNumber]
 */
data class InterstitialItem(
    override val index: Int,
    override val issueId: IssueIdentifier,
    val pageNumber: Int,
    val adToShowOnPage: InterstitialAd,
) : ReplicaItem {

    /**
     * Required by the [ReplicaItem] interface
     */
    override val id: Long
        get() = Objects.hash(InterstitialItem::class.java.name, issueId, index, pageNumber).toLong()

}

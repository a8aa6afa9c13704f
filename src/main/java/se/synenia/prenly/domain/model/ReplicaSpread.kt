/*
 * A spread of replica pages decoded from JSON, with snake_case keys mapped through SerialName, and
 * also java.io.Serializable. The parity of firstPageNumber decides placement. An even first page
 * puts pages[0] on the left and pages[1] on the right. An odd first page leaves the left side
 * empty and puts pages[0] on the right.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplicaSpread(
        val part: String? = null,
        val id: Int = 0,
        @SerialName("num_pages") val pageCount: Int = 0,
        @SerialName("first_page_no") val firstPageNumber: Int = 0,
        @SerialName("last_page_no") val lastPageNumber: Int = 0,
        @SerialName("part_slug") val partSlug: String? = null,
        @SerialName("relative_path") val relativePath: String? = null,
        val pages: List<ReplicaPage> = listOf()
) : java.io.Serializable {
    fun containsPage(page: ReplicaPage) = pages.contains(page)

    /**
     * Takes the smaller of the declared count and the actual list size, so the side accessors
     * never index past either; pageCount 2 with one page in the list gives 1.
     */
    fun getNumberOfPages() = minOf(pageCount, pages.size)

    /**
     * Returns the `ReplicaPage` to appear on the left side of this `ReplicaSpread`.
     *
     * @return the first `ReplicaPage` when the spread has pages and starts on an even page number,
     * otherwise `null`.
     */
    val leftPage: ReplicaPage? get() {
        val isEven = (firstPageNumber % 2 == 0)
        return if (getNumberOfPages() > 0 && isEven)
            pages[0]
        else
            null
    }

    fun getLeftPageImageMedia(): Media? = leftPage?.imageMedia

    fun getPageByPosition(position: Int): ReplicaPage? {
        // Bounds-checks against pages.size rather than getNumberOfPages, so it can return a page
        // beyond pageCount.
        return if (position >= 0 && position < pages.size) pages[position]
        else null
    }

    fun getPageRangeString(): String {
        return if (firstPageNumber == lastPageNumber) {
            "$firstPageNumber"
        } else {
            "$firstPageNumber-$lastPageNumber"
        }
    }

    /**
     * With firstPageNumber 4 and two pages this returns pages[1]. With 5 it returns pages[0]. With
     * 4 and only one page, position 1 is not below 1, so it returns null.
     */
    val rightPage: ReplicaPage? get() {
        if (getNumberOfPages() == 0) return null
        val position = if (firstPageNumber % 2 == 0) 1 else 0
        return if (position < getNumberOfPages()) pages[position]
        else null
    }

    val rightPageImageMedia: Media? get() = rightPage?.imageMedia

    fun indexOf(page: ReplicaPage): Int = pages.indexOf(page)

    override fun toString(): String {
        return if (firstPageNumber == lastPageNumber) {
            "ReplicaSpread $firstPageNumber"
        } else {
            "ReplicaSpread $firstPageNumber-$lastPageNumber"
        }
    }
}

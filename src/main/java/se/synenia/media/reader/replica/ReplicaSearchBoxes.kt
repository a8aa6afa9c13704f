/*
 * Carries a page's search hits between screens as a Parcelable written and read by hand.
 */
package se.synenia.media.reader.replica

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.archive.ReplicaPageBox

/** Search hits to highlight on one page of an issue. */
data class ReplicaSearchBoxes(
    val issueIdentifier: IssueIdentifier,
    val pageNumber: Int,
    val spreadId: Int,
    val searchBoxes: List<ReplicaPageBox>,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The field order here must match the reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(issueIdentifier, flags)
        dest.writeInt(pageNumber)
        dest.writeInt(spreadId)
        // Copied into an ArrayList so the list is written as one Serializable; each ReplicaPageBox
        // must then be serializable too.
        dest.writeSerializable(ArrayList(searchBoxes))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplicaSearchBoxes> {
            // The list read back is the ArrayList written in writeToParcel, so the unchecked cast
            // matches.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = ReplicaSearchBoxes(
                ParcelCompat.readParcelable(source, IssueIdentifier::class.java.classLoader, IssueIdentifier::class.java)!!,
                source.readInt(),
                source.readInt(),
                source.readSerializable() as List<ReplicaPageBox>,
            )

            override fun newArray(size: Int) = arrayOfNulls<ReplicaSearchBoxes>(size)
        }
    }
}

/*
 * writeToParcel writes titleId and then issueId, and CREATOR reads them back in that same order.
 * The two orders must stay in step, or the values are read wrongly.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Names one issue of one title; travels in intents and bundles as a Parcelable.
 */
data class IssueIdentifier(
    val titleId: Int,
    val issueId: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleId)
        dest.writeString(issueId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IssueIdentifier> {
            // readString() gives null only if null was written; writeToParcel always writes the
            // non-null issueId.
            override fun createFromParcel(source: Parcel) = IssueIdentifier(source.readInt(), source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<IssueIdentifier>(size)
        }
    }
}

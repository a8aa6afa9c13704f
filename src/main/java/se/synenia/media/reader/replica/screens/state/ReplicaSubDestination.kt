/*
 * Destinations are parcelable so they can travel in intents or saved state; only Article writes
 * data, and the objects are read back as the same singleton.
 */
package se.synenia.media.reader.replica.screens.state

import android.os.Parcel
import android.os.Parcelable

/** Where the replica screen goes once the issue is open. */
sealed interface ReplicaSubDestination : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    data object Overview : ReplicaSubDestination {
        @JvmField
        val CREATOR = creator { Overview }
    }

    data object CollectiveWork : ReplicaSubDestination {
        @JvmField
        val CREATOR = creator { CollectiveWork }
    }

    data class Article(val articleId: Int) : ReplicaSubDestination {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(articleId)

        companion object {
            @JvmField
            val CREATOR = creator { Article(it.readInt()) }
        }
    }
}

/**
 * Builds a Creator from a function that reads the destination back from the parcel.
 */
private inline fun <reified T : ReplicaSubDestination> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel) = read(source)

    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

/*
 * Carries a push message's fields through an intent extra, using hand-written Parcelable code.
 */
package se.synenia.media.reader.pushmessages

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A push message as the start page gets it when the reader taps its notification. */
data class PushMessageMetadata(
    val uid: String,
    val sentAt: String,
    val title: String?,
    val body: String,
    val customTabBaseUri: Uri?,
) : Parcelable {
    /**
     * Fields are written in the order createFromParcel reads them back; changing one side alone
     * mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(sentAt)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeParcelable(customTabBaseUri, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PushMessageMetadata> {
        /**
         * uid, sentAt and body are never written as null, so the !! reads hold for parcels from
         * writeToParcel; title and the Uri may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = PushMessageMetadata(
            parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString()!!,
            parcel.readParcelable(Uri::class.java.classLoader),
        )

        override fun newArray(size: Int) = arrayOfNulls<PushMessageMetadata>(size)
    }
}

/*
 * Holds a news or promotion item and lets it pass between screens as a Parcelable. writeToParcel
 * and CREATOR must keep one field order, and pictures cross only as their URL list.
 */
package com.telvavik.deliveryguru.data.api.models.events

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

/** A news item or a promotion (GET events): title, HTML text, date (ISO instant) and pictures. */
class Event(
    val id: Long = 0,
    val type: String = "",
    val title: String = "",
    val text: String = "",
    val date: String = "",
    val imageUrl: String? = null,
    val images: List<EventImage> = emptyList()
) : Parcelable {
    /** The text, as HTML. */
    val description: String get() = text

    /**
     * A date text that Instant.parse rejects gives 0 instead of throwing.
     */
    fun createdAtMillis(): Long = try {
        Instant.parse(date).toEpochMilli()
    } catch (e: RuntimeException) {
        0L
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(date)
        dest.writeString(imageUrl)
        // A null URL is written as a null entry and is read back as a picture with a null url.
        dest.writeStringList(images.map { it.url })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Event> {
            // Reads in write order, id through imageUrl and then the URL list. Null texts come
            // back empty, except imageUrl, which stays null.
            override fun createFromParcel(source: Parcel) = Event(source.readLong(), source.readString().orEmpty(),
                source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(), source.readString(),
                ArrayList<String>().also { source.readStringList(it) }.map { EventImage(it) })

            override fun newArray(size: Int) = arrayOfNulls<Event>(size)
        }
    }
}

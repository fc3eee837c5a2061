/*
 * Carries one question item for a multi-type list adapter and can travel through a Parcel; -1 and
 * null defaults mark unset fields.
 */
package com.weldeza.pharse.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
 data class PhraseBean (
         val question: List<String>? = null,
         val answers: List<String>? = null,
         val right_index: Int = -1,
         val type: Int = -1,
         val blank_index: List<Int>? = null,
         override val itemType: Int = 1
 ): Parcelable, MultiItemEntity{
    /**
     * This field is neither written to nor read from the Parcel, so it is null after a round trip.
     */
    var user: RoboUserBean? = null

    override fun describeContents() = 0

    /**
     * The write order must match the constructor argument order that createFromParcel reads back;
     * writeValue tags each list, so null lists survive.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(question); dest.writeValue(answers); dest.writeInt(right_index); dest.writeInt(type)
        dest.writeValue(blank_index); dest.writeInt(itemType)
    }

    @Suppress("UNCHECKED_CAST")
    companion object CREATOR : Parcelable.Creator<PhraseBean> {
        /**
         * The casts are unchecked, so list element types are not verified on read.
         */
        override fun createFromParcel(p: Parcel) = PhraseBean(p.readValue(null) as List<String>?,
            p.readValue(null) as List<String>?, p.readInt(), p.readInt(), p.readValue(null) as List<Int>?, p.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PhraseBean>(size)
    }
}

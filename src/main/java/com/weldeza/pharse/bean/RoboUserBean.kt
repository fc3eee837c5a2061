/*
 * Holds a display name and a picture string, and writes both to a Parcel in that order.
 */
package com.weldeza.pharse.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RoboUserBean( val nickName:String,
                         val pic:String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickName); dest.writeString(pic)
    }

    companion object CREATOR : Parcelable.Creator<RoboUserBean> {
        /**
         * Both reads use !!, so a null string in the Parcel throws here.
         */
        override fun createFromParcel(p: Parcel) = RoboUserBean(p.readString()!!, p.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<RoboUserBean>(size)
    }
}

package com.weldeza.pharse.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class RoboUserBean( val nickName:String,
                         val pic:String) : Parcelable

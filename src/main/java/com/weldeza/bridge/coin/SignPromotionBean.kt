/*
 * Immutable value holder for twenty fields, including a nested list of IncentContentsItemBean
 * records; the data class generates equality, hashing and copy.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SignPromotionBean(
    val total: Int,
    val today: String,
    val quota: Int,
    val count: Int,
    val completed: Int,
    val incentContents: ArrayList<IncentContentsItemBean>,
    val done: Int,
    val nextDate: Int,
    val hvcMultiple: Int,
    val type: Int,
    val title: String,
    val url: String,
    val doubleRewards: Double,
    val showInterval: Long,
    val doubleContent: String,
    val interval: Long,
    val showRewards: Boolean,
    val location: Int,
    val serverTime: Long,
    val id: Int
)

/*
 * Immutable value holder for an integer expire and a string type.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class RewardsItemBean(
    val expire: Int,
    val type: String
)

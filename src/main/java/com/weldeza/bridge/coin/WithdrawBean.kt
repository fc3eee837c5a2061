/*
 * Immutable withdrawal entry pairing a description with a level number and level identifier.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class WithdrawBean(
        val desc: String,
        val level_id: Int,
        val level: Int,
)

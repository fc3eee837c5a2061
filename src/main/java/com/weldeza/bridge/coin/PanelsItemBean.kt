/*
 * Immutable value holder for two string fields and an integer type.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class PanelsItemBean(
    val name: String,
    val type: Int,
    val value: String
)

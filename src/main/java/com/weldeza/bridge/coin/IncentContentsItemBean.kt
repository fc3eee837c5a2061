/*
 * Immutable value holder for five integer fields, with generated equality and copy.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class IncentContentsItemBean(
    val total: Int,
    val expire: Int,
    val incentType: Int,
    val value: Int,
    val status: Int
)

/*
 * Immutable withdrawal state: an integer rate, the withdraw info, and an optional map of withdrawn
 * entries keyed by string.
 */
package com.weldeza.stepcount.mine.bean

import androidx.annotation.Keep
import app.core.StringDecryptor
import com.weldeza.bridge.coin.WithdrawInfo

@Keep
data class WithdrawStatus(
    val rate: Int,
    val withdrawInfo: WithdrawInfo,
    val withdrawn: Map<String, Any>?
) {
    override fun toString(): String {
        // A null withdrawn map is printed as null, and withdrawInfo contributes whatever its own
        // toString returns.
        return "${StringDecryptor.decrypt("")}${rate}" +
                StringDecryptor.decrypt("") +
                withdrawInfo + StringDecryptor.decrypt("") +
                withdrawn + ")"
    }
}

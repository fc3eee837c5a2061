/*
 * Immutable reward parameters: a required value, with type and expire defaulting to 1 and 0 when
 * omitted.
 */
package com.weldeza.stepcount.coin.params

import androidx.annotation.Keep
import app.core.StringDecryptor

@Keep
data class RewardParamsBean(
    val value: Int,
    val type: Int = 1,
    val expire: Int = 0
) {
    override fun toString(): String {
        // Each field follows a label from StringDecryptor.decrypt, in declaration order, and a
        // parenthesis closes the text.
        return "${StringDecryptor.decrypt("")}${value}" +
                StringDecryptor.decrypt("") +
                type + StringDecryptor.decrypt("") +
                expire + ")"
    }
}

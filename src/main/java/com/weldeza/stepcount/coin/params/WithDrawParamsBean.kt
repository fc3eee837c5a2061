/*
 * Immutable withdrawal request parameters. Name, level, mobile and levelId must be given, while
 * withdrawType, withdrawCurrency and btype default to 4, a decrypted string and 1.
 */
package com.weldeza.stepcount.coin.params

import androidx.annotation.Keep
import app.core.StringDecryptor

@Keep
data class WithDrawParamsBean(
    val withdrawName: String,
    val withdrawLevel: String,
    val withdrawType: Int = 4,
    val withdrawMobile: String,
    val withdrawCurrency: String = StringDecryptor.decrypt(""),
    val levelId: Int,
    val btype: Int = 1
) {
    override fun toString(): String {
        // Lists all seven fields in declaration order, each after a decrypted label. Because this
        // override replaces the generated toString, a newly added field appears here only if it is
        // also added to this concatenation.
        return "${StringDecryptor.decrypt("")}${withdrawName}" +
                StringDecryptor.decrypt("") +
                withdrawLevel + StringDecryptor.decrypt("") +
                withdrawType + StringDecryptor.decrypt("") +
                withdrawMobile + StringDecryptor.decrypt("") +
                withdrawCurrency + StringDecryptor.decrypt("") +
                levelId + StringDecryptor.decrypt("") +
                btype + ")"
    }
}

/*
 * Holds one account's profile fields and its currency list, and picks out two entries from that
 * list by type code.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep

/**
 * 用户信息封装
 */
@Keep
data class AccountInfo(
        val uid:String?,
        val supaNo:String?,
        val nickName:String?,
        val mobile:String?,
        val openId:String?,
        val upic:String?,
        val isCheat:Boolean,
        val currencies:List<Currency>?) {

    /**
     * True only when openId has at least one character; null and empty both count as unbound.
     */
    fun isBindWechat() = !openId.isNullOrEmpty()

    /**
     * Returns the first currency with type 1, or null when the list is null or has no such entry;
     * later duplicates are ignored.
     */
    val gold:Currency?
        get(){
            if (currencies == null) {
                return null
            }
            currencies.forEach {
                if (it.type == 1) {
                    return it
                }
            }
            return null
        }

    /**
     * Same search as gold, but for type 3.
     */
    val balance:Currency?
        get(){
            if (currencies == null) {
                return null
            }
            currencies.forEach {
                if (it.type == 3) {
                    return it
                }
            }
            return null
        }
}

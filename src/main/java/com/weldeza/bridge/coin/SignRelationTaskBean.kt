package com.weldeza.bridge.coin

import androidx.annotation.Keep

/**
 * 签到、激励视频信息
 */
@Keep
data class SignRelationTaskBean(
    val submitTaskCode: String,
    val submitTaskMessage: String,
    val promotion: SignPromotionBean,//奖励信息
    val userInfo: UserInfo //用户信息
) {

}

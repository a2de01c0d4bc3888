package org.ElvaNor.NewSongsOfTheKingdom.api.model

import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.PlatformBean

/**
 * App启动数据返回结构
 */
data class AppStartModel(
    //检查更新
    var updateInfo: CheckUpdateModel?=null,
    //推荐应用
    val recommendApp: List<RecommendApp>? = null,
    //是否在线
    var online: ChatModel? = null,
    //用户消息
    var userMessage: AppStartMessage? = null,
    //密钥
    val YoutubeDataKey: String? = null,
    //资源链接
    val platform: List<PlatformBean>? = null
)

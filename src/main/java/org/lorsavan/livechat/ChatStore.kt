package org.lorsavan.livechat

import androidx.lifecycle.t_2

object ChatStore {
    val chatModelLiveData = t_2<ChatModel>()
    val platformsLiveData = t_2<List<PlatformBean>>()

    /**
     * A null model, or a null or empty list, keeps what is stored. A default is stored only when
     * nothing usable is held yet.
     */
    fun setData(chatModel: ChatModel?, platforms: List<PlatformBean>?) {
        if (chatModel == null) {
            if (chatModelLiveData.f() == null) {
                val defaultChatModel = ChatModel(
                    "",
                    other = arrayListOf(),
                    home = ChatBean(platform = "chat")
                )
                chatModelLiveData.o(defaultChatModel)
            }
        } else {
            chatModelLiveData.o(chatModel)
        }
        if (platforms.isNullOrEmpty()) {
            if (platformsLiveData.f().isNullOrEmpty()) {
                val defaultList = listOf(PlatformBean("tawk.to", "chat"))
                platformsLiveData.o(defaultList)
            }
        } else {
            platformsLiveData.o(platforms)
        }
    }

    fun isChatHome(): Boolean {
        // A missing model or home counts as chat home, like the default model.
        return (chatModelLiveData.f()?.home?.platform == "chat" || chatModelLiveData.f()?.home?.platform == null)
    }
}

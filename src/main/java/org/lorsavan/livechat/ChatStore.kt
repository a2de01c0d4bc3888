/*
 * Process-wide holder of the current chat model and platform list as LiveData, so observers see
 * each update. setData fills in defaults only when nothing is stored yet, so a missing input never
 * overwrites data already held.
 */
package org.lorsavan.livechat

import androidx.lifecycle.MutableLiveData

object ChatStore {
    /** The name the Java callers use for this object. */
    @JvmField val instance = this
    val chatModelLiveData = MutableLiveData<ChatModel>()
    val platformsLiveData = MutableLiveData<List<PlatformBean>>()

    /**
     * Uses setValue, so it must run on the main thread. A null model keeps the stored one, and a
     * null or empty list keeps the stored list. A default chat-home model or a single tawk.to
     * entry is set only if nothing is stored yet.
     */
    fun setData(chatModel: ChatModel?, platforms: List<PlatformBean>?) {
        if (chatModel == null) {
            if (chatModelLiveData.value == null) {
                val defaultChatModel = ChatModel(
                    "",
                    other = arrayListOf(),
                    home = ChatBean(platform = "chat")
                )
                chatModelLiveData.setValue(defaultChatModel)
            }
        } else {
            chatModelLiveData.setValue(chatModel)
        }
        if (platforms.isNullOrEmpty()) {
            if (platformsLiveData.value.isNullOrEmpty()) {
                val defaultList = listOf(PlatformBean("tawk.to", "chat"))
                platformsLiveData.setValue(defaultList)
            }
        } else {
            platformsLiveData.setValue(platforms)
        }
    }

    /**
     * Treats a missing model, home or platform as chat home, so before any setData this returns
     * true.
     */
    fun isChatHome(): Boolean {
        return (chatModelLiveData.value?.home?.platform == "chat" || chatModelLiveData.value?.home?.platform == null)
    }
}

/*
 * Immutable chat setup: guide text, a home entry, other entries, and optional popup entries, text,
 * colour and images defaulting to empty.
 */
package org.lorsavan.livechat

data class ChatModel(
    val guide: String,
    val other: List<ChatBean>,
    val home: ChatBean,
    val popup :List<ChatBean> = mutableListOf(),
    val popup_text: String = "",
    val popup_text_color:String = "",
    val popup_img: String = "",
    val popup_pad_img: String = ""
)

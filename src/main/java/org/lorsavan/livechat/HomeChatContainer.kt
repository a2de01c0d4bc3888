package org.lorsavan.livechat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The home page's chat entry: the start data's home chat as one button (LiveChatButton type 0).
 */
class HomeChatContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val button = LiveChatButton(context).also {
        addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun setChatModel(
        chatModel: ChatModel,
        clickBlock: ((ChatBean) -> Unit),
        loadIcon: ((ImageView, String) -> Unit)
    ) {
        button.bind(chatModel.home, 0, clickBlock, loadIcon)
    }
}

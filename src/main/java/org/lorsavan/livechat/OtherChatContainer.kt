/*
 * Shows a guide text and the alternative chat entries from a ChatModel's other list. With one
 * entry, the first child is used and hosts a type-1 LiveChatButton. With several entries, the
 * second child is used and hosts a PlatformView fed by ChatImageAdapter. applyStyle sets the
 * background and elevation of the multi-entry panel, and on screens narrower than 600dp the single
 * button spans the full width.
 */
package org.lorsavan.livechat

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import carbon.widget.LinearLayout
import com.blankj.utilcode.util.m0

class OtherChatContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.layout_live_chat_container, this)
        // smallestScreenWidthDp ignores rotation, so the same width rule applies in portrait and
        // landscape.
        val smallestScreenWidthDp = Utils.getApp().resources.configuration.smallestScreenWidthDp
        if (smallestScreenWidthDp < 600) {
            (findCachedView<LiveChatButton>(R.id.lcb_live_chat)!!).layoutParams.width = LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Style 0 is opaque white with 2dp elevation. Style 1 uses 0x33ffffff (white at about 20%
     * alpha), and any other value uses about 70% white; both of these are flat.
     */
    fun applyStyle(style: Int) {
        when (style) {
            0 -> {
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!)
                    .setBackgroundColor(Color.WHITE)
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!).elevation = SizeUtils.dp2px(2f).toFloat()
            }
            1 -> {
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!)
                    .setBackgroundColor(0x33ffffff)
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!).elevation = 0f
            }
            else -> {
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!)
                    .setBackgroundColor(0xb3ffffff.toInt())
                (findCachedView<LinearLayout>(R.id.ll_chat_multi)!!).elevation = 0f
            }
        }
    }

    /**
     * Picks the layout by entry count: none, one or several. Children are addressed by index, so
     * the inflated layout must keep the single-entry view first and the multi-entry view second.
     */
    fun bind(
        chatModel: ChatModel,
        clickBlock: ((ChatBean) -> Unit),
        loadIcon: ((ImageView, String) -> Unit)
    ) {
        // isNullOrEmpty also covers a null list, so the size and index reads below only run on a
        // non-empty list.
        if (chatModel.other.isNullOrEmpty()) {
            m0.b(getChildAt(0), false, 1, null)
            m0.b(getChildAt(1), false, 1, null)
        } else if (chatModel.other.size == 1) {
            m0.i(findCachedView<TextView>(R.id.tv_guide1)!!, chatModel.guide)
            m0.h(getChildAt(0))
            m0.b(getChildAt(1), false, 1, null)
            // Type 1 gives the button 4dp corners and a fixed height.
            findCachedView<LiveChatButton>(R.id.lcb_live_chat)!!.bind(chatModel.other[0], 1, clickBlock, loadIcon)
        } else {
            m0.h(getChildAt(1))
            m0.b(getChildAt(0), false, 1, null)
            m0.i(findCachedView<TextView>(R.id.tv_guide2)!!, chatModel.guide)
            // A new adapter is built on each bind and captures this model, so clicks and icons
            // always follow the latest bound list.
            findCachedView<PlatformView>(R.id.platform_view_lcc)!!.setImageViews(ChatImageAdapter(chatModel, loadIcon, clickBlock))
        }
    }

    /**
     * Maps PlatformView positions to entries of model.other. An index outside 0 until getCount
     * makes the list lookup throw.
     */
    class ChatImageAdapter(
        private val model: ChatModel,
        private val loadIcon: ((ImageView, String) -> Unit),
        private val onClickChat: ((ChatBean) -> Unit)?
    ) : PlatformView.ImageAdapter {
        override fun onItemClick(view: ImageView?, index: Int) {
            val chatBean = model.other[index]
            onClickChat?.invoke(chatBean)
        }

        override fun onBindItem(view: ImageView?, index: Int) {
            val chatBean = model.other[index]
            // The built-in chat entry shows a bundled icon instead of loading bean.icon.
            if (chatBean.platform == "chat") {
                view?.setImageResource(R.drawable.ic_live_chat_space)
            } else {
                view?.let {
                    loadIcon.invoke(it, chatBean.icon)
                }
            }
        }

        override fun getCount(): Int {
            return model.other.size
        }
    }


    /**
     * Only found views are cached, so an id that is absent is searched again on every call.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as? T
    }

}

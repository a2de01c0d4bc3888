/*
 * Renders one chat entry as a rounded, coloured button with an icon and a title. The bean's
 * platform and a layout type (0, 1 or 2) choose one of three constraint sets and a height. bind
 * applies the layout, sizes, colours, icon and text, then stores the type so onMeasure can pick
 * the corner radius. Child views are looked up once and then kept in a map.
 */
package org.lorsavan.livechat

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import carbon.widget.ConstraintLayout
import com.blankj.utilcode.util.m0

class LiveChatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Last type passed to bind and read by onMeasure: 1 gives 4dp corners, and any other value
     * gives a pill shape.
     */
    private var layoutType: Int = 0
    /**
     * Lazy, so this layout is parsed only when a line-style bind first needs it.
     */
    private val constraintLine by lazy {
        ConstraintSet().also { it.clone(context, R.layout.layout_line_button) }
    }
    private val constraintPopup by lazy {
        ConstraintSet().also { it.clone(context, R.layout.layout_popup_chat_button) }
    }
    private val baseConstraintSet = ConstraintSet()

    init {
        inflate(context, R.layout.layout_live_chat_button, this)
        // Snapshot of the inflated default constraints, taken right after inflate. bind uses it to
        // restore the default when a later bind needs the plain style again.
        baseConstraintSet.clone(this)
    }
    private fun dispatchClick(
        clickBlock: ((ChatBean) -> Unit)?,
        chatModule: ChatBean,
        view: View
    ) {
        clickBlock?.invoke(chatModule)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layoutType == 1) {
            cornerRadius = SizeUtils.dp2px(4f).toFloat()
        } else {
            // Half the measured height rounds both ends fully. For example, 151px tall gives 151 /
            // 2 = 75px by integer division.
            cornerRadius = (measuredHeight / 2).toFloat()
        }
    }

    /**
     * Type 2 selects the popup constraints and a wrap-content height with a minimum, while other
     * types get a fixed height. layoutParams must already be non-null, so the view needs layout
     * params before this is called.
     */
    fun bind(
        bean: ChatBean,
        type: Int,
        clickBlock: ((ChatBean) -> Unit)?,
        loadIcon: ((ImageView, String) -> Unit)?
    ) {
        // Line entries use their own constraint set, except in popup mode, where they share the
        // popup set and get an extra title adjustment.
        if (bean.platform == "line") {
            if (type == 2) {
                constraintPopup.applyTo(this)
                m0.e(findCachedView<TextView>(R.id.tv_title_lb)!!, SizeUtils.dp2px(30f))
            } else {
                constraintLine.applyTo(this)
            }
        } else if (type == 2) {
            constraintPopup.applyTo(this)
        } else {
            baseConstraintSet.applyTo(this)
        }
        // Messenger entries get 60dp where others get 50dp. For example, a type-2 messenger entry
        // wraps its content with at least 60dp.
        if (bean.platform == "messenger") {
            if (type == 2) {
                layoutParams.height = LayoutParams.WRAP_CONTENT
                minHeight = SizeUtils.dp2px(60f)
            } else {
                layoutParams.height = SizeUtils.dp2px(60f)
            }
        } else {
            if (type == 2) {
                layoutParams.height = LayoutParams.WRAP_CONTENT
                minHeight = SizeUtils.dp2px(50f)
            } else {
                layoutParams.height = SizeUtils.dp2px(50f)
            }
        }
        // Stored before requestLayout so that the coming onMeasure uses the new corner radius.
        layoutType = type
        this.requestLayout()

        if (type == 2) {
            findCachedView<TextView>(R.id.tv_title_lb)!!.maxLines = 2
            findCachedView<TextView>(R.id.tv_title_lb)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14f).toFloat())
        } else {
            findCachedView<TextView>(R.id.tv_title_lb)!!.maxLines = 1
            findCachedView<TextView>(R.id.tv_title_lb)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(16f).toFloat())
        }
        // A colour string that parseColor rejects falls back to a fixed light tint instead of
        // failing the bind.
        try {
            setBackgroundColor(Color.parseColor(bean.colour))
        } catch (e: Exception) {
            setBackgroundColor(0xFFE6EEFF.toInt())
        }

        // Only the exact string "0" gives white text; any other value gives near-black.
        if (bean.textColour == "0") {
            findCachedView<TextView>(R.id.tv_title_lb)!!.setTextColor(Color.WHITE)
        } else {
            findCachedView<TextView>(R.id.tv_title_lb)!!.setTextColor(0xFF181E27.toInt())
        }
        // The built-in chat entry ignores the bean's icon and description. It uses a bundled icon,
        // whose variant depends on whether the type is 0, and a string resource.
        if (bean.platform == "chat") {
            if (type == 0) {
                findCachedView<ImageView>(R.id.iv_icon_lb)!!.setImageResource(R.drawable.ic_live_chat)
            } else {
                findCachedView<ImageView>(R.id.iv_icon_lb)!!.setImageResource(R.drawable.ic_live_chat_space)
            }
            findCachedView<TextView>(R.id.tv_title_lb)!!.text = Utils.getApp().getString(R.string.app_live_chat_prompt)
        } else {
            // When loadIcon is null, the icon view keeps whatever image it had before.
            loadIcon?.invoke(findCachedView(R.id.iv_icon_lb)!!, bean.icon)
            findCachedView<TextView>(R.id.tv_title_lb)!!.text = bean.description
        }
        // Replaces any earlier listener, so rebinding does not stack click handlers.
        setOnClickListener {
            dispatchClick(clickBlock, bean, it)
        }
    }


    private val viewCache = mutableMapOf<Int, View>()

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

/*
 * Frame layout that stacks a full-size WebView beneath a full-size white view, so the page stays
 * hidden while the cover is on top.
 */
package org.lorsavan.livechat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

class ChatWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  FrameLayout(context, attrs, defStyleAttr) {

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

  init {
    // -1 is MATCH_PARENT, so both children fill the frame.
    addView(WebView(context), LayoutParams(-1,-1))
    addView(View(context).apply { setBackgroundColor(Color.WHITE) }, LayoutParams(-1, -1))
  }

  fun getWebView(): WebView {
    // The cast relies on the WebView staying the first child.
    return getChildAt(0) as WebView
  }
}

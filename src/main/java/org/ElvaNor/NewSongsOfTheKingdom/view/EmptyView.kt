/*
 * A plain View that passes each configuration change to the optional onConfigChange callback after
 * the base handling; with no callback set, it acts as an ordinary View.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var onConfigChange:(() -> Unit)? = null

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        onConfigChange?.invoke()
    }
}

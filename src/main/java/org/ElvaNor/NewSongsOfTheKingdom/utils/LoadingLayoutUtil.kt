package org.ElvaNor.NewSongsOfTheKingdom.utils

import com.blankj.utilcode.util.NetworkUtils
import org.lorsavan.view.LoadingLayout

/**
 * A failed load always ends in one of these two states, chosen only by NetworkUtils.isConnected().
 */
fun LoadingLayout.showNetworkError() {
    if (NetworkUtils.isConnected()) showError() else showNoWifi()
}

/*
 * Extensions ChatWidget uses to run scripts without a result callback and to check for a connected
 * network.
 */
package org.lorsavan.livechat

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebView

fun WebView.evaluateJs(js: String) = evaluateJavascript(js, null)

fun Context.isNetworkAvailable(): Boolean =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected ?: false

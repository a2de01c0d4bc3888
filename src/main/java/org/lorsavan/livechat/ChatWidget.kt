package org.lorsavan.livechat

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ThreadUtils

class ChatWidget(val webView: WebView, val appName: String, val channelUrl: String,
                 val clientId: String) {

    /**
     * Holds the injection timer from the latest onPageFinished so that reset can cancel it before
     * it fires.
     */
    private var timer: CountDownTimer? = null
    /**
     * Receives an event name such as loading, loaded, chat-message, chat-send or no-wifi, plus an
     * optional payload.
     */
    var listener: ((eventName: String?, result: String?) -> Unit)? = null

    fun reset() {
        timer?.cancel()
        listener = null
    }

    fun load() {
        // These settings are applied before loadUrl so the channel page and the injected script
        // run with scripting and storage available.
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        webView.webViewClient = ChatWebViewClient()
        webView.loadUrl(channelUrl)
        listener?.let { it("loading", null) }
    }

    inner class ChatWebViewClient : WebViewClient() {
            private fun handleUrl(url: String, view: WebView) {
                when {
                    // The two prefixes cannot both match, because the fifth character differs (':'
                    // versus '-').
                    url.startsWith("chat://") -> {
                        // Incoming messages are dropped until a chat-messagesent URL has set
                        // isChatted.
                        if (ChatConfig.isChatted) {
                            val msg = Uri.decode(url.replace("chat://", ""))
                            ChatConfig.lastMessage = msg
                            ThreadUtils.runOnUiThread { notifyMessage(msg) }
                        }
                    }
                    url.startsWith("chat-messagesent://") -> {
                        if (!ChatConfig.isChatted)
                            ChatConfig.isChatted = true
                        ThreadUtils.runOnUiThread { notifySend() }
                    }
                    else -> {
                        // Any URL without a chat prefix goes to an external app, and an exception
                        // from startActivity, such as no app handling it, is discarded.
                        try {
                            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) { }
                    }
                }
            }

            private fun notifyMessage(data: String) {
                listener?.let { it("chat-message", data) }
            }

            private fun notifySend() {
                listener?.let { it("chat-send", "") }
            }

            // Injects the Tawk script after a short delay and polls for the latest agent message.
            private inner class ScriptInjectTimer(private val widget: ChatWidget, private val view: WebView): CountDownTimer(3000,1000) {
                /**
                 * Backslashes are escaped first so the backslashes added for quotes are not
                 * doubled. For example, it's becomes it\'s.
                 */
                private fun String.escapeJs() = replace("\\", "\\\\").replace("'", "\\'")

                override fun onFinish() {
                    view.evaluateJs("""
                           var sc = document.createElement("script");
                           sc.type = "text/javascript";
                           sc.src = "https://chat.example/cdn/tawk/1.0/tawk.min.js";
                           document.getElementsByTagName('head')[0].appendChild(sc);
                           Tawk_API.setAttributes({'source':'${widget.appName.escapeJs()}', 'clientId':'${widget.clientId.escapeJs()}'});
                            var T;
                            var N = 0;
                            function cycleGetLastMsg() {
                              T = setTimeout(function () {
                                if (typeof getLastAgentMessage === "function") {
                                  if (T) {
                                    clearTimeout(T)
                                  }
                                  var msg = getLastAgentMessage();
                                  var lastMsg = '${ChatConfig.lastMessage.escapeJs()}';
                                  if (lastMsg != '' && msg != lastMsg) {
                                    window.location = 'chat://' + encodeURIComponent(msg);
                                  }
                                } else {
                                  if (T) {
                                    clearTimeout(T)
                                  }
                                  if (N < 20) cycleGetLastMsg(); 
                                  N++
                                }
                              }, 1000)
                            }
                            cycleGetLastMsg();
                        """.trimIndent())
                }

                override fun onTick(millisUntilFinished: Long) { }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                listener?.let { it("loaded", null) }
                // Every finished page load schedules its own injection.
                timer = ScriptInjectTimer(this@ChatWidget, view).start()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                // Any connected network counts here. The channel reloads on every main-frame load
                // error while connected.
                if (request?.isForMainFrame == false) return
                // A null request reaches this point too, since null == false is false. It is
                // therefore handled like a main-frame error.
                val wifi = webView?.context?.isNetworkAvailable() ?: false
                if (wifi) webView?.loadUrl(channelUrl)
                else listener?.let { it("no-wifi", null) }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                handleUrl(url, view)
                // Returning true means the WebView never loads a navigated URL itself. All
                // navigation goes through handleUrl.
                return true
            }

        override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
        ): Boolean {
                // A null request yields an empty URL, which falls through to the external-activity
                // branch.
                handleUrl(request?.url?.toString() ?: "", view)
                return true
            }
    }
}

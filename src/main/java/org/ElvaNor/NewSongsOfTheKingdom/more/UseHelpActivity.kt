/*
 * Shows help topics sorted by order, and each topic opens an article screen by its id. onCreate
 * first tries to render the JSON last saved in a UsingHelpPage cache. refreshIfStale then fetches
 * from the API only when enough time has passed since the last fetch, a timestamp shared across
 * instances through the companion object. A successful response is cached and then bound, while
 * failures or empty results show an error or no-network state only if no list is on screen yet.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import api.ApiClient

import app.pages.UsingHelpPage

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder
import org.ElvaNor.NewSongsOfTheKingdom.Base.DiffRecyclerAdapter
import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpModel
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingList
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.lorsavan.view.LoadingLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UseHelpActivity : ToolbarBaseActivity() {

    companion object Launcher {
        /**
         * This is shared process-wide rather than per screen, and starting at 0 makes the first
         * check pass whenever the network is available.
         */
        private var lastFetchTime: Long = 0

        fun start(context: Context) {
            context.startActivity(Intent(context, UseHelpActivity::class.java))
        }
    }

    private val helpCache = UsingHelpPage(LocaleUtil.getCurrentLanguageCode())
    /**
     * True once a list has been shown; from then on, failures leave the existing list in place
     * instead of showing errors.
     */
    private var contentLoaded = false

    override fun getTitleRes() = R.string.how_to_use_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_help)
        setupToolbar(this)
        findViewById<LoadingLayout>(R.id.loading_layout).setRetryClickListener { fetchUsingHelp() }
        // Cached content is shown before the refresh runs, so a slow or failed request still
        // leaves a list on screen.
        contentLoaded = restoreCachedHelp()
        refreshIfStale()
    }

    private fun refreshIfStale() {
        if (NetworkUtils2.isNetworkAvailable()) {
            // The interval is 20 minutes on Wi-Fi and 15 seconds otherwise. For example, reopening
            // 10 s after a fetch on mobile data skips the request and relies on the cache.
            val refreshAfter = if (DeviceUtils.isWifiConnected()) 20 * 60 * 1000L else 15 * 1000L
            if (System.currentTimeMillis() - lastFetchTime > refreshAfter) {
                // The time is stamped before the request completes, so a failed call still blocks
                // this path until the interval passes; the retry button calls fetchUsingHelp
                // directly instead.
                lastFetchTime = System.currentTimeMillis()
                fetchUsingHelp()
            } else if (!contentLoaded) {
                showErrorOrNoNetwork()
            }
        } else if (!contentLoaded) {
            showErrorOrNoNetwork()
        }
    }

    /**
     * Returns true when non-empty cached JSON parses and binds without throwing. A failure clears
     * the cache so the same bad entry is not retried on the next launch.
     */
    private fun restoreCachedHelp() = helpCache.readLatest()?.takeIf { !TextUtils.isEmpty(it) }?.let {
        try {
            bindHelpList(GsonUtils.getGson().fromJson(it, UsingHelpModel::class.java))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            helpCache.clear()
            false
        }
    } ?: false

    private fun bindHelpList(usingListEntity: UsingHelpModel) {
        if (usingListEntity.list.isNotEmpty()) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
            contentLoaded = true
            // Sorts the model's list in place, ascending by order; for example, orders 3, 1, 2
            // display as 1, 2, 3.
            Collections.sort(usingListEntity.list) { o1, o2 -> o1.order.compareTo(o2.order) }

            // A new adapter replaces any earlier one, so a network result that arrives after the
            // cached one redraws the whole list.
            findViewById<RecyclerView>(R.id.rv_list).adapter =
                object : DiffRecyclerAdapter<UsingList>(usingListEntity.list) {
                    override fun getLayoutId() = R.layout.main_use_help_text_item
                    override fun bindItem(holder: BaseViewHolder?, item: UsingList?) {
                        holder!!.setText(R.id.tv_text, item!!.title)
                        (holder.getView(R.id.tv_text) as TextView).setOnClickListener {
                            // Tapping a title opens its article by id and logs the title as an
                            // analytics event.
                            UseHelpArticleActivity.start(this@UseHelpActivity, item.id)
                            GAEventSendUtil.logHelpClick(item.title)
                        }
                    }

                }
        } else if (!contentLoaded) {
            showErrorOrNoNetwork()
        }
    }

    private fun fetchUsingHelp() {
        // The loading view covers only an empty screen; when cached content is already shown, the
        // refresh runs silently.
        if (!contentLoaded) {
            findViewById<LoadingLayout>(R.id.loading_layout).showLoading()
        }
        ApiClient.getInstance()
                .getUserHelp(object : Callback<UsingHelpModel> {
                    override fun onFailure(call: Call<UsingHelpModel>, t: Throwable) {
                        if (!contentLoaded) {
                            showErrorOrNoNetwork()
                        }
                    }

                    override fun onResponse(call: Call<UsingHelpModel>, response: Response<UsingHelpModel>) {
                        // A missing body or an empty list clears the cache and shows the error
                        // state only when nothing is shown yet.
                        if (response.body() == null || response.body()!!.list.isEmpty()) {
                            if (!contentLoaded) {
                                helpCache.clear()
                                showErrorOrNoNetwork()
                            }
                        } else {
                            // The body is saved as JSON before binding so that restoreCachedHelp
                            // can show it on the next launch.
                            helpCache.write(GsonUtils.getGson().toJson(response.body()))
                            bindHelpList(response.body()!!)
                        }
                    }
                })
    }

    private fun showErrorOrNoNetwork() {
        // Connectivity is checked again at display time to choose between the error view and the
        // no-network view.
        if (NetworkUtils2.isNetworkAvailable()) {
            findViewById<LoadingLayout>(R.id.loading_layout).showError()
        } else {
            findViewById<LoadingLayout>(R.id.loading_layout).showNoWifi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests cancellation of calls under the name getUsingHelp when the screen is destroyed.
        ApiClient.getInstance().cancelCalls("getUsingHelp")
    }


}

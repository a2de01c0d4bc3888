/*
 * Shows the hotline contact list in a loading layout: on view creation it binds any cached JSON
 * from HotlinePage, then lazyLoad may fetch fresh data from ApiClient. A successful response
 * updates the leave-message flag base and the stored version, rewrites the cache and rebinds the
 * list. The loaded flag records whether content is on screen, so later failures or empty responses
 * leave the current list in place instead of showing an error. A refresh timestamp shared by every
 * instance throttles network fetches, and pending getHotline calls are cancelled when the view is
 * destroyed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import api.ApiClient
import api.ModelCallback
import app.pages.HotlinePage
import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.api.model.HotlineModel
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.HotlineAdapter
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.lorsavan.view.LoadingLayout

class HotlineFragment : LazyLoadFragment() {

    /**
     * Becomes true once content has been bound. While it is true, loading, error and no-network
     * states are not shown over the list.
     */
    private var loaded = false
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var adapter: HotlineAdapter? = null
    /**
     * Starts at -1 before any response, is sent with each getHotline request, and is replaced by
     * the version of the last successful model.
     */
    private var version = -1
    private val config = LeaveMessageConfig.getInstance()

    /**
     * Returns true whenever the cached JSON parses, even if its list is empty. A parse failure
     * clears the cache, so the same bad data is not read again on the next start.
     */
    private fun loadCachedHotline(): Boolean {
        val hotlinePage = HotlinePage()
        val json = hotlinePage.readLatest()
        if (!TextUtils.isEmpty(json)) {
            try {
                val model = GsonUtils.getGson().fromJson(json, HotlineModel::class.java)
                bindHotlines(model)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                hotlinePage.clear()
            }
        }
        return false
    }

    /**
     * A null or empty list only switches to an error or no-network state when nothing has been
     * shown yet. The adapter is built once and reused, so later binds only swap its data.
     */
    private fun bindHotlines(model: HotlineModel) {
        if (!model.list.isNullOrEmpty()) {
            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
            loaded = true
            if (adapter == null) {
                adapter = HotlineAdapter(activity)
                // The footer and the tablet notice both cast the host to ContactUsActivity and
                // switch it to page 0.
                adapter!!.setFooterClickListener{
                    (activity as ContactUsActivity).setCurrentPage(0)
                }
            }
            adapter!!.setHotlines(model.list)
            
            val rv_hotline = requireView().findViewById<RecyclerView>(R.id.rv_hotline)
            // The adapter is attached on the first bind; after that the existing RecyclerView is
            // told to redraw.
            if (rv_hotline.adapter == null) {
                rv_hotline.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }
            if (App.getInstance().isTablet()) {
                val tv_contact_list_notice = requireView().findViewById<TextView>(R.id.tv_contact_list_notice)
                if (tv_contact_list_notice.visibility != View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tv_contact_list_notice).visibility = View.VISIBLE
                }
            }
        } else {
            if (!loaded) {
                showErrorOrNoWifi()
            }
        }
    }

    /**
     * The loading state appears only before any content is shown, so a background refresh keeps
     * the current list visible.
     */
    private fun requestHotline() {
        if (!loaded) {
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).showLoading()
        }
        ApiClient.getInstance().getHotline(version, object : ModelCallback<HotlineModel?>() {
            override fun onError(code: Int, msg: String?) {
                if (!loaded) {
                    showErrorOrNoWifi()
                }
            }

            override fun onSuccess(model: HotlineModel?) {
                if (model != null) {
                    // The flag base and version are saved before caching and binding, so the next
                    // request sends the version that matches the cached list.
                    config.setFlagBase(model.flagBase)
                    version = model.version
                    HotlinePage().write(GsonUtils.getGson().toJson(model))
                    bindHotlines(model)
                } else {
                    if (!loaded) {
                        showErrorOrNoWifi()
                    }
                }
            }
        })
    }

    /**
     * An available network means the request itself failed, so the error state is shown; otherwise
     * the no-network state is shown.
     */
    private fun showErrorOrNoWifi() {
        if (NetworkUtils2.isNetworkAvailable()) {
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).showError()
        } else {
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).showNoWifi()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hotline, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending getHotline calls, because their callbacks use requireView, which throws
        // once the view is gone.
        onLazyResume()
    }

    override fun onLazyResume() {
        ApiClient.getInstance().cancelCalls("getHotline")
    }

    /**
     * Fetches only when the last fetch is older than the threshold: 1,200,000 ms on tablets and
     * 15,000 ms otherwise. For example, on a phone 10,000 ms after the last fetch nothing is
     * requested. Because lastRefreshTime starts at 0, the first call in a process always fetches.
     */
    override fun lazyLoad() {
        val deltaTime: Int
        if (NetworkUtils2.isNetworkAvailable()) {
            deltaTime = if (DeviceUtils.isTablet()) 20 * 60 * 1000 else 15 * 1000
            if (System.currentTimeMillis() - lastRefreshTime > deltaTime) {
                // The timestamp is set before the request, so a failed request also starts the
                // throttle window.
                lastRefreshTime = System.currentTimeMillis()
                requestHotline()
            }
        } else {
            if (!loaded) {
                showErrorOrNoWifi()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LoadingLayout>(R.id.loading_layout).setRetryClickListener {
            requestHotline()
        }
        if (App.getInstance().isTablet()) {
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            val rv_hotline = requireView().findViewById<RecyclerView>(R.id.rv_hotline)
            rv_hotline.layoutManager = layoutManager
            rv_hotline.itemAnimator = null
            requireView().findViewById<TextView>(R.id.tv_contact_list_notice).setOnClickListener {
                (activity as ContactUsActivity).setCurrentPage(0)
            }
        }
        // The cache is bound first so that lazyLoad and requestHotline know whether content is
        // already on screen.
        loaded = loadCachedHotline()
        lazyLoad()
    }

    companion object {
        /**
         * Stored in the companion, so the throttle holds across fragment instances; a recreated
         * fragment inside the window shows only the cached list.
         */
        private var lastRefreshTime = 0L
    }
}

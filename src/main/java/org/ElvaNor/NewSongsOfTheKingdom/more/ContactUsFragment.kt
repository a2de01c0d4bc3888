/*
 * Shows a list of contact links, first from the cached ContactUsPage JSON and then refreshed from
 * the network. onViewCreated renders the cache, then lazyLoad fetches only when the device is
 * online and the shared lastRefreshTime is older than the throttle interval. A successful fetch is
 * written to the cache and rendered, and showContacts updates hasContacts and contactVersion,
 * which the next request sends. A failure shows the error or no-network state only when no links
 * are on screen yet.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ModelCallback
import image.ImageLoader2
import org.ElvaNor.NewSongsOfTheKingdom.Base.DiffRecyclerAdapter
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder
import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.api.model.ContactUsModel
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.lorsavan.view.LoadingLayout
import app.pages.ContactUsPage
import app.pages.PageCache
import skin.support.SkinCompatManager

/**
 * ContactUs Fragment
 */
class ContactUsFragment : LazyLoadFragment() {

    /**
     * True once a non-empty link list has been rendered; failures then leave the shown list in
     * place instead of switching to the error state.
     */
    private var hasContacts = false
    /**
     * Version of the last rendered model, sent with each request; -1 until a model has been shown.
     */
    private var contactVersion = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry calls fetchContacts directly, so it is not held back by the refresh throttle.
        view.findViewById<LoadingLayout>(R.id.loading_layout).setRetryClickListener { fetchContacts() }
        // The cache is read before lazyLoad, so an offline or failed load does not show an error
        // when cached links exist.
        hasContacts = loadCachedContacts()
        lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyLoad() {
        if (NetworkUtils2.isNetworkAvailable()) {
            // Minimum milliseconds between fetches: 1200000 on tablets, 15000 otherwise. Example:
            // on a phone whose last refresh was 10000 ms ago, no fetch is made.
            val minInterval = if (DeviceUtils.isTablet()) 1200000 else 15000
            if (System.currentTimeMillis() - lastRefreshTime > minInterval) {
                // The time is stamped before the request, so a failed request still starts a new
                // throttle interval.
                lastRefreshTime = System.currentTimeMillis()
                fetchContacts()
            }
        } else if (!hasContacts) {
            showLoadError()
        }
    }

    /**
     * Fetch contact info from network
     */
    private fun fetchContacts() {
        ApiClient.getInstance().getContactUs(contactVersion, object : ModelCallback<ContactUsModel>() {
            override fun onSuccess(model: ContactUsModel?) {
                if (model != null) {
                    // The model is cached before rendering, even when its link list is empty.
                    ContactUsPage().write(GsonUtils.getGson().toJson(model))
                    showContacts(model)
                } else if (!hasContacts) {
                    showLoadError()
                }
            }

            override fun onError(code: Int, msg: String) {
                if (!hasContacts) {
                    showLoadError()
                }
            }

        })
    }

    /**
     * Load cached contact data
     * @return true if data available
     */
    private fun loadCachedContacts():Boolean {
        val page: PageCache = ContactUsPage()
        val json = page.readLatest()
        if (!TextUtils.isEmpty(json)) {
            try {
                val contactUsModel = GsonUtils.getGson().fromJson(json, ContactUsModel::class.java)
                showContacts(contactUsModel)
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                page.clear()
            }
        }
        return false
    }

    /**
     * Render contact info
     */
    private fun showContacts(model: ContactUsModel) {
        // The version is stored before the view check, so it is kept even if the view is already
        // gone.
        contactVersion = model.version
        val loadingLayout = view?.findViewById<LoadingLayout>(R.id.loading_layout) ?: return
        // A null or empty link list counts as a failure: hasContacts is reset and the error state
        // shown.
        if (model.contactLink != null && model.contactLink.size > 0) {
            hasContacts = true
            loadingLayout.showContent()
            requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = ContactLinkAdapter(model.contactLink)
        } else {
            hasContacts = false
            showLoadError()
        }
    }

    private fun showLoadError() {
        // Chooses the generic error when online and the no-network view when offline.
        if (NetworkUtils2.isNetworkAvailable()) {
            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showError()
        } else {
            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showNoWifi()
        }
    }

    class ContactLinkAdapter(data: List<ContactUsModel.ContactLinkBean>) : DiffRecyclerAdapter<ContactUsModel.ContactLinkBean>(data) {
        override fun getLayoutId(): Int {
            return R.layout.item_contact_link
        }

        override fun bindItem(holder: BaseViewHolder?, element: ContactUsModel.ContactLinkBean?) {
            holder!!.setText(R.id.title, element!!.title)
            val iv = holder.getView(R.id.iv_image) as ImageView
            ImageLoader2.loadImage(holder.itemView.context, element.image, iv)
            // In the night skin, link images are slightly dimmed.
            if (SkinCompatManager.getInstance().isNightSkin) {
                iv.alpha = 0.9f
            }
            holder.itemView.setOnClickListener { v ->
                onItemClick(element,v)
            }

        }

        private fun onItemClick(element: ContactUsModel.ContactLinkBean, v: View?) {
            // The "chat" platform opens the in-app chat; any other opens its link after a
            // confirmation. Both cases are logged.
            if (element.platform == "chat"){
                IntentUtils.startChatActivity()
            } else {
                IntentUtils.openUrlWithConfirm(element.link, element.platform, null)
            }

            GAEventSendUtil.logContactThirdParty(element.link)
        }

    }

    override fun onLazyResume() {
    }

    companion object {
        /**
         * Kept in the companion object, so the throttle is shared by all instances and lasts
         * across recreated fragments in the same process.
         */
        private var lastRefreshTime = 0L // refresh time mills
    }
}

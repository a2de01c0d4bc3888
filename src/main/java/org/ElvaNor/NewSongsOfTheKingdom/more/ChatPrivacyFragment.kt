/*
 * Shows a full-screen dialog that lists chat platforms from ChatStore, each with a switch that
 * reads and writes that platform's collection permission in TipPreferences. onViewCreated records
 * the "chat" permission as it stood on entry, wires the back and close icons, and observes the
 * platforms LiveData: the first list creates the adapter and later lists are submitted to it. When
 * the view is destroyed, the "chat" permission is compared with the recorded value, and
 * ChatService is told only if the value changed and the language is supported.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.quamelio.ChatService
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment
import org.ElvaNor.NewSongsOfTheKingdom.Base.DiffRecyclerAdapter
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils
import org.lorsavan.livechat.ChatStore
import org.lorsavan.livechat.PlatformBean

class ChatPrivacyFragment : BaseDialogFragment() {
    /**
     * The "chat" permission as it was when the view was created; onDestroyView compares against it
     * so the chat service is only toggled on a real change.
     */
    private var initialChatEnabled = false

    override fun isOutsideTouchable(): Boolean {
        return true
    }

    override fun isBackCancelable(): Boolean {
        return false
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // On phones the back icon and title get a status-bar margin; tablets skip this.
        if (!App.getInstance().isTablet) {
            WindowUtils.applyStatusBarMargin(activity, view?.findViewById<ImageView>(R.id.iv_back),
                    view?.findViewById<TextView>(R.id.tv_title))
        }
    }

    /**
     * Adds this fragment over the activity's content view, tagged with the class simple name, and
     * puts it on the back stack so a back press pops it; a null fragmentManager throws.
     */
    override fun showFragment(fragmentManager: FragmentManager?) {
        val ft = fragmentManager!!.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.add(android.R.id.content, this, ChatPrivacyFragment::class.java.simpleName)
                .addToBackStack(null)
                .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_privacy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Example: entering with chat allowed and leaving with it switched off calls
        // setEnabled(false), while switching it off and on again calls nothing.
        if (LocaleUtil.isSupportedLanguage() && initialChatEnabled != TipPreferences.getInstance().isAllowCollectPlatform("chat")) {
            ChatService.serviceController.setEnabled(TipPreferences.getInstance().isAllowCollectPlatform("chat"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured before the list is bound, so it holds the state from before any switch in this
        // screen was touched.
        initialChatEnabled = TipPreferences.getInstance().isAllowCollectPlatform("chat")
        view.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { dismiss() }
        // The close icon dismisses every BaseDialogFragment in the activity's fragment manager,
        // this one included, not just the top one.
        view.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
            val parent = activity ?: return@setOnClickListener
            val fm = parent.supportFragmentManager ?: return@setOnClickListener
            val fragments = fm.fragments ?: return@setOnClickListener
            for (fragment in fragments) {
                if (fragment is BaseDialogFragment) {
                    fragment.dismiss()
                }
            }
        }

        ChatStore.platformsLiveData.observe(viewLifecycleOwner, { data ->
            val rvChatPrivacy = requireView().findViewById<RecyclerView>(R.id.rv_chat_privacy)
            // The first emission builds the adapter, and later ones go through submitList, so the
            // adapter is created only once.
            if (rvChatPrivacy.adapter == null) {
                rvChatPrivacy.adapter = object : DiffRecyclerAdapter<PlatformBean>(data) {
                    override fun getLayoutId(): Int {
                        return R.layout.item_chat_privacy
                    }

                    override fun bindItem(holder: BaseViewHolder?, element: PlatformBean) {
                        val switchAllow = holder?.containerView?.findViewById<SwitchCompat>(R.id.switch_allow)
                        switchAllow?.text = element.name
                        // The listener is cleared before isChecked is set because a recycled
                        // holder still carries the previous item's listener, which would otherwise
                        // write this state to the other platform.
                        switchAllow?.setOnCheckedChangeListener(null)
                        switchAllow?.isChecked = TipPreferences.getInstance().isAllowCollectPlatform(element.platform)
                        // Every change is saved at once under this item's platform key.
                        switchAllow?.setOnCheckedChangeListener { buttonView, _ ->
                            TipPreferences.getInstance().setAllowCollectPlatform(element.platform, buttonView.isChecked)
                        }
                        (switchAllow?.parent as View).setOnClickListener {
                            // Tapping anywhere on the row flips the switch, which fires the
                            // listener above and stores the new value.
                            switchAllow?.let { switch -> switch.isChecked = !switch.isChecked } }
                    }
                }
            } else {
                (rvChatPrivacy.adapter as DiffRecyclerAdapter<PlatformBean>).submitList(data)
            }
        })
    }
}

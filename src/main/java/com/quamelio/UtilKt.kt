/*
 * Connects the live-chat library's containers and chat entries to the app. Opening a chat either
 * starts ChatActivity or hands the entry's URL to a confirmation step, then logs an event typed by
 * the top activity. Both container binders pass openChat and ImageLoader2 as the click and image
 * callbacks. The other-chats binder also colors its texts from the skin and, on tablets only,
 * passes a pixel value to m0.e. importLegacyPrefs copies old per-language chat state into
 * ChatConfig once, then deletes its source.
 */
@file:JvmName("UtilKt")

package com.quamelio

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.FileUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.m0
import image.ImageLoader2
import java.io.File
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerBaseActivity
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.livechat.OtherChatContainer
import skin.support.SkinCompatManager
import skin.support.theme.ThemeUtils
import app.message.UserManager

fun openChat(chatBean: ChatBean, callback: (() -> Unit)? = null) {
    // Users with negative status get nothing: no screen, no callback and no analytics event.
    if (UserManager.getInstance().isStatusNegative()) {
        return
    }

    if (chatBean.platform == "chat") {
        ActivityUtils.startActivity(ChatActivity::class.java)
        // In this branch the callback runs at once; in the URL branch it is handed to
        // openUrlWithConfirm.
        callback?.invoke()
    } else {
        IntentUtils.openUrlWithConfirm(chatBean.url, chatBean.platform, callback)
    }
    // Logs typeTwo when a YouTubePlayerBaseActivity is on top and typeOne otherwise; nothing is
    // logged when there is no top activity.
    val topActivity = ActivityUtils.getTopActivity()
    if (topActivity != null) {
        GAEventSendUtil.logChatOpen(
            if (topActivity is YouTubePlayerBaseActivity) GAEventSendUtil.typeTwo
            else GAEventSendUtil.typeOne
        )
    }
}

fun HomeChatContainer.bindHomeChatModel(chatModel: ChatModel) {
    setChatModel(
        chatModel,
        { openChat(it) },
        { iv, url -> ImageLoader2.loadImage(context, url, iv) }
    )
}

fun OtherChatContainer.bindOtherChatModel(chatModel: ChatModel) {
    val color = ThemeUtils.getColor(R.color.colorAccent)
    findViewById<TextView>(R.id.tv_livechat_title).setTextColor(color)
    findViewById<TextView>(R.id.tv_livechat_desc).setTextColor(color)

    // Style 1 is used for the background theme or night mode, style 0 for all other skins.
    if (SkinCompatManager.getInstance().isBackgroundThemeOrNight) {
        applyStyle(1)
    } else {
        applyStyle(0)
    }

    bind(
        chatModel,
        { openChat(it) },
        { iv, url -> ImageLoader2.loadImage(context, url, iv) }
    )

    // Phones stop here, so the offset code below runs only on tablets.
    if (!App.getInstance().isTablet()) {
        return
    }

    val topActivity = ActivityUtils.getTopActivity()
    when (topActivity) {
        is YouTubePlayerBaseActivity -> post { applyDefaultOffset(this) }
        is BaseActivity -> {
            // A listener is installed only if the activity has none, so a listener set by an
            // earlier bind is kept.
            if (topActivity.skinListener == null) {
                (ActivityUtils.getTopActivity() as BaseActivity).skinListener = BaseActivity.SkinChangeListener {
                    applyCenteredOffset(this)
                }
            }
            (ActivityUtils.getTopActivity() as BaseActivity).skinListener?.onSkinRefresh()
        }
    }
}

private fun applyDefaultOffset(container: OtherChatContainer) {
    m0.e(container, SizeUtils.dp2px(48f))
}

// Centers the container, whose width is capped at 750dp, with at least 48dp on each side.
private fun applyCenteredOffset(container: OtherChatContainer) {
    val screenWidth = ScreenUtils.getScreenWidth()
    // For a 1080px screen at 3x density: 1080 - 288 = 792, below the 2250px cap, so the offset is
    // (1080 - 792) / 2 = 144px, or 48dp.
    val otherWidth = (screenWidth - SizeUtils.dp2px(96f)).coerceAtMost(SizeUtils.dp2px(750f))
    m0.e(container, (screenWidth - otherWidth) / 2)
}

fun View.adjustForOtherChats(chatModel: ChatModel) {
    // With more than one other chat, the padding is the dimension minus 8dp; with one or none, it
    // is the full dimension.
    if (chatModel.other != null && chatModel.other.size > 1) {
        m0.a(this, false)
        m0.g(
            this,
            (Utils.getApp().getResources().getDimension(R.dimen.padding_for_other_chats) - SizeUtils.dp2px(8f)).toInt()
        )
    } else {
        m0.h(this)
        m0.g(this, Utils.getApp().getResources().getDimension(R.dimen.padding_for_other_chats).toInt())
    }
}

// Moves chat state from the old "jivochat" and "DrawerToggle" preferences into ChatConfig.
fun importLegacyPrefs() {
    // Any failure is swallowed, so the import is silently skipped.
    try {
        // shared_prefs is found as a sibling of the cache directory.
        val sharedPreFood = File(Utils.getApp().cacheDir.parentFile, "shared_prefs")
        if (sharedPreFood.exists()) {
            val xmlFile = File(sharedPreFood, "jivochat.xml")
            if (xmlFile.exists()) {
                var kv = SPUtils.getInstance("jivochat")
                // Keys carry the current language code, so only that language's values are
                // imported; the rest are lost when the file is deleted.
                if (kv.contains("chated_${LocaleUtil.getCurrentLanguageCode()}")) {
                    ChatConfig.isChatted = kv.getBoolean("chated_${LocaleUtil.getCurrentLanguageCode()}")
                }
                if (kv.contains("msgNum_${LocaleUtil.getCurrentLanguageCode()}")) {
                    ChatConfig.number = kv.getInt("msgNum_${LocaleUtil.getCurrentLanguageCode()}", 0)
                }
                // Deleting the file makes later calls skip the whole import, including the
                // DrawerToggle step.
                FileUtils.delete(xmlFile)
                kv = SPUtils.getInstance("DrawerToggle")
                if (kv.contains("liveChat")) {
                    // The stored flag is inverted: liveChat true, or missing, gives isOpened
                    // false.
                    ChatConfig.isOpened = !kv.getBoolean("liveChat", true)
                    kv.remove("liveChat")
                }
            }
        }
    } catch (_: Exception) {
    }
}

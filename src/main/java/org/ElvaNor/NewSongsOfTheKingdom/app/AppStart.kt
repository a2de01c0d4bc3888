package org.ElvaNor.NewSongsOfTheKingdom.app

import api.ApiClient
import api.ModelCallback
import app.message.UserManager
import app.pages.AppStartPage
import com.blankj.utilcode.util.DeviceIdStore
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AppStartModel
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import java.io.IOException

/**
 * The start-up data (update info, recommended apps, chat, messages, YouTube key) from
 * newSong/v3/AppStart. The last answer is kept in memory and in the page cache, so the YouTube key
 * is known before the next answer arrives.
 */
object AppStart {

    /** The object itself, under the name the Java callers use. */
    @JvmField
    val instance = this

    private var model: AppStartModel? = null

    fun load(success: (AppStartModel) -> Unit, failure: () -> Unit) {
        ApiClient.getApiService().getAppStart(
            UserManager.getInstance().getUserId(),
            CryptoHelper.rsaEncrypt(DeviceIdStore.getInstance().getDeviceId()),
            if (App.getInstance().isTablet()) "pad" else "phone",
            LocaleUtil.getCurrentLanguageCode()
        ).enqueue(object : ModelCallback<AppStartModel>() {
            override fun onSuccess(result: AppStartModel?) {
                if (result == null) {
                    failure()
                    return
                }
                model = result
                try {
                    AppStartPage("").write(GsonUtils.getGson().toJson(result))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                success(result)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                failure()
            }
        })
    }

    fun getYoutubeKey(): String {
        if (model == null) {
            model = AppStartPage("").readLatest()?.let { GsonUtils.getGson().fromJson(it, AppStartModel::class.java) }
        }
        return model?.YoutubeDataKey ?: ""
    }
}

/*
 * Displays one help article in the base web view. start passes the article id as an Intent extra,
 * initWebView reads it (0 if absent), and loadData requests the article and hands its HTML to the
 * WebView on the UI thread. buildHtml first rewrites the HTML with Jsoup so the page follows the
 * app's theme colours, night skin and Myanmar locale stylesheet. A null body, empty content or
 * failed request shows the network error state.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import api.ApiClient
import java.io.IOException
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseWebViewActivity
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpDetailModel
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.showNetworkError
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skin.support.SkinCompatManager
import skin.support.theme.ThemeUtils

/**
 * useHelp detail activity
 */
class UseHelpArticleActivity : BaseWebViewActivity() {
    private var articleId = 0

    companion object {

        fun start(context: Context, articleId: Int) {
            val intent = Intent(context, UseHelpArticleActivity::class.java)
            intent.putExtra("articleId", articleId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_using_help_article
    }

    override fun initWebView() {
        super.initWebView()
        setupToolbar(this)
        // loadData sends this id, so it must run after initWebView.
        articleId = intent.getIntExtra("articleId", 0)
    }

    override fun loadData() {
        ApiClient.getInstance().getUserHelpDetail(articleId, object : Callback<UsingHelpDetailModel> {
            override fun onResponse(call: Call<UsingHelpDetailModel>, response: Response<UsingHelpDetailModel>) {
                val data = response.body()
                if (data != null && !TextUtils.isEmpty(data.content)) {
                    val isSuccess = postContent(data.content)
                    if (isSuccess) {
                        loadingLayout?.showContent()
                    } else {
                        loadingLayout?.showNetworkError()
                    }
                } else {
                    loadingLayout?.showNetworkError()
                }
            }

            override fun onFailure(call: Call<UsingHelpDetailModel>, t: Throwable) {
                loadingLayout.showNetworkError()
            }
        })
    }

    private fun postContent(content: String): Boolean {
        return try {
            // Loading is posted to the UI thread, where the WebView is used; true is returned once
            // posted, before the page has loaded.
            runOnUiThread { loadHtmlContent(content) }
            true
        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        }
    }

    private fun loadHtmlContent(content: String) {
        wvContent.loadDataWithBaseURL(null, buildHtml(content), "text/html", "UTF-8", null)
    }

    protected fun buildHtml(content: String): String {
        // Background and text colours come from the current theme, so the page follows the active
        // skin.
        val bgColor = colorToRgba(ThemeUtils.getColor(R.color.color_background_main))
        val textColor = colorToRgba(ThemeUtils.getColor(R.color.color_text_normal))
        val doc = Jsoup.parse(content)

        // Replaces any existing style on body: side margins and padding are zeroed and the theme
        // background is set.
        doc.getElementsByTag("body")[0].attr("style", "border:0;margin-left:0;margin-right:0;" +
                "padding-left:0px;padding-right:0px;background:" + bgColor)
        // Headings and paragraphs get the theme text colour; the attribute overwrites any inline
        // style they had.
        for (tag in arrayOf("h1", "h2", "h3", "h4", "h5", "h6", "p")) {
            for (element in doc.getElementsByTag(tag)) {
                element.attr("style", "color:" + textColor)
            }
        }
        // In the night skin, every image is set to opacity 0.7.
        for (element in doc.getElementsByTag("img")) {
            if (SkinCompatManager.getInstance().isNightSkin()) {
                element.attr("style", "opacity:0.7")
            }
        }
        // For Myanmar, all link elements in the head are removed and one local stylesheet is
        // appended, chosen by whether the locale has no country.
        if (LocaleUtil.isMyanmar()) {
            doc.head().getElementsByTag("link").remove()
            if (LocaleUtil.isMyanmarWithoutCountry()) {
                doc.head().appendElement("link").attr("rel", "stylesheet")
                        .attr("type", "text/css")
                        .attr("href", "file:///android_asset/css/standard_my.css")

            } else {
                doc.head().appendElement("link").attr("rel", "stylesheet")
                        .attr("type", "text/css")
                        .attr("href", "file:///android_asset/css/standard_my_mm.css")
            }
        }

        // Serialises the whole rewritten document, head included, for the WebView.
        return doc.toString()
    }
}

/*
 * Downloads an HTML page from the "url" extra with OkHttp, using 15-second connect and read
 * timeouts and a 2 MB disk cache in the app cache folder "Htmls". The page is restyled with jsoup
 * to the current skin colours and loaded into the web view. The screen title comes from the
 * "titleId" extra. Network failures, unsuccessful responses and read errors are moved to the UI
 * thread, which shows an error or a no-network state. For Myanmar locales the page's stylesheets
 * are replaced by a bundled asset stylesheet. The pending call is cancelled when resources are
 * released.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseWebViewActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.OkHttpReflection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import org.jsoup.Jsoup;

import skin.support.theme.ThemeUtils;

public class HtmlArticleActivity extends BaseWebViewActivity {

    /**
     * Set in initWebView only to decide whether to show an error at once; loadData reads the extra
     * again itself.
     */
    private String url;
    private Call call;
    private Cache cache;
    private Request request;

    private void postLoadError() {
        // OkHttp runs enqueue callbacks on background threads, so the layout update is moved to
        // the UI thread.
        runOnUiThread(this::showLoadError);
    }

    private void showLoadError() {
        if (loadingLayout != null) {
            // Chooses between the error view and the no-network view by checking connectivity at
            // the moment of failure.
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayout.showError();
            } else {
                loadingLayout.showNoWifi();
            }
        }
        // Both are null until loadData has built them, and then they are passed to
        // OkHttpReflection.
        if (cache != null && request != null) {
            OkHttpReflection.invokeHiddenMethod(cache, request);
        }
    }

    public static void start(Context context, String url, int titleRes) {
        Intent intent = new Intent(context, HtmlArticleActivity.class);
        intent.putExtra("url", url).putExtra("titleId", titleRes);
        context.startActivity(intent);
    }

    @Override
    public int getTitleRes() {
        // Gives 0 when the extra is absent.
        return getIntent().getIntExtra("titleId", 0);
    }

    @Override
    protected void loadData() {
        // A new Cache object over the same folder is created on each loadData call.
        cache = new Cache(new File(FileUtils.getCacheDirPath(this, null) + "/Htmls"), 2 * 1024 * 1024);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                                                              .readTimeout(15, TimeUnit.SECONDS)
                                                              .cache(cache)
                                                              .build();
        Request.Builder builder = new Request.Builder();
        String url = getIntent().getStringExtra("url");
        // With no URL, nothing is requested and the error view is shown.
        if (TextUtils.isEmpty(url)) {
            loadingLayout.showError();
            return;
        }
        builder.url(url);
        request = builder.build();
        call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                postLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    try {
                        // body.string() reads the whole body and closes it.
                        String string = body.string();
                        runOnUiThread(() -> loadHtml(string));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        postLoadError();
                    }
                } else {
                    if (body != null) {
                        // An unsuccessful body is closed here because it is never read.
                        body.close();
                    }
                    postLoadError();
                }
            }

            private void loadHtml(String html) {
                String injected = injectStyles(html);
                // Loaded with no base URL as UTF-8 HTML; the bundled stylesheet links use absolute
                // asset URLs.
                wvContent.loadDataWithBaseURL(null, injected, "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_tab;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        registerSkinListener(this);
        url = getIntent().getStringExtra("url");
        // The loading view is shown first and is replaced by the error view when the URL is empty.
        loadingLayout.showLoading();
        if (TextUtils.isEmpty(url)) {
            loadingLayout.showError();
        }
    }

    @Override
    protected void onLoadError() {
        // Runs the same cache call as showLoadError when the web view reports a load error.
        if (cache != null && request != null) {
            OkHttpReflection.invokeHiddenMethod(cache, request);
        }
    }

    protected String injectStyles(String html) {
        // Both colours are read from the active skin and turned into CSS colour strings by
        // colorToRgba.
        String bgColor = colorToRgba(ThemeUtils.getColor(R.color.skin_article_bg_color));
        String fgColor = colorToRgba(ThemeUtils.getColor(R.color.skin_article_fg_color));
        Document doc = Jsoup.parse(html);
        String style = String.format("border:0;margin-left:0;margin-right:0;padding-left:0px;padding-right:0px;background:%s",
                bgColor);
        // Jsoup.parse always builds a body element, so get(0) finds one. Any style the page
        // already had on body is replaced.
        doc.select("body").get(0).attr("style", style);

        // Headings and paragraphs all get the skin text colour, which replaces their existing
        // style attribute.
        String[] titles = { "h1", "h2", "h3", "h4", "h5", "h6", "p" };
        for (final String title : titles) {
            Elements elements = doc.select(title);
            style = String.format("color:%s", fgColor);
            for (Element element : elements) {
                element.attr("style", style);
            }
        }

        // Images are scaled to the full width with their aspect ratio kept.
        for (Element element : doc.select("img")) {
            style = "width:100%;height:auto";
            element.attr("style", style);
        }
        if (LocaleUtil.isMyanmar()) {
            // Every link element in head is removed, not only stylesheets. Then standard_my.css is
            // added when the language has no country part, and standard_my_mm.css is added
            // otherwise.
            doc.head().select("link").remove();
            if (LocaleUtil.isMyanmarWithoutCountry()) {
                doc.head()
                   .appendElement("link")
                   .attr("rel", "stylesheet")
                   .attr("type", "text/css")
                   .attr("href", "file:///android_asset/css/standard_my.css");
            } else {
                doc.head()
                   .appendElement("link")
                   .attr("rel", "stylesheet")
                   .attr("type", "text/css")
                   .attr("href", "file:///android_asset/css/standard_my_mm.css");
            }
        }
        return doc.toString();
    }

    @Override
    protected void onReleaseResources() {
        // call stays null when loadData returned before enqueuing.
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Shows the bundled license.html asset in the base class's web view, recoloured to the current
 * theme. loadData reads the asset, and buildHtml replaces four colour placeholder words in the
 * first style block with colours taken from the theme. The result is loaded as inline HTML with no
 * base URL, and any exception is only printed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.ResourceUtils;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;


import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseWebViewActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.jsoup.nodes.Document;

import skin.support.theme.ThemeUtils;

public class LicenseActivity extends BaseWebViewActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LicenseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setMaxOffset(float offset) {
        // Ignores the argument and always pins maxOffset to 0.
        maxOffset = 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_text_licenses_220801;
    }

    @Override
    protected void loadData() {
        try {
            String html = ResourceUtils.readAssets2String("license.html");
            html = buildHtml(html);
            // A null base URL means the HTML is loaded as plain data, not tied to any site.
            wvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_latest_update;
    }

    @Override
    protected int getContentPadding() {
        // The base class's content padding applies on tablets only; phones get 0.
        if (App.getInstance().isTablet())
            return super.getContentPadding();
        else
            return 0;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        setupToolbar(this);
        // LOAD_NO_CACHE makes the web view skip its cache for this page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    protected String buildHtml(String html) {
        String backColor = colorToRgba(ThemeUtils.getColor(R.color.theme_color_bg_main));
        String mainTextColor = colorToRgba(ThemeUtils.getColor(R.color.theme_color_text_primary));
        String secondTextColor = colorToRgba(ThemeUtils.getColor(R.color.theme_color_text_secondary));
        String mainColor = colorToRgba(ThemeUtils.getColor(R.color.theme_color_primary));
        Document doc = org.jsoup.Jsoup.parse(html);
        // Requires at least one style tag whose first child is a DataNode. Otherwise get(0) or the
        // cast throws, and loadData catches it.
        org.jsoup.nodes.DataNode e2 = (org.jsoup.nodes.DataNode) doc.getElementsByTag("style").get(0).childNode(0);
        String rawData = e2.getWholeData();
        // Each placeholder word is replaced everywhere it appears in the style text. For example,
        // "color: colorTextTitle" takes the theme's primary text colour.
        rawData = rawData.replaceAll("colorMainBackground", backColor).replaceAll("colorTextTitle", mainTextColor).replaceAll("colorTextNormal", secondTextColor).replaceAll("colorMainImportant", mainColor);
        e2.setWholeData(rawData);
        // The whole modified document is serialised back to a string for loading.
        return doc.toString();
    }
}

/*
 * Base screen that shows content in a WebView behind a loading layout. onCreate sets the layout,
 * binds views, configures the WebView, then calls loadContent, which shows the loading state and
 * asks the subclass's loadData to load the page; onPageFinished switches back to content. Every
 * link tap is handed to IntentUtils.openUrl instead of loading inside the WebView, and back walks
 * the WebView's history before closing. The loading layout's side padding depends on tablet and
 * orientation and is recomputed on configuration change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DisplayUtil;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.lorsavan.view.LoadingLayout;

public abstract class BaseWebViewActivity extends ToolbarBaseActivity {
    /**
     * Assigned in initWebView; null before onCreate has run.
     */
    protected WebSettings webSettings;
    @BindView(2131297705)
    protected WebView wvContent;
    @BindView(2131296997)
    protected LoadingLayout loadingLayout;

    protected abstract void loadData();

    protected abstract int getLayoutId();
    /**
     * Builds a CSS rgba() string with alpha scaled from 0..255 to 0..1, e.g. 0x80FF0000 gives
     * rgba(255,0,0,0.5019608).
     */
    protected String colorToRgba(int color) {
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + Color.alpha(color) / 255f + ")";
    }

    /**
     * Side padding: tablet portrait 72dp, tablet landscape 200dp, phone 24dp, converted to pixels.
     */
    protected int getContentPadding() {
        if (App.getInstance().isTablet()) {
            if (App.getInstance().isPortrait()) {
                return DisplayUtil.dpToPx(72.0F);
            } else {
                return DisplayUtil.dpToPx(200.0F);
            }
        } else {
            return DisplayUtil.dpToPx(24.0F);
        }
    }

    protected void loadContent() {
        // The loading state is shown first; onPageFinished in the WebViewClient is what switches
        // back to content.
        loadingLayout.showLoading();
        loadData();
    }

    /**
     * Reloads the page when the activity's skin listener fires, so colours set at load follow the
     * current skin.
     */
    protected void registerSkinListener(BaseActivity activity) {
        activity.skinListener = this::loadContent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLoadingPadding();
    }

    private void updateLoadingPadding() {
        loadingLayout.setPadding(getContentPadding(), 0, getContentPadding(), 0);
    }

    protected void initWebView() {
        webSettings = wvContent.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // Network state is checked once at setup: offline, only cached responses are used, and the
        // mode is not re-evaluated later.
        webSettings.setCacheMode(NetworkUtils2.isNetworkAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultFontSize(18);


        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingLayout != null) {
                    loadingLayout.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subclasses react through onLoadError; the base implementation does nothing.
                onLoadError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                IntentUtils.openUrl(url);
                return true;
            }
        });
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setVerticalScrollBarEnabled(false);
        // Retry runs loadContent again, showing the loading state before reloading.
        loadingLayout.setRetryClickListener(this::onRetryClick);
        // Transparent background (color 0) so the layout behind the page shows through.
        wvContent.setBackgroundColor(0);
    }

    protected void onLoadError() {

    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; only an empty history lets back close the
        // activity.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void onRetryClick(View view) {
        loadContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initWebView();
        loadContent();
        // Uses the same tablet/orientation padding as the loading layout.
        setMaxOffset(getContentPadding());
        updateLoadingPadding();
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            // Blanks the page and history, detaches the view from its parent, then destroys it;
            // nulling the field makes the guard skip this if run again.
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvContent.clearHistory();
            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes WebView work together with the activity.
        wvContent.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvContent.onResume();
    }
}

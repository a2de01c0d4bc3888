/*
 * Binds the WebView and the loading layout of a BaseWebViewActivity by resource id from a source
 * view, and clears both fields on unbind. Each lookup throws if the view is missing or of the
 * wrong type. unbind works once; a second call throws IllegalStateException because the target has
 * already been cleared.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lorsavan.view.LoadingLayout;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    private BaseWebViewActivity target;

    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
        this.target = target;

        target.wvContent = Utils.findRequiredViewAsType(source, 2131297705, "field 'wvContent'", WebView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, 2131296997, "field 'loadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        BaseWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvContent = null;
        target.loadingLayout = null;
    }
}

/*
 * Binds the three views of a recommended-app row to its holder by resource id, failing at once
 * when a view is missing or has the wrong type. unbind() clears the same three fields and throws
 * if it is called a second time, because the first call already nulled target.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class MainActivity$ShareAppAdapter$AppVH_ViewBinding implements Unbinder {
  private MainActivity.ShareAppAdapter.AppVH target;

  public MainActivity$ShareAppAdapter$AppVH_ViewBinding(MainActivity.ShareAppAdapter.AppVH target, View source) {
    this.target = target;
    target.ivRecommendApp = Utils.findRequiredViewAsType(source, R.id.iv_recommend_app, "field 'ivRecommendApp'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity.ShareAppAdapter.AppVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecommendApp = null;
    target.tvAppName = null;
    target.tvAppInfo = null;
  }
}

/*
 * Connects VideoPlaylistActivity to its layout: the constructor finds the recycler view, refresh
 * layout and loading layout by id under the given root view and stores them in the activity, and
 * unbind clears those fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class VideoPlaylistActivity_ViewBinding implements Unbinder {
  private VideoPlaylistActivity target;

  public VideoPlaylistActivity_ViewBinding(VideoPlaylistActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlaylistActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.loadingLayout = null;
  }
}

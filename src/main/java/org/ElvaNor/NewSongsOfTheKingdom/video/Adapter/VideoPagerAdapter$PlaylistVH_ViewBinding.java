/*
 * Attaches the four views of a VideoPagerAdapter.PlaylistVH row to its fields and detaches them
 * again: the constructor finds the title, the nested RecyclerView, the More icon and the Show all
 * text by id and type, and unbind nulls them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class VideoPagerAdapter$PlaylistVH_ViewBinding implements Unbinder {
  private VideoPagerAdapter.PlaylistVH target;

  public VideoPagerAdapter$PlaylistVH_ViewBinding(VideoPagerAdapter.PlaylistVH target, View source) {
    this.target = target;

    target.playlistTitle = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'playlistTitle'", TextView.class);
    // A lookup throws if the id is absent or the view has another type; this view must be a
    // RecyclerView because the pager adapter sets its adapter and layout manager.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.actionMore = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'actionMore'", ImageView.class);
    target.showAll = Utils.findRequiredViewAsType(source, R.id.show_all, "field 'showAll'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPagerAdapter.PlaylistVH target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistTitle = null;
    target.recyclerView = null;
    target.actionMore = null;
    target.showAll = null;
  }
}

/*
 * Attaches the four views of a PlaylistMoreAdapter.VideoVH row to its fields and detaches them
 * again: the constructor finds the thumbnail, title, view count and publish date by id and type in
 * the item view, and unbind drops the holder and nulls those fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.FixCenterRoundedImageView;

public class PlaylistMoreAdapter$VideoVH_ViewBinding implements Unbinder {
  private PlaylistMoreAdapter.VideoVH target;

  public PlaylistMoreAdapter$VideoVH_ViewBinding(PlaylistMoreAdapter.VideoVH target, View source) {
    this.target = target;

    // A lookup throws when the item view has no view with that id or the view is of another type,
    // so every layout used with this holder needs all four.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", FixCenterRoundedImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoCount = Utils.findRequiredViewAsType(source, R.id.video_count, "field 'videoCount'", TextView.class);
    target.videoPublishDate = Utils.findRequiredViewAsType(source, R.id.video_publish_date, "field 'videoPublishDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistMoreAdapter.VideoVH target = this.target;
    // Only the first unbind succeeds, because it sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.videoTitle = null;
    target.videoCount = null;
    target.videoPublishDate = null;
  }
}

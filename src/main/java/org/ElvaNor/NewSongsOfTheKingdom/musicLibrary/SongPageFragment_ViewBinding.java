/*
 * Binding for SongPageFragment, layered on the base fragment binding. The super constructor binds
 * the base fields first, then three required views are looked up and cast, failing with the quoted
 * field name if one is missing. unbind clears these fields before delegating to super.unbind, and
 * calling it a second time throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.livechat.HomeChatContainer;
import org.lorsavan.view.LoadingLayout;

public class SongPageFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  private SongPageFragment target;

  public SongPageFragment_ViewBinding(SongPageFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.rvMusicLibrary = Utils.findRequiredViewAsType(source, R.id.rv_music_library, "field 'rvMusicLibrary'", RecyclerView.class);
    target.homeChatContainer = Utils.findRequiredViewAsType(source, R.id.home_chat_container, "field 'homeChatContainer'", HomeChatContainer.class);
  }

  @Override
  public void unbind() {
    SongPageFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rvMusicLibrary = null;
    target.homeChatContainer = null;

    super.unbind();
  }
}

/*
 * Connects BaseVideoPagerFragment to its layout: the constructor looks up the recycler view,
 * refresh layout and loading layout by id under the given root view and stores them in the
 * fragment's fields, and unbind clears them again.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class BaseVideoPagerFragment_ViewBinding implements Unbinder {
  private BaseVideoPagerFragment target;

  public BaseVideoPagerFragment_ViewBinding(BaseVideoPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    BaseVideoPagerFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.loadingLayout = null;
  }
}

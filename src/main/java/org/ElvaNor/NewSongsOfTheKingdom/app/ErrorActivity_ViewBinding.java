/*
 * Binds ErrorActivity's restart TextView from the given root view on construction, and unbind sets
 * it back to null. unbind may run only once; a second call throws IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ErrorActivity_ViewBinding implements Unbinder {
  private ErrorActivity target;

  public ErrorActivity_ViewBinding(ErrorActivity target, View source) {
    this.target = target;

    target.btnRestart = Utils.findRequiredViewAsType(source, 2131296419, "field 'btnRestart'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRestart = null;
  }
}

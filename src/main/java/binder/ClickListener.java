// ButterKnife's butterknife.internal.DebouncingOnClickListener under the name the shrunk code uses.
package binder;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}

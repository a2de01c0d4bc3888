// ButterKnife's butterknife.internal.DebouncingOnClickListener under the name the shrunk code uses.
package viewbinding;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}

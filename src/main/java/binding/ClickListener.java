// ButterKnife's butterknife.internal.DebouncingOnClickListener under the name the shrunk code uses.
package binding;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}

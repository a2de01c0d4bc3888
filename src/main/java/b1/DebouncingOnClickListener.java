// ButterKnife's butterknife.internal.DebouncingOnClickListener under the name the shrunk code uses.
package b1;

public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
}

/*
 * Supplies ItemViewRenderer-typed holders through its one createViewHolder method.
 */
package app.ui.binding;

public interface ViewHolderProvider<VH extends ItemViewRenderer> {
    VH createViewHolder();
}

// Stand-in for skin-support's SkinCompatSupportable (skin.support, not served): a view, fragment or activity that re-reads its colours when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}

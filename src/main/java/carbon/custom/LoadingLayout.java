/*
 * A FrameLayout that switches between three state panels, kept as its first three children in a
 * fixed order: index 0 for no network, 1 for error and 2 for loading. The constructor builds them
 * from layout attributes, or from blank Views when none is given. It finds a TextView in the first
 * two to tint and to receive the error text and top drawable, then posts an adjustment that,
 * inside a CoordinatorLayout, locks the sibling AppBarLayout expanded and pads the panels. Retry
 * listeners switch to the loading panel at once and call the caller's listener 500 ms later.
 */
package carbon.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import carbon.R;
import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import com.google.android.material.appbar.AppBarLayout;

public class LoadingLayout extends FrameLayout {

    public static void setDefaultConfigurationChangedListener(ConfigurationChangedListener configurationChangedListener) {
    }

    public static void setInitializer(Initializer initializer) {
    }

    /**
     * Used as the no-tint value: init tints only when the attribute resolves to something other
     * than 0x000000, so an opaque black such as 0xFF000000 still counts as a tint.
     */
    private int tintColor = 0x000000;
    /**
     * -1 means the attribute was absent; init then adds a blank View instead of inflating, so the
     * three panels still occupy indices 0, 1 and 2.
     */
    protected int noWifiLayoutId = -1;
    protected int errorLayoutId = -1;
    protected int loadingLayoutId = -1;
    /**
     * Only consulted when the parent is not a CoordinatorLayout; adjustForAppBar then pads by the
     * action bar height instead of an AppBarLayout's height.
     */
    private boolean inCoordinatorLayout;

    /**
     * Null when the no-wifi panel has neither a direct TextView child nor a view tagged
     * tv_no_wifi.
     */
    private TextView noWifiText;
    /**
     * Null when the error panel has neither a direct TextView child nor a view tagged tv_error.
     */
    private TextView errorText;

    /**
     * Expands the app bar with animation on every call, then treats the view's tag as the last
     * applied lock state so that a repeated request changes nothing; locking installs a
     * DragCallback that refuses every drag, and unlocking clears it.
     */
    private void setAppBarLocked(AppBarLayout appBarLayout, boolean expanded) {
        appBarLayout.setExpanded(true, true);
        boolean tag = false;
        // A tag that is not a Boolean makes the cast throw; the exception is printed and the state
        // is treated as unlocked (false).
        try {
            if (appBarLayout.getTag() != null)
                tag = (Boolean) appBarLayout.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (expanded == tag)
            return;
        // Before the first layout the callback is installed from a global layout listener that
        // removes itself, so it fires only once.
        if (expanded)
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setAppBarDragCallback(appBarLayout, new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(appBarLayout, new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        else
            if (ViewCompat.isLaidOut(appBarLayout))
                setAppBarDragCallback(appBarLayout, null);
            else
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(appBarLayout, null);
                    }
                });

        // Records the requested state for the comparison above, even when the callback is still
        // deferred; this replaces any other tag already set on the AppBarLayout.
        appBarLayout.setTag(expanded);
    }

    /**
     * Checks direct children only, in order, without descending. Because Button extends TextView,
     * a Button placed before any label is returned. Returns null for a non-ViewGroup or when no
     * child matches.
     */
    private TextView findFirstTextView(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = ((ViewGroup) view).getChildAt(i);
                if (v instanceof TextView) {
                    return (TextView) v;
                }
            }
        }
        return null;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        this.inCoordinatorLayout = false;

        Drawable drawable = null;
        String text = null;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);
        if (a != null) {
            this.inCoordinatorLayout = a.getBoolean(R.styleable.LoadingLayout_inCoordinatorLayout, false);

            // A subclass override runs during construction, before the subclass's own field
            // initializers have assigned anything.
            loadLayoutIds(a);

            tintColor = a.getColor(R.styleable.LoadingLayout_tint_color, 0x000000);
            text = a.getString(R.styleable.LoadingLayout_error_text);
            drawable = a.getDrawable(R.styleable.LoadingLayout_error_drawable);
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The order of these three blocks fixes the child indices that every other method relies
        // on; each layout must add exactly one view, because a merge root with several children
        // would shift the error and loading panels.
        if (noWifiLayoutId == -1)
            addView(new View(context));
        else
            inflater.inflate(noWifiLayoutId, this, true);

        if (errorLayoutId == -1)
            addView(new View(context));
        else
            inflater.inflate(errorLayoutId, this, true);

        if (loadingLayoutId == -1)
            addView(new View(context));
        else
            inflater.inflate(loadingLayoutId, this, true);

        // Looked up by index right after inflation, before any XML children are appended; as a
        // fallback, the tag search scans this whole subtree.
        errorText = findFirstTextView(getChildAt(1));
        noWifiText = findFirstTextView(getChildAt(0));
        if (errorText == null)
            errorText = findViewWithTag("tv_error");

        if (noWifiText == null)
            noWifiText = findViewWithTag("tv_no_wifi");

        if (tintColor != 0x000000) {
            DrawableTintUtil.setTextColorAndCompoundTint(noWifiText, tintColor);
            DrawableTintUtil.setTextColorAndCompoundTint(errorText, tintColor);
        }

        if (!TextUtils.isEmpty(text) && errorText != null)
            errorText.setText(text);

        // The drawable goes in the top slot and keeps the existing left, right and bottom ones;
        // its bounds are set first because setCompoundDrawables uses them as given, and default
        // empty bounds would draw nothing.
        if (drawable != null && errorText != null) {
            Drawable[] drawables = errorText.getCompoundDrawables();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            errorText.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
        }

        // Posted so that it runs once the view sits in its parent; the AppBarLayout height it
        // reads is whatever that view's latest layout produced, which is 0 if it has not been laid
        // out yet.
        post(this::adjustForAppBar);
    }

    /**
     * A null view skips the call; listener must be non-null, which both setters check before
     * registering.
     */
    private void invokeClick(View view, OnClickListener listener) {
        if (view != null)
            listener.onClick(view);
    }

    /**
     * Keeps a sibling AppBarLayout expanded and pads the children by its height,
     * or by the action bar height when inCoordinatorLayout is set.
     */
    private void adjustForAppBar() {
        final ViewGroup parent = (ViewGroup) getParent();

        // Only the first AppBarLayout among the siblings is handled: it is locked expanded and its
        // current height becomes extra bottom padding, so a 168 px app bar gives each panel this
        // layout's bottom padding plus 168.
        if (getParent() instanceof CoordinatorLayout) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view instanceof AppBarLayout) {
                    setAppBarLocked((AppBarLayout) view, true);

                    setBottomPadding(view.getHeight());

                    break;
                }
            }
        } else if (inCoordinatorLayout) {
            // Reached when the parent is not a CoordinatorLayout but the attribute says the layout
            // sits inside one.
            int actionbar_height = DisplayUtil.getActionBarHeight(getContext());
            setBottomPadding(actionbar_height);
        }
    }

    /**
     * The three click wrappers all defer to performDelayedClick with the clicked view, so they
     * behave identically.
     */
    private void retryButtonClicked(OnClickListener onClickListener, View view) {
        performDelayedClick(view, onClickListener);
    }

    private void noWifiClicked(OnClickListener onClickListener, View view) {
        performDelayedClick(view, onClickListener);
    }

    private void errorClicked(OnClickListener onClickListener, View view) {
        performDelayedClick(view, onClickListener);
    }

    /**
     * Overwrites each panel's own padding with this layout's padding plus the extra bottom amount,
     * so repeated calls do not add up: with this layout padded 16 on every side and 56 extra, each
     * panel gets 16, 16, 16, 72. Expects at least three children, which init adds.
     */
    private void setBottomPadding(int padding_bottom) {
        for (int i = 0; i < 3; i++)
            getChildAt(i).setPadding(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom() + padding_bottom
            );
    }

    private void setAppBarDragCallback(AppBarLayout appBarLayout, AppBarLayout.Behavior.DragCallback dragCallback) {
        // Expects the AppBarLayout's layout params to be CoordinatorLayout ones, as under
        // adjustForAppBar; a missing behavior leaves dragging unchanged.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null)
            behavior.setDragCallback(dragCallback);
    }

    public interface ConfigurationChangedListener {
    }

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void performDelayedClick(View view, OnClickListener onClickListener) {
        // Shows the loading panel immediately; the listener runs 500 ms later with the view that
        // was clicked, and each click posts its own delayed call.
        showLoading();
        postDelayed(() -> invokeClick(view, onClickListener), 500);
    }

    /**
     * When an attribute is missing, each ID falls back to the field's current value, which is -1
     * unless a subclass changed it.
     */
    protected void loadLayoutIds(TypedArray a) {
        noWifiLayoutId = a.getResourceId(R.styleable.LoadingLayout_layout_no_wifi, noWifiLayoutId);
        errorLayoutId = a.getResourceId(R.styleable.LoadingLayout_layout_error, errorLayoutId);
        loadingLayoutId = a.getResourceId(R.styleable.LoadingLayout_layout_loading, loadingLayoutId);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides every child except the last; with only the three built-in panels this leaves
        // loading visible as the start state. Only XML inflation calls this, so a layout built in
        // code starts with all three panels visible.
        for (int i = 0; i < getChildCount() - 1; i++)
            getChildAt(i).setVisibility(GONE);
    }

    /**
     * Shows index 2 and hides every other child, including any children added after the three
     * panels.
     */
    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            if (i == 2) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * Attaches only to direct Button children of the no-wifi and error panels and replaces their
     * listeners; a null listener is ignored rather than clearing earlier ones.
     */
    public void setButtonRetryClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            for (int i = 0; i < 2; i++) {
                final View v = getChildAt(i);
                if (v instanceof ViewGroup) {
                    ViewGroup v2 = (ViewGroup) v;
                    for (int j = 0, n = v2.getChildCount(); j < n; j++) {
                        final View v3 = v2.getChildAt(j);
                        if (v3 instanceof Button)
                            v3.setOnClickListener(view -> retryButtonClicked(onClickListener, view));
                    }
                }
            }
        }
    }

    /**
     * Makes each whole panel clickable; a null listener leaves any existing listeners in place.
     */
    public void setRetryClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            getChildAt(0).setOnClickListener(view -> noWifiClicked(onClickListener, view));
            getChildAt(1).setOnClickListener(view -> errorClicked(onClickListener, view));
        }
    }

    /*
     * Applies the tint color to the no-wifi and error texts.
     * */
    public void setTintColor(int color) {
        tintColor = color;

        // Each text is skipped when its panel had no TextView to find.
        if (noWifiText != null)
            DrawableTintUtil.setTextColorAndCompoundTint(noWifiText, color);

        if (errorText != null)
            DrawableTintUtil.setTextColorAndCompoundTint(errorText, color);
    }
}

/*
 * A FrameLayout that switches between three state views and its own content. The constructor
 * inflates a no-network layout, a no-data/error layout and a loading layout into it, in that
 * order, ahead of any children declared in XML. So indices 0, 1 and 2 are the states and higher
 * indices are content. Each show method makes exactly one of these groups visible, and the is
 * methods read visibility by the same indices. A task posted after construction checks the parent:
 * inside a CoordinatorLayout it stops the first AppBarLayout from being dragged and pads the state
 * views by that app bar's height.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class LoadingLayout extends FrameLayout {
    /**
     * Static, so it applies to every LoadingLayout built after setDefaultInitializer. It runs
     * before attributes are read and before the state layouts are inflated.
     */
    protected static ViewInitializer sInitializer;
    /**
     * Fallback layout ids, used when the matching attributes are not set.
     */
    protected int mLayoutIdNoWifi = 2131493053;
    protected int mLayoutIdNoData = 2131493051;
    protected int layoutIdLoading = 2131493050;
    /**
     * Taken from the attribute at index 2. When the parent is not a CoordinatorLayout, this flag
     * still adds padding equal to the action bar height.
     */
    private boolean isInCoordinatorLayout;
    private TextView mTvNoData, mTvNoWifi;
    /**
     * Transparent means "no tint": init skips tinting for it, but setTintColor applies whatever it
     * is given.
     */
    private int mTintColor = Color.TRANSPARENT;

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

    /**
     * First expands the app bar with animation. The tag stores a Boolean recording whether
     * dragging is already blocked; a missing or non-Boolean tag counts as not blocked, and a
     * request matching the stored state returns at once. The new drag callback is applied
     * immediately if the app bar has been laid out, or otherwise on its next global layout.
     */
    private void forbidAppBarScroll(final AppBarLayout appBar, boolean forbid) {
        appBar.setExpanded(true, true);
        boolean isForbidden;
        try {
            isForbidden = appBar.getTag() != null && (boolean) appBar.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            isForbidden = false;
        }
        if (forbid == isForbidden) return;
        if (forbid) {
            if (ViewCompat.isLaidOut(appBar)) {
                setAppBarDragCallback(appBar, new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so it fires only once.
                        appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(appBar, new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
            isForbidden = true;
        } else {
            if (ViewCompat.isLaidOut(appBar)) {
                setAppBarDragCallback(appBar, null);
            } else {
                appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(appBar, null);
                    }
                });
            }
            isForbidden = false;
        }
        // Storing the state lets repeated calls return at the early check.
        appBar.setTag(isForbidden);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        isInCoordinatorLayout = false;
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
        // Attributes are read by index: 2 is the coordinator flag, 3 to 5 are the layout ids, 6 is
        // the tint, 1 is the no-data text and 0 is the no-data icon.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);
        String noDataText = null;
        Drawable iconDrawable = null;
        if (ta != null) {
            isInCoordinatorLayout = ta.getBoolean(2, false);
            getLayoutsId(ta);
            mTintColor = ta.getColor(6, Color.TRANSPARENT);
            noDataText = ta.getString(1);
            iconDrawable = ta.getDrawable(0);
            ta.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The inflation order sets the child indices that every show, is and retry method depends
        // on.
        inflater.inflate(mLayoutIdNoWifi, this, true);
        inflater.inflate(mLayoutIdNoData, this, true);
        inflater.inflate(layoutIdLoading, this, true);

        // Looked up across all three inflated layouts. These are null if a custom layout lacks the
        // id.
        mTvNoData = findViewById(org.lorsavan.utils.R.id.tv_no_data);
        mTvNoWifi = findViewById(org.lorsavan.utils.R.id.tv_no_wifi);

        if (mTintColor != Color.TRANSPARENT) {
            DrawableTintUtil.setTextColorAndCompoundTint(mTvNoWifi, mTintColor);
            DrawableTintUtil.setTextColorAndCompoundTint(mTvNoData, mTintColor);
        }

        if (!TextUtils.isEmpty(noDataText)) {
            mTvNoData.setText(noDataText);
        }
        if (iconDrawable != null) {
            mTvNoData.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        }
        // Posted so it runs once the view is attached and the parent and its siblings can be
        // inspected. Only the first AppBarLayout child of the parent is handled.
        post(() -> {
            ViewGroup viewGroup = (ViewGroup) LoadingLayout.this.getParent();
            if (LoadingLayout.this.getParent() instanceof CoordinatorLayout) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View v = viewGroup.getChildAt(i);
                    if (v instanceof AppBarLayout) {
                        forbidAppBarScroll((AppBarLayout) v, true);
                        offsetChildsPadding(v.getHeight());
                        break;
                    }
                }
            } else if (LoadingLayout.this.isInCoordinatorLayout) {
                offsetChildsPadding(DisplayUtil.getActionBarHeight(LoadingLayout.this.getContext()));
            }
        });
    }

    /**
     * Gives the three state views this layout's own left, top and right padding, and its bottom
     * padding plus top. For example, with zero padding and a 168px app bar, each state view gets
     * 168px of bottom padding.
     */
    private void offsetChildsPadding(int top) {
        for (int i = 0; i < 3; i++) {
            getChildAt(i).setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + top);
        }
    }

    private void setAppBarDragCallback(AppBarLayout appBar, AppBarLayout.Behavior.DragCallback callback) {
        // Assumes the app bar's layout params are CoordinatorLayout.LayoutParams. If it has no
        // behavior, nothing is changed.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(callback);
        }
    }

    public static void setDefaultInitializer(ViewInitializer defaultInitializer) {
        sInitializer = defaultInitializer;
    }

    protected void getLayoutsId(TypedArray ta) {
        mLayoutIdNoWifi = ta.getResourceId(5, mLayoutIdNoWifi);
        mLayoutIdNoData = ta.getResourceId(3, mLayoutIdNoData);
        layoutIdLoading = ta.getResourceId(4, layoutIdLoading);
    }


    public boolean isErroring() {
        return getChildAt(1) != null && getChildAt(1).getVisibility() == VISIBLE;
    }

    public boolean isLoading() {
        return getChildAt(2) != null && getChildAt(2).getVisibility() == VISIBLE;
    }

    public boolean isNoWifi() {
        return getChildAt(0) != null && getChildAt(0).getVisibility() == VISIBLE;
    }


    public boolean isShowContent() {
        // Reads children 0 to 2 without null checks, so it needs the three state views to exist.
        return getChildAt(0).getVisibility() == GONE && getChildAt(1).getVisibility() == GONE && getChildAt(2).getVisibility() == GONE;
    }

    /**
     * By this point the three state views come first and the XML children follow. Every child
     * except the last is hidden, so with one content child only the content stays visible at
     * start.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the id and returns this for chaining.
     */
    public LoadingLayout setError(int resId) {
        this.mLayoutIdNoData = resId;
        return this;
    }

    /**
     * Replaces the top icon and the text of the no-data view in place.
     */
    public LoadingLayout setError(@DrawableRes int resDrawable, @StringRes int resString) {
        Drawable drawable = getResources().getDrawable(resDrawable);
        mTvNoData.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mTvNoData.setText(resString);
        return this;
    }

    public LoadingLayout setNoWifi(int resId) {
        this.mLayoutIdNoWifi = resId;
        return this;
    }

    /**
     * A null listener is ignored and earlier listeners are kept. For the no-network and error
     * views, the listener goes on a btn_retry view if one exists, and otherwise on the whole state
     * view.
     */
    public void setRetryClickListener(OnClickListener retryListener) {
        if (retryListener != null) {
            View vNoWifi = getChildAt(0).findViewById(org.lorsavan.utils.R.id.btn_retry);
            if (null != vNoWifi) {
                vNoWifi.setOnClickListener(retryListener);
            } else {
                getChildAt(0).setOnClickListener(retryListener);
            }

            View vError = getChildAt(1).findViewById(org.lorsavan.utils.R.id.btn_retry);
            if (null != vError) {
                vError.setOnClickListener(retryListener);
            } else {
                getChildAt(1).setOnClickListener(retryListener);
            }
        }
    }

    /**
     * Applied at once to whichever text views were found.
     */
    public void setTintColor(@ColorInt int tintColor) {
        this.mTintColor = tintColor;
        if (mTvNoWifi != null) {
            DrawableTintUtil.setTextColorAndCompoundTint(mTvNoWifi, mTintColor);
        }
        if (mTvNoData != null) {
            DrawableTintUtil.setTextColorAndCompoundTint(mTvNoData, mTintColor);
        }
    }

    /**
     * Hides the three state views and shows every child from index 3 up, so all content children
     * reappear.
     */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i > 2) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only child 1, the no-data/error view, and hides every other child, including content.
     */
    public void showError() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == 1) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only child 2, the loading view.
     */
    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == 2) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only child 0, the no-network view.
     */
    public void showNoWifi() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == 0) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Wraps the Material BottomSheetDialog so subclasses get a themed background, a sheet capped at
 * 60% of the real screen height, a 608dp width on tablets, and dismissal when the sheet is swiped
 * hidden. onCreate finds the design_bottom_sheet container, applies the background, sets the
 * heights and then attaches the hide callback. Height setters called before onCreate only store
 * their value. Subclasses build their content in initView.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;

import app.util.DisplayUtil;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    /**
     * One instance serves every call to setBottomSheetCallback. On STATE_HIDDEN it dismisses the
     * dialog, then puts the behavior back to collapsed so this dialog instance does not reopen
     * with its sheet still hidden.
     */
    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // 这里是bottomSheet 状态的改变回调
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                //重新设置其状态为STATE_COLLAPSED
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };
    /**
     * Cached by getBottomSheetBehavior; it stays null until the design_bottom_sheet view exists in
     * the window.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private int mMaxHeight;
    private int mPeekHeight;
    /**
     * Real screen height in pixels, read in onCreate just before setHeight derives both sizes from
     * it; 0 until then.
     */
    public int height;
    /**
     * Set in onCreate before setHeight runs, so from then on the public setters apply their value
     * at once instead of only storing it.
     */
    private boolean mCreated;
    private View mView;
    private Window mWindow;
    protected Activity mActivity;

    public BaseBottomSheetDialog(Activity activity) {
        super(activity);
        // Captured once; every window lookup and size change below goes through it.
        mWindow = getWindow();
        mActivity = activity;
    }

    @Nullable
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (mBottomSheetBehavior != null){
            return mBottomSheetBehavior;
        }
        // On a cache miss the container is looked up again, so a null result is retried on the
        // next call rather than remembered.
        View view = mWindow.findViewById(R.id.design_bottom_sheet);
        if (view == null) {
            return null;
        }
        mBottomSheetBehavior = BottomSheetBehavior.from(view);
        return mBottomSheetBehavior;
    }

    private void setBottomSheetCallback() {
        if (getBottomSheetBehavior() != null){
            mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be true before setHeight below; otherwise the private appliers would not run and
        // the heights would stay unapplied.
        mCreated = true;
        if (mWindow != null) {
            // bottom sheet container
            mView = mWindow.findViewById(R.id.design_bottom_sheet);
            setBackView(ThemeUtils.getDrawable(R.drawable.shape_back),true);
        }
        // Example: a 2000 px screen gives peek and max heights of 1200 px.
        height = App.getInstance().getRealScreenHeight();
        setHeight();
        setBottomSheetCallback();
        // Runs after setHeight, so on tablets the width set here replaces the full width that
        // setMaxHeight gave the window layout.
        if (App.getInstance().isTablet()){
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width= DisplayUtil.dpToPx(608.0F);
            getWindow().setAttributes(attributes);
        }
    }

    public void setBackView(Drawable back,boolean shadowEnable){
        if (mView != null) {
            // mutate keeps this drawable's state from being shared with other users of the same
            // resource. The background dim is removed only when shadowEnable is false, and
            // onCreate passes true. Before onCreate mView is null and nothing happens.
            mView.setBackground(back.mutate());
            if (!shadowEnable)
                mWindow.setDimAmount(0f);
        }
    }

    /**
     * Peek and max are both 60% of height, truncated by the int cast, so the collapsed sheet
     * already shows its full allowed height.
     */
    protected void setHeight(){
        setPeekHeight((int) (height * 0.6));
        setMaxHeight((int) (height * 0.6));
    }

    /**
     * Before onCreate the value is only stored, and onCreate's setHeight then overwrites it unless
     * a subclass overrides setHeight.
     */
    public void setMaxHeight(int height) {
        mMaxHeight = height;
        if (mCreated) {
            setMaxHeight();
        }
    }

    public void setPeekHeight(int height) {
        mPeekHeight = height;
        if (mCreated) {
            setPeekHeight();
        }
    }

    /**
     * Non-positive values are ignored. Width -1 is MATCH_PARENT, and bottom gravity keeps the
     * shortened window anchored to the screen bottom.
     */
    private void setMaxHeight() {
        if (mMaxHeight <= 0){
            return;
        }
        mWindow.setLayout(-1, mMaxHeight);
        mWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Skipped silently when the value is non-positive or the sheet container cannot be found yet.
     */
    private void setPeekHeight() {
        if (mPeekHeight <= 0){
            return;
        }
        if (getBottomSheetBehavior()!=null){
            mBottomSheetBehavior.setPeekHeight(mPeekHeight);
        }
    }

    /**
     * Content setup for subclasses; nothing in this class calls it.
     */
    public abstract void initView();

}

/*
 * Keeps the cursor of the focused EditText inside a NestedScrollView above the soft keyboard. On
 * construction it registers itself as the focus listener of every EditText under the scroll view.
 * After layout, it appends a spacer view to the first LinearLayout found by following first
 * children, and it starts a KeyboardHeightHelper. Keyboard-height and focus changes resize the
 * spacer and post scrollRunnable after 300 ms; that runnable scrolls by the gap between the cursor
 * line and the keyboard top, then posts itself again while the conditions hold. handler,
 * scrollRunnable and keyboardHeightHelper exist only after setupKeyboardListener runs, and destroy
 * clears them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.keyboard;

import android.app.Activity;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class ScrollContentHelper implements LifecycleObserver, View.OnFocusChangeListener {
    private Handler handler;
    private Activity activity;
    private EditText editText;
    /**
     * Twice the font's line height, set by updateTextHeight, used as a margin below the cursor
     * line.
     */
    private int textHeight;
    private NestedScrollView scrollView;
    private View bottomSpaceView;
    private int keyboardHeight;
    private Runnable scrollRunnable;
    /**
     * Starts false and becomes true only on ON_RESUME, so the repeating scroll needs a lifecycle
     * owner.
     */
    private boolean resumed;
    private LifecycleOwner lifecycleOwner;
    private KeyboardHeightHelper keyboardHeightHelper;

    public ScrollContentHelper(Fragment fragment, NestedScrollView nestedScrollView, EditText editText) {
        this.activity = fragment.getActivity();
        this.scrollView = nestedScrollView;
        this.editText = editText;
        this.lifecycleOwner = fragment;
        initScrolling();
    }

    public ScrollContentHelper(Activity activity, NestedScrollView nestedScrollView, EditText editText) {
        this.activity = activity;
        this.scrollView = nestedScrollView;
        this.editText = editText;
        if (activity instanceof LifecycleOwner)
            this.lifecycleOwner = (LifecycleOwner) activity;
        initScrolling();
    }


    private void updateBottomSpace() {
        // Grows the spacer by how far the cursor line plus margin sits below the keyboard top,
        // minus the scroll range still unused. Example: cursor bottom 1500, keyboard top 1200, max
        // range 400 and scrollY 300 give 300 - 400 + 300 = 200.
        int delta = (int) (getCursorOffset() + textHeight + getEditTextScreenY() - (App.getInstance().getRealScreenHeight() - keyboardHeight - DisplayUtil.getNavigationBarHeightReal(activity)) - getMaxScrollRange()
                + scrollView.getScrollY());
        // Clamped so the new height never goes below zero; for example, a height of 100 with a
        // delta of -250 becomes -100, which leaves 0.
        if (delta + bottomSpaceView.getLayoutParams().height < 0) {
            delta = -bottomSpaceView.getLayoutParams().height;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, bottomSpaceView.getLayoutParams().height + delta);
        bottomSpaceView.setLayoutParams(layoutParams);
    }


    /**
     * 多个输入框使用
     */
    private void scrollToEditText(EditText view) {
        // Does nothing until setupKeyboardListener has created the handler after the first layout.
        if (handler != null) {
            this.editText = view;
            // Cancels any pending scroll, so only one chain runs, and it runs for the field that
            // just gained focus.
            handler.removeCallbacks(scrollRunnable);
            updateTextHeight();
            if (bottomSpaceView != null) {
                updateBottomSpace();
            }
            handler.postDelayed(scrollRunnable, 300);
        }
    }

    private int getCursorOffset() {
        int cursorInt = editText.getSelectionStart();
        Layout layout = editText.getLayout();
        // Needs the EditText to be laid out, because TextView.getLayout returns null before then.
        int line = layout.getLineForOffset(cursorInt);
        int baseline = layout.getLineBaseline(line);
        int ascent = layout.getLineAscent(line);
        // Ascent is negative, so this sum is the top of the cursor's line within the text layout.
        int cursorY = baseline + ascent;
        return (int) (cursorY + 0.5F);
    }

    /*
     * 获取输入框在屏幕上的Y坐标
     * */
    private int getEditTextScreenY() {
        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 更新文字的高度
     */
    private void updateTextHeight() {
        // The cast happens before doubling; for example, top -20.3 and bottom 5.2 give 25.5 + 0.5,
        // truncated to 26, then doubled to 52.
        textHeight = (int) (editText.getPaint().getFontMetrics().bottom - editText.getPaint().getFontMetrics().top + 0.5f) * 2;
    }


    private float getMaxScrollRange() {
        // Child height minus the scroll view's inner height, with 0 as the floor; for example, a
        // child of 1800 in a 1000 view with 20 padding at top and bottom gives 840.
        return scrollView.getChildCount() > 0 ? Math.max(0, scrollView.getChildAt(0).getHeight() - (scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop())) : 0;
    }

    private void initScrolling() {
        // Focus listeners are attached at once, but any scrolling they cause waits for the handler
        // that is created after layout.
        registerFocusListeners(scrollView);

        //布局完成后再添加底部空间并监听键盘高度
        scrollView.post(() -> onViewLaidOut());
    }

    private void onViewLaidOut() {
        addBottomSpaceToLayout(scrollView);
        setupKeyboardListener();
    }

    private void addBottomSpace(View topContentView, View bottomContentView) {
        int[] location = new int[2];
        topContentView.getLocationOnScreen(location);
        int top = location[1];
        // The spacer fills the space from the last child's bottom to the real screen bottom, with
        // a 2 dp minimum when the content already reaches past that point.
        int height = DisplayUtil.getRealScreenHeight(activity) - top - topContentView.getHeight();
        if (height <= 0) {
            height = DisplayUtil.dpToPx(2.0F);
        }
        bottomSpaceView = new View(activity);
        bottomSpaceView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height));


        ((LinearLayout) bottomContentView).addView(bottomSpaceView);
    }

    private void onKeyboardHeightChanged(int visibleHeight, int orientation) {
        // A height of zero is only stored: nothing shrinks the spacer and nothing scrolls.
        keyboardHeight = visibleHeight;
        updateTextHeight();
        /*键盘显示时，设置键盘高度*/
        if (keyboardHeight > 0) {
            /* 增加底部空间 */
            if (bottomSpaceView != null) {
                updateBottomSpace();
            }
            /*层级滚动*/
            if (handler != null) {
                handler.postDelayed(scrollRunnable, 300);
            }
        }
    }

    private void autoScrollWithKeyboard() {
        handler.removeCallbacks(scrollRunnable);
        // Subtracting the EditText's own scrollY places a scrolled multi-line field at its visible
        // cursor position.
        int eScreenY = getCursorOffset() + textHeight + getEditTextScreenY() - editText.getScrollY();
        int keyboardTopY = App.getInstance().getRealScreenHeight() - keyboardHeight - DisplayUtil.getNavigationBarHeightReal(activity);
        /* 输入框顶部与键盘顶部的距离 */
        int delta = eScreenY - keyboardTopY;
        /* 可以上下滚动的距离 */

        int maxScrollRange = (int) (getMaxScrollRange() - scrollView.getScrollY());
        // When the remaining scroll range can't cover the gap, the spacer grows by the shortfall;
        // for example, a gap of 300 with 100 left to scroll adds 200.
        if (delta > maxScrollRange && bottomSpaceView != null) {
            int deltaFix = delta - maxScrollRange;
            //加完delta ，因为是直接设置的高度，不能是负数。
            if (deltaFix + bottomSpaceView.getLayoutParams().height < 0) {
                deltaFix = -bottomSpaceView.getLayoutParams().height;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, deltaFix + bottomSpaceView.getLayoutParams().height);
            bottomSpaceView.setLayoutParams(layoutParams);
        }

        // Only positive gaps scroll, so this never moves the content back toward the top.
        if (delta > 0 && keyboardHeight > 0) {
            scrollView.smoothScrollBy(0, delta);
        }

        // Posts itself again every 300 ms while the field keeps focus, the keyboard is up and the
        // owner is resumed; the removeCallbacks call at the top prevents duplicate chains.
        if (editText.hasFocus() && keyboardHeight > 0 && resumed) {
            if (handler != null) {
                handler.postDelayed(scrollRunnable, 300);
            }
        }
    }

    /**
     * 跟布局只能有一个布局。
     */
    private void addBottomSpaceToLayout(ViewGroup view) {
        if (view.getChildCount() == 0) {
            return;
        }
        View childView = view.getChildAt(0);
        // Follows first children down to a LinearLayout, then waits for its last child's layout
        // before measuring it and appending the spacer to that LinearLayout.
        if (childView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) childView;
            View child = linearLayout.getChildAt(linearLayout.getChildCount() - 1);
            child.post(() -> addBottomSpace(child, childView));
        } else if (childView instanceof ViewGroup) {
            addBottomSpaceToLayout((ViewGroup) childView);
        }
    }

    private void registerFocusListeners(ViewGroup rootView) {
        if (rootView.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof EditText) {
                // Only EditText views get this listener, which lets onFocusChange cast without
                // checking.
                child.setOnFocusChangeListener(this);
            } else if (child instanceof ViewGroup) {
                registerFocusListeners((ViewGroup) child);
            }
        }
    }

    private void setupKeyboardListener() {
        // Added only after layout; the lifecycle replays the events already passed, so an owner
        // that is already resumed sets resumed to true here.
        if (lifecycleOwner != null)
            this.lifecycleOwner.getLifecycle().addObserver(this);


        // Kept so that destroy dismisses it with this helper's owner, a fragment included.
        keyboardHeightHelper = new KeyboardHeightHelper(activity, (visibleHeight, orientation) -> onKeyboardHeightChanged(visibleHeight, orientation));
        keyboardHeightHelper.show();

        // Created once and reused, so that removeCallbacks always matches the instance that was
        // posted.
        if (scrollRunnable == null) {
            scrollRunnable = () -> autoScrollWithKeyboard();
        }
        if (handler == null)
            handler = new Handler();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        resumed = false;
        if (handler != null) {
            // Drops all pending scrolls; with handler set to null, scrollToEditText,
            // onKeyboardHeightChanged and resume do nothing afterwards.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        scrollRunnable = null;
        if (keyboardHeightHelper != null) {
            keyboardHeightHelper.close();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText e = (EditText) v;
        if (hasFocus) {
            scrollToEditText(e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        resumed = true;
        if (handler != null) {
            // Starts the scroll chain again, which stopped once resumed became false.
            handler.postDelayed(scrollRunnable, 300);
        }
    }
}

/*
 * A SearchView that follows the app skin and adjusts its layout for tablets and phones. The
 * constructors record whether the host is CountryPickerActivity and then call applySkin, which
 * colors the bar, cursor, icons and text from theme colors. Typing refilters the adapter and
 * toggles the clear and mic buttons. The isOnSubmitQuery flag is set by submit and close and
 * cleared by showSuggestions. setDividerAndClearHistory reads that flag, together with
 * isCountryPicker, to hide the clear-history view either fully or while keeping its space.
 * setAdapter ignores its argument and always installs a SkinSearchAdapter.
 */
package skin.support.customView.SearchView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.blankj.utilcode.util.MyanmarFont;
import com.blankj.utilcode.util.MyanmarConverter;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.b_2;
import com.lapism.searchview.SearchAnimator;

import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.more.CountryPickerActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;
import skin.support.utils.SkinViewUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinableSearchView extends SearchView implements SkinCompatSupportable {

    public SkinableSearchView(Context context) {
        this(context, null);
    }

    public SkinableSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinableSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after super(...) returns, so this assignment overwrites the false
        // initializer. Any code that ran inside the base constructor saw false.
        isCountryPicker = context instanceof CountryPickerActivity;
        // applySkin dereferences mLinearLayout, mSearchEditText and the image views, so it can
        // only run once super(...) has returned.
        applySkin();
    }

    public SkinableSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        isCountryPicker = context instanceof CountryPickerActivity;
        applySkin();
    }

    /**
     * Read by setDividerAndClearHistory to choose GONE over INVISIBLE.
     */
    boolean isCountryPicker = false;

    @Override
    public void applySkin() {
        // Two theme colors are read: one for icons and hint, one for the arrow, buttons and text.
        int arrowIconColor = ThemeUtils.getColor(2131034752);
        int itemIconColor = ThemeUtils.getColor(2131034746);
        setIconColor(itemIconColor);
        setHintColor(itemIconColor);

        GradientDrawable gradientDrawable;
        // With neither a background theme nor a night skin, the bar is flat white, and the theme
        // arrow color is replaced by the fixed 0xFF29323C. Otherwise the bar gets a top-left to
        // bottom-right gradient of two theme colors.
        if (!SkinCompatManager.getInstance().isBackgroundTheme() && !SkinCompatManager.getInstance().isNightSkin()) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            0xFFFFFFFF,
                            0xFFFFFFFF
                    });
            arrowIconColor = 0xFF29323C;
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{
                            ThemeUtils.getColor(2131034703),
                            ThemeUtils.getColor(2131034701)
                    });
        }
        mLinearLayout.setBackground(gradientDrawable);

        int cursorColor = ThemeUtils.getColor(2131034613);
        SkinViewUtils.setCursorDrawable(mSearchEditText, cursorColor);

        DrawableTintUtil.setTint(mImageViewArrow.getDrawable(), arrowIconColor);
        DrawableTintUtil.setTint(mImageViewClear.getDrawable(), arrowIconColor);
        DrawableTintUtil.setTint(mImageViewMic.getDrawable(), arrowIconColor);

        // The setTextColor override below only stores mTextColor, so the edit text and
        // clear-history text are colored directly.
        setTextColor(arrowIconColor);
        mClearHistory.setTextColor(arrowIconColor);
        mSearchEditText.setTextColor(arrowIconColor);
    }

    @Override
    protected void initView() {
        // super.initView() runs first because the code below changes layout params of the views it
        // sets up.
        super.initView();

        if (App.getInstance().isTablet()) {
            int buttonWidth = DisplayUtil.dpToPx(72);
            mImageViewArrow.getLayoutParams().width = buttonWidth;
            mImageViewClear.getLayoutParams().width = buttonWidth;
            mImageViewMic.getLayoutParams().width = buttonWidth;
            WindowUtils.setRelativePadding(mSearchEditText, DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(16), 0);

            // Only tablets change the bar height, to 62dp; phones keep the height from the layout.
            mLinearLayout.getLayoutParams().height = DisplayUtil.dpToPx(62);
        } else {
            int buttonWidth = DisplayUtil.dpToPx(56);
            mImageViewArrow.getLayoutParams().width = buttonWidth;
            mImageViewClear.getLayoutParams().width = buttonWidth;
            mImageViewMic.getLayoutParams().width = buttonWidth;
            WindowUtils.setRelativePadding(mSearchEditText, 0, 0, DisplayUtil.dpToPx(16), 0);
        }

        mLinearLayout.setElevation(DisplayUtil.dpToPx(4));
        mViewDivider.setVisibility(GONE);
        mCardView.setBackgroundColor(Color.TRANSPARENT);
        setShadow(false);
        setAnimationDuration(0);

        mSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mClearHistory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    @Override
    public void setTheme() {
        // ignore
    }

    @Override
    public void setHint(int resId) {
        if (LocaleUtil.isMyanmar() && !MyanmarFont.INSTANCE.isUnicode()) {
            // Passes a CharSequence, so this calls the other setHint overload rather than
            // recursing into this int version.
            setHint(MyanmarConverter.toDisplay(getContext(), getContext().getString(resId)));
        } else {
            super.setHint(resId);
        }
    }

    @Override
    protected boolean needTrimQueryStr() {
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence newText) {

        // The query is taken from the edit field, not from newText. A null field text returns
        // early, before mQuery is used and before mOldQuery is updated.
        CharSequence text = mSearchEditText.getText();
        mQuery = text;
        if (text == null) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.getFilter().filter(text);
        }

        if (!TextUtils.isEmpty(mQuery)) {
            mImageViewClear.setVisibility(VISIBLE);
            // The mic is swapped with the clear button only when voice is enabled; otherwise its
            // visibility is left alone.
            if (mVoice) {
                mImageViewMic.setVisibility(GONE);
            }
        } else {
            mImageViewClear.setVisibility(GONE);
            if (mVoice) {
                mImageViewMic.setVisibility(VISIBLE);
            }
        }

        // The listener fires only when newText differs from the last seen value. TextUtils.equals
        // handles a null mOldQuery, so the first change always fires. Setting "ab" twice in a row
        // fires once.
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQuery)) {
            mOnQueryChangeListener.onQueryTextChange(text.toString());
        }
        mOldQuery = newText.toString();

    }

    @Override
    protected void onSubmitQuery() {
        CharSequence query = mSearchEditText.getText();
        // Whitespace-only input such as "   " trims to empty, so nothing is submitted and the flag
        // stays unchanged.
        if (query != null && !TextUtils.isEmpty(query.toString().trim())) {
            super.onSubmitQuery();
            isOnSubmitQuery = true;
        }
    }

    /**
     * Defaults to false; true after a submit or close and reset by showSuggestions.
     */
    boolean isOnSubmitQuery;

    @Override
    public void close(boolean animate) {
        super.close(animate);
        isOnSubmitQuery = true;
    }

    @Override
    protected void setDividerAndClearHistory() {
        // A visible list with at least one item always shows clear-history, whatever the flags
        // are.
        if (mRecyclerView.getVisibility() == VISIBLE) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                mClearHistory.setVisibility(VISIBLE);
                return;
            }
        }
        // After a submit or close, or inside the country picker, clear-history is removed from
        // layout. Otherwise it is only hidden and keeps its space.
        if (isOnSubmitQuery || isCountryPicker) {
            mClearHistory.setVisibility(GONE);
        } else {
            mClearHistory.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setIconColor(int itemIconColor) {
        super.setIconColor(itemIconColor);
        // Also kept in mItemIconColor, alongside what the base setIconColor does.
        mItemIconColor = itemIconColor;
    }

    @Override
    public void setTextColor(int textColor) {
        // Deliberately does not call super; the value is only stored here.
        mTextColor = textColor;
    }

    @Override
    public void setAdapter(b_2 adapter) {
        // The adapter argument is ignored, so every call creates a fresh SkinSearchAdapter and
        // drops the previous one.
        mAdapter = new SkinSearchAdapter(mContext);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSearchItemClickListener(new b_2.b_3() {
            @Override
            public void a(View view, int position, boolean isHistory) {
                // An empty list or a position of -1 is ignored, so a click on a row that is being
                // removed does nothing.
                if (mAdapter.getItemCount() != 0 && position != -1) {
                    setQuery(((SearchItem) mAdapter.getResultList().get(position)).b(), isHistory);
                }
            }
        });
    }

    @Override
    public void showSuggestions() {
        if (mAdapter != null) {
            mAdapter.getFilter().filter(mQuery);
            mRecyclerView.setVisibility(VISIBLE);
            SearchAnimator.fadeIn(mRecyclerView, mAnimationDuration);
        }
        // Cleared so that an empty list shown after this hides clear-history as INVISIBLE rather
        // than GONE.
        isOnSubmitQuery = false;
    }
}

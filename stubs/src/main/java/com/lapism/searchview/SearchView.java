// Stand-in for lapism SearchView (com.lapism.searchview, not served): a search bar with back, voice and clear buttons, query listeners and a list of past queries.
package com.lapism.searchview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends FrameLayout {
    /** Request code of the voice search; the host's onActivityResult hands the result to setQuery. */
    public static final int SPEECH_REQUEST_CODE = 100;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnOpenCloseListener {
        boolean onClose();

        boolean onOpen();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    protected static int mIconColor = 0xFF757575;
    protected static int mTextColor = 0xFF212121;
    protected static int mItemIconColor = 0xFF757575;

    protected final Context mContext;
    protected FrameLayout mCardView;
    protected LinearLayout mLinearLayout;
    protected ImageView mImageViewArrow;
    protected EditText mSearchEditText;
    protected ImageView mImageViewMic;
    protected ImageView mImageViewClear;
    protected View mViewDivider;
    protected RecyclerView mRecyclerView;
    protected TextView mClearHistory;
    protected b_2 mAdapter;
    protected CharSequence mQuery = "";
    protected CharSequence mOldQuery = "";
    protected boolean mVoice;
    protected long mAnimationDuration = 300;
    protected OnQueryTextListener mOnQueryChangeListener;
    protected OnOpenCloseListener mOnOpenCloseListener;
    protected OnMenuClickListener mOnMenuClickListener;
    private int mDatabaseKey;
    private Activity mVoiceActivity;
    private Fragment mVoiceFragment;
    private boolean mShadow = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
        setTheme();
        setAdapter(new b_2(context));
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    protected void initView() {
        mCardView = new FrameLayout(mContext);
        addView(mCardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        mCardView.addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

        mImageViewArrow = button(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        int backId = getResources().getIdentifier("search_back", "id", mContext.getPackageName());
        mImageViewArrow.setId(backId != 0 ? backId : View.generateViewId());
        mImageViewArrow.setOnClickListener(v -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick();
            } else {
                close(true);
            }
        });
        mLinearLayout.addView(mImageViewArrow, new LinearLayout.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));

        mSearchEditText = new EditText(mContext);
        mSearchEditText.setBackground(null);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchView.this.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSubmitQuery();
                return true;
            }
            return false;
        });
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSuggestions();
            }
        });
        mLinearLayout.addView(mSearchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mImageViewMic = button(androidx.appcompat.R.drawable.abc_ic_voice_search_api_material);
        mImageViewMic.setVisibility(GONE);
        mImageViewMic.setOnClickListener(v -> startVoice());
        mLinearLayout.addView(mImageViewMic, new LinearLayout.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));

        mImageViewClear = button(androidx.appcompat.R.drawable.abc_ic_clear_material);
        mImageViewClear.setVisibility(GONE);
        mImageViewClear.setOnClickListener(v -> mSearchEditText.setText(""));
        mLinearLayout.addView(mImageViewClear, new LinearLayout.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));

        mViewDivider = new View(mContext);
        mViewDivider.setBackgroundColor(0x1F000000);
        mViewDivider.setVisibility(GONE);
        column.addView(mViewDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setVisibility(GONE);
        // suggestions arrive from a Filter after the call that asked for them: refresh the row under them on each layout
        mRecyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> v.post(this::setDividerAndClearHistory));
        column.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mClearHistory = new TextView(mContext);
        mClearHistory.setText("Clear history");
        mClearHistory.setGravity(Gravity.CENTER);
        mClearHistory.setPadding(0, dp(12), 0, dp(12));
        mClearHistory.setVisibility(GONE);
        mClearHistory.setOnClickListener(v -> {
            if (mAdapter != null) {
                mAdapter.clearHistory();
            }
            setDividerAndClearHistory();
        });
        column.addView(mClearHistory, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView button(int drawable) {
        ImageView view = new ImageView(mContext);
        view.setImageResource(drawable);
        view.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }

    /** The default light colours. */
    public void setTheme() {
        mCardView.setBackgroundColor(0xFFFFFFFF);
        setIconColor(mIconColor);
        setHintColor(0xFF9E9E9E);
        setTextColor(mTextColor);
    }

    public static int getIconColor() {
        return mIconColor;
    }

    public static int getTextColor() {
        return mTextColor;
    }

    public static int getItemIconColor() {
        return mItemIconColor;
    }

    public void setIconColor(int color) {
        mIconColor = color;
        mImageViewArrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mImageViewMic.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mImageViewClear.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mSearchEditText.setTextColor(color);
        mClearHistory.setTextColor(color);
    }

    public void setHintColor(int color) {
        mSearchEditText.setHintTextColor(color);
    }

    public void setHint(int resId) {
        mSearchEditText.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        mSearchEditText.setHint(hint);
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
        mCardView.setElevation(shadow ? dp(2) : 0);
    }

    public void setAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public void setAdapter(b_2 adapter) {
        mAdapter = adapter;
        mAdapter.setDatabaseKey(mDatabaseKey);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnSearchItemClickListener((view, position, isHistory) -> {
            if (position >= 0 && position < mAdapter.getItemCount()) {
                setQuery(mAdapter.getResultList().get(position).b(), true);
            }
        });
    }

    public b_2 getAdapter() {
        return mAdapter;
    }

    /** Past queries are kept per key. */
    public void setSearchDbKey(int key) {
        mDatabaseKey = key;
        if (mAdapter != null) {
            mAdapter.setDatabaseKey(key);
        }
    }

    public void setVoice(boolean voice, Activity activity) {
        mVoice = voice;
        mVoiceActivity = activity;
        mVoiceFragment = null;
        updateVoice();
    }

    public void setVoice(boolean voice, Fragment fragment) {
        mVoice = voice;
        mVoiceFragment = fragment;
        mVoiceActivity = null;
        updateVoice();
    }

    private void updateVoice() {
        boolean available = mVoice && !mContext.getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        mVoice = available;
        mImageViewMic.setVisibility(available && TextUtils.isEmpty(mSearchEditText.getText()) ? VISIBLE : GONE);
    }

    private void startVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            if (mVoiceFragment != null) {
                mVoiceFragment.startActivityForResult(intent, SPEECH_REQUEST_CODE);
            } else if (mVoiceActivity != null) {
                mVoiceActivity.startActivityForResult(intent, SPEECH_REQUEST_CODE);
            }
        } catch (ActivityNotFoundException ignored) {
            mImageViewMic.setVisibility(GONE);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        mOnOpenCloseListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public CharSequence getQuery() {
        return mSearchEditText.getText();
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchEditText.setText(query);
        if (query != null) {
            mSearchEditText.setSelection(mSearchEditText.length());
            mQuery = query;
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    protected boolean needTrimQueryStr() {
        return false;
    }

    protected void onTextChanged(CharSequence newText) {
        mQuery = newText;
        if (mAdapter != null) {
            mAdapter.getFilter().filter(newText);
        }
        boolean empty = TextUtils.isEmpty(newText);
        mImageViewClear.setVisibility(empty ? GONE : VISIBLE);
        if (mVoice) {
            mImageViewMic.setVisibility(empty ? VISIBLE : GONE);
        }
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQuery)) {
            mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
        mOldQuery = newText.toString();
    }

    /** Keeps the query in the history and tells the listener; the suggestions close unless the listener handled it. */
    protected void onSubmitQuery() {
        CharSequence query = mSearchEditText.getText();
        if (query == null) {
            return;
        }
        String text = needTrimQueryStr() ? query.toString().trim() : query.toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.addHistory(text);
        }
        if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(text)) {
            close(false);
        }
    }

    /**
     * The animate argument is ignored in this stub, so opening always happens at once, while the
     * library uses it to choose between an animated reveal and an immediate show.
     */
    public void open(boolean animate) {
        setVisibility(VISIBLE);
        mSearchEditText.requestFocus();
        showKeyboard();
        showSuggestions();
        if (mOnOpenCloseListener != null) {
            mOnOpenCloseListener.onOpen();
        }
    }

    /**
     * The animate argument is ignored here as well, so closing never plays an animation as the
     * library's animated close does.
     */
    public void close(boolean animate) {
        hideKeyboard();
        mSearchEditText.clearFocus();
        mRecyclerView.setVisibility(GONE);
        mViewDivider.setVisibility(GONE);
        setDividerAndClearHistory();
        if (mOnOpenCloseListener != null) {
            mOnOpenCloseListener.onClose();
        }
    }

    public boolean isSearchOpen() {
        return mRecyclerView.getVisibility() == VISIBLE;
    }

    public void showSuggestions() {
        if (mAdapter != null) {
            mAdapter.getFilter().filter(mQuery);
            mRecyclerView.setVisibility(VISIBLE);
            SearchAnimator.fadeIn(mRecyclerView, mAnimationDuration);
        }
        setDividerAndClearHistory();
    }

    /** The clear-history row shows while past queries are listed. */
    protected void setDividerAndClearHistory() {
        boolean listed = mRecyclerView.getVisibility() == VISIBLE && mAdapter != null && mAdapter.getItemCount() > 0;
        mViewDivider.setVisibility(listed ? VISIBLE : GONE);
        mClearHistory.setVisibility(listed ? VISIBLE : GONE);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }
}

/*
 * Reacts to text insertions in an EditText through d_2 calls, choosing the call from the value
 * d_2.b().d() returns. All work happens in onTextChanged. setEnabled toggles processing and, when
 * turning it back on, reprocesses the whole editable. A lazily made EditTextInitCallback is handed
 * to d_2.b().s, and its b() reprocesses the view, which it holds only weakly.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.d_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;

    private final boolean allowUnloaded;

    private d_2.e_2 initCallback;

    private boolean enabled;

    /**
     * Defaults of Integer.MAX_VALUE and 0 are passed through to d_2.b().r on each processed
     * insertion.
     */
    private int maxEmojiCount;

    private int minEmojiCount;

    EmojiTextWatcher(EditText editText, boolean processTextViewOnEnabledChange) {
        this.maxEmojiCount = Integer.MAX_VALUE;
        this.minEmojiCount = 0;
        this.editText = editText;
        this.allowUnloaded = processTextViewOnEnabledChange;
        this.enabled = true;
    }

    /**
     * Created on first need and then reused, so the same object goes to d_2.b().s and later to
     * d_2.b().t.
     */
    private d_2.e_2 getInitCallback() {
        if (this.initCallback == null)
            this.initCallback = new EditTextInitCallback(this.editText);
        return this.initCallback;
    }

    /**
     * Acts only when emojiReplaceStrategy is 1 and the view is non-null and attached. The
     * selection is saved before d_2.b().o runs on the editable and restored afterwards with
     * EmojiInputFilter.updateSelection.
     */
    static void reprocessEditText(EditText editText, int emojiReplaceStrategy) {
        if (emojiReplaceStrategy == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            d_2.b().o(editable);
            EmojiInputFilter.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    private boolean shouldSkipProcessing() {
        return (!this.enabled || (!this.allowUnloaded && !d_2.h()));
    }

    @Override
    public void afterTextChanged(Editable s) {}

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (this.initCallback != null)
                d_2.b().t(this.initCallback);
            this.enabled = enabled;
            if (this.enabled)
                reprocessEditText(this.editText, d_2.b().d());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.isInEditMode())
            return;
        if (shouldSkipProcessing())
            return;
        // Skips changes that remove more characters than they add, such as replacing 3 characters
        // with 1.
        if (before > count)
            return;
        if (!(charSequence instanceof Spannable))
            return;
        int emojiReplaceStrategy = d_2.b().d();
        // A value of 1 passes the range start to start + count to d_2.b().r. Values 0 and 3 fall
        // through to handing over the init callback, and any other value returns without action.
        if (emojiReplaceStrategy != 0) {
            if (emojiReplaceStrategy != 1) {
                if (emojiReplaceStrategy != 3)
                    return;
            } else {
                d_2.b().r((Spannable)charSequence, start, start + count, this.maxEmojiCount, this.minEmojiCount);
                return;
            }
        }
        d_2.b().s(getInitCallback());
    }

    private static class EditTextInitCallback extends d_2.e_2 {
        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            // The weak reference keeps the callback from holding the EditText alive; once the view
            // is collected, get() yields null and reprocessEditText does nothing.
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void b() {
            super.b();
            EmojiTextWatcher.reprocessEditText(this.editTextRef.get(), 1);
        }
    }
}

/*
 * Adds emoji handling to an EditText: construction registers an EmojiTextWatcher on the view and
 * installs EmojiEditableFactory, while the public methods wrap the key listeners and input
 * connections the view creates later. Every call goes through an EditTextHelper, which here is
 * always an EnabledEditTextHelper. The enabled flag lives only in the watcher, so setEnabled and
 * isEnabled both read and write that one object.
 */
package app.emoji;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextHelper {
    private final EditTextHelper helper;

    private int maxEmojiCount;

    private int minEmojiCount;

    /**
     * checkNotNull throws NullPointerException when editText is null. expectInitializedEmoji2 goes
     * unchanged to the watcher, where false makes text changes skip processing while d_2.h()
     * returns false.
     */
    public EmojiEditTextHelper(EditText editText, boolean expectInitializedEmoji2) {
        this.maxEmojiCount = Integer.MAX_VALUE;
        this.minEmojiCount = 0;
        androidx.core.util.Preconditions.checkNotNull(editText, "editText cannot be null");
        this.helper = new EnabledEditTextHelper(editText, expectInitializedEmoji2);
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return this.helper.wrapKeyListener(keyListener);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    /**
     * A null connection is returned as null before the delegate is reached, because the delegate
     * would otherwise wrap it.
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        if (inputConnection == null) {
            return null;
        }
        return this.helper.onCreateInputConnection(inputConnection, editorInfo);
    }

    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    static class EditTextHelper {
        KeyListener wrapKeyListener(KeyListener keyListener) {
            throw null;
        }

        boolean isEnabled() {
            throw null;
        }

        InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            throw null;
        }

        void setEnabled(boolean enabled) {
            throw null;
        }
    }

    private static class EnabledEditTextHelper extends EditTextHelper {
        private final EditText editText;

        /**
         * Kept so isEnabled and setEnabled reach the same instance that was registered as the text
         * listener.
         */
        private final EmojiTextWatcher watcher;

        EnabledEditTextHelper(EditText editText, boolean expectInitializedEmoji2) {
            this.editText = editText;
            EmojiTextWatcher textWatcher = new EmojiTextWatcher(editText, expectInitializedEmoji2);
            this.watcher = textWatcher;
            editText.addTextChangedListener(textWatcher);
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        KeyListener wrapKeyListener(KeyListener keyListener) {
            // An already wrapped listener is returned as is, so wrapping twice never nests two
            // EmojiKeyListener layers.
            if (keyListener instanceof EmojiKeyListener)
                return keyListener;
            if (keyListener == null)
                return null;
            return new EmojiKeyListener(keyListener);
        }

        @Override
        boolean isEnabled() {
            return this.watcher.isEnabled();
        }

        @Override
        InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            // Same idempotence as wrapKeyListener: an EmojiInputConnection is not wrapped again.
            if (inputConnection instanceof EmojiInputConnection)
                return inputConnection;
            return new EmojiInputConnection(this.editText, inputConnection, editorInfo);
        }

        @Override
        void setEnabled(boolean enabled) {
            this.watcher.setEnabled(enabled);
        }
    }
}

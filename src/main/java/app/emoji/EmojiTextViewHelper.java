/*
 * Adds or removes emoji support on a TextView by managing two things on the view: an
 * EmojiInputFilter in its filter array and an EmojiTransformationMethod wrapped around its
 * transformation method. Each public call is delegated to a TextViewHelper chosen once in the
 * constructor. EnabledTextViewHelper applies changes at once. DisabledTextViewHelper wraps one
 * and, while d_2.h() returns false, passes inputs back unchanged and only records the enabled
 * flag, so the view is left alone until a later call finds d_2.h() true.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.d_2;

public final class EmojiTextViewHelper {
    private final TextViewHelper helper;

    public EmojiTextViewHelper(TextView textView, boolean processTextViewOnEnabledChange) {
        androidx.core.util.Preconditions.checkNotNull(textView, "textView cannot be null");
        // A false flag picks the gated helper; true picks the helper that acts immediately.
        if (!processTextViewOnEnabledChange) {
            this.helper = new DisabledTextViewHelper(textView);
        } else {
            this.helper = new EnabledTextViewHelper(textView);
        }
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return this.helper.getFilters(filters);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    public void setAllCaps(boolean allCaps) {
        this.helper.setAllCaps(allCaps);
    }

    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return this.helper.getTransformationMethod(transformationMethod);
    }

    /**
     * Base methods throw; both subclasses below override all five.
     */
    static class TextViewHelper {
        InputFilter[] getFilters(InputFilter[] filters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        void setAllCaps(boolean allCaps) {
            throw null;
        }

        void setEnabled(boolean enabled) {
            throw null;
        }

        TransformationMethod getTransformationMethod(TransformationMethod transformationMethod) {
            throw null;
        }
    }

    private static class EnabledTextViewHelper extends TextViewHelper {
        private final TextView textView;

        /**
         * This helper owns a single filter instance, and addFilter finds it by identity, so it is
         * appended at most once.
         */
        private final EmojiInputFilter emojiFilter;

        /**
         * Starts true in the constructor; setEnabledFlag changes it without touching the view.
         */
        private boolean enabled;

        /**
         * Returns the input array when it already holds this exact filter. Otherwise it copies the
         * array into one that is one longer, with the filter last, so [A, B] becomes [A, B, E]. An
         * EmojiInputFilter other than this instance does not count as present.
         */
        private InputFilter[] addFilter(InputFilter[] inputFilters) {
            int defaultLength = inputFilters.length;
            for (int i = 0; i < defaultLength; i++) {
                if (inputFilters[i] == this.emojiFilter)
                    return inputFilters;
            }
            InputFilter[] newArray = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, newArray, 0, defaultLength);
            newArray[defaultLength] = this.emojiFilter;
            return newArray;
        }

        /**
         * Maps each index holding any EmojiInputFilter, not just this helper's own, to that
         * filter; an empty map means there are none.
         */
        private SparseArray<InputFilter> findEmojiFilters(InputFilter[] inputFilters) {
            SparseArray<InputFilter> sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilters.length; i++) {
                InputFilter inputFilter = inputFilters[i];
                if (inputFilter instanceof EmojiInputFilter)
                    sparseArray.put(i, inputFilter);
            }
            return sparseArray;
        }

        /**
         * Drops every EmojiInputFilter while keeping the other filters in order: [A, E, B] gives
         * indices {1} and the result [A, B]. With no such filter, the same array is returned
         * without copying.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] inputFilters) {
            SparseArray<InputFilter> emojiFilterIndices = findEmojiFilters(inputFilters);
            if (emojiFilterIndices.size() == 0)
                return inputFilters;
            int newLength = inputFilters.length;
            InputFilter[] newArray = new InputFilter[inputFilters.length - emojiFilterIndices.size()];
            int newIndex = 0;
            for (int i = 0; i < newLength; i++) {
                if (emojiFilterIndices.indexOfKey(i) < 0) {
                    newArray[newIndex] = inputFilters[i];
                    newIndex++;
                }
            }
            return newArray;
        }

        private TransformationMethod unwrapTransformationMethod(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod)
                return ((EmojiTransformationMethod)transformationMethod).getOriginalMethod();
            return transformationMethod;
        }

        /**
         * Reads the view's current filters and writes back the added or removed result, chosen by
         * the enabled flag.
         */
        private void applyFilters() {
            InputFilter[] filters = this.textView.getFilters();
            this.textView.setFilters(getFilters(filters));
        }

        /**
         * Password transformations are never wrapped, and an existing EmojiTransformationMethod is
         * returned as is, so wrapping never nests.
         */
        private TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod)
                return transformationMethod;
            if (transformationMethod instanceof PasswordTransformationMethod)
                return transformationMethod;
            return new EmojiTransformationMethod(transformationMethod);
        }

        @Override
        InputFilter[] getFilters(InputFilter[] filters) {
            if (!this.enabled)
                return removeEmojiFilters(filters);
            return addFilter(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        void setAllCaps(boolean allCaps) {
            // Only true triggers a refresh; turning caps off leaves the current transformation in
            // place.
            if (allCaps)
                updateTransformation();
        }

        @Override
        void setEnabled(boolean enabled) {
            // The flag must be set first, because updateTransformation and applyFilters both read
            // it to choose between adding and removing.
            this.enabled = enabled;
            updateTransformation();
            applyFilters();
        }

        @Override
        TransformationMethod getTransformationMethod(TransformationMethod transformationMethod) {
            if (this.enabled)
                return wrapTransformationMethod(transformationMethod);
            return unwrapTransformationMethod(transformationMethod);
        }


        void updateTransformation() {
            TransformationMethod transformationMethod = getTransformationMethod(this.textView.getTransformationMethod());
            this.textView.setTransformationMethod(transformationMethod);
        }

        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        EnabledTextViewHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }
    }

    private static class DisabledTextViewHelper extends TextViewHelper {
        private final EmojiTextViewHelper.EnabledTextViewHelper helper;

        /**
         * True whenever d_2.h() returns false; every gated method checks it on each call rather
         * than once.
         */
        private boolean isEmojiNotReady() {
            return !d_2.h();
        }

        @Override
        InputFilter[] getFilters(InputFilter[] filters) {
            if (isEmojiNotReady())
                return filters;
            return this.helper.getFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.helper.isEnabled();
        }

        @Override
        void setAllCaps(boolean allCaps) {
            if (isEmojiNotReady())
                return;
            this.helper.setAllCaps(allCaps);
        }

        @Override
        void setEnabled(boolean enabled) {
            // While not ready, only the flag is stored. A later getFilters, setAllCaps or
            // getTransformationMethod call made once d_2.h() is true then applies the matching
            // state.
            if (isEmojiNotReady()) {
                this.helper.setEnabledFlag(enabled);
            } else {
                this.helper.setEnabled(enabled);
            }
        }

        @Override
        TransformationMethod getTransformationMethod(TransformationMethod transformationMethod) {
            if (isEmojiNotReady())
                return transformationMethod;
            return this.helper.getTransformationMethod(transformationMethod);
        }

        DisabledTextViewHelper(TextView textView) {
            // The inner helper starts enabled, so once d_2.h() returns true the default is to add
            // the filter and wrap transformations.
            this.helper = new EmojiTextViewHelper.EnabledTextViewHelper(textView);
        }
    }
}

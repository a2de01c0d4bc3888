// Stand-in for Carbon's style helpers (carbon, not served; package as the app's code writes it): text appearances, HTML text and colour lists from attributes.
package style;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import viewsupport.TextAppearanceView;

public class Style {
    private static final int[] APPEARANCE = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textAllCaps, android.R.attr.fontFamily};

    /** Size, typeface and style, colour (unless the view sets its own) and caps from a TextAppearance style. */
    public static void applyTextAppearance(TextAppearanceView view, int resid, boolean hasTextColor, boolean isInInit) {
        // obtainStyledAttributes wants the attributes in ascending order
        int[] sorted = APPEARANCE.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = view.getContext().obtainStyledAttributes(resid, sorted);
        try {
            int size = indexOf(sorted, android.R.attr.textSize);
            if (a.hasValue(size)) {
                view.setTextSize(a.getDimension(size, 0));
            }
            int style = a.getInt(indexOf(sorted, android.R.attr.textStyle), Typeface.NORMAL);
            int family = indexOf(sorted, android.R.attr.fontFamily);
            int face = indexOf(sorted, android.R.attr.typeface);
            Typeface typeface = null;
            if (a.hasValue(family)) {
                TypedValue value = new TypedValue();
                a.getValue(family, value);
                if (value.type == TypedValue.TYPE_STRING && value.string != null) {
                    typeface = Typeface.create(value.string.toString(), style);
                } else if (value.resourceId != 0) {
                    try {
                        typeface = a.getFont(family);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            if (typeface == null && a.hasValue(face)) {
                switch (a.getInt(face, 0)) {
                    case 1:
                        typeface = Typeface.SANS_SERIF;
                        break;
                    case 2:
                        typeface = Typeface.SERIF;
                        break;
                    case 3:
                        typeface = Typeface.MONOSPACE;
                        break;
                    default:
                        break;
                }
            }
            if (typeface != null || style != Typeface.NORMAL) {
                view.setTypeface(Typeface.create(typeface, style), style);
            }
            int color = indexOf(sorted, android.R.attr.textColor);
            if (!hasTextColor && a.hasValue(color)) {
                ColorStateList colors = a.getColorStateList(color);
                if (colors != null) {
                    view.setTextColor(colors);
                }
            }
            int caps = indexOf(sorted, android.R.attr.textAllCaps);
            if (a.hasValue(caps)) {
                view.setAllCaps(a.getBoolean(caps, false));
            }
        } finally {
            a.recycle();
        }
    }

    private static int indexOf(int[] attrs, int attr) {
        for (int i = 0; i < attrs.length; i++) {
            if (attrs[i] == attr) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the text from an HTML attribute when the attribute is given. */
    public static void applyHtmlText(TextAppearanceView view, TypedArray a, int id) {
        if (a.hasValue(id)) {
            String html = a.getString(id);
            if (html != null) {
                view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            }
        }
    }

    /** The colour list an attribute gives, resolved against the view's theme; null when the attribute is not set. */
    public static ColorStateList getTintedColorStateList(View view, TypedArray a, int id) {
        if (!a.hasValue(id)) {
            return null;
        }
        return a.getColorStateList(id);
    }
}

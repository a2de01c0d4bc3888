package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View helpers: visibility, layout direction, size, margins, padding and text. */
public final class m0 {
    private m0() {
    }

    /** Hides the view (GONE), or shows it when gone is false. */
    public static void a(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** a(view, gone) with its default: bit 0 of mask set means gone = true. */
    public static void b(View view, boolean gone, int mask, Object unused) {
        a(view, (mask & 1) != 0 || gone);
    }

    /** Whether the view lays out right to left. */
    public static boolean c(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the view is visible. */
    public static boolean d(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Sets the start and end margins to px. */
    public static void e(View view, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMarginStart(px);
            margins.setMarginEnd(px);
            view.setLayoutParams(margins);
        }
    }

    /** Sets the width to px. */
    public static void f(View view, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = px;
            view.setLayoutParams(params);
        }
    }

    /** Sets the start and end padding to px. */
    public static void g(View view, int px) {
        view.setPaddingRelative(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    /** Shows the view. */
    public static void h(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Shows text in the view, or hides the view when there is none. */
    public static void i(TextView view, String text) {
        view.setText(text);
        a(view, TextUtils.isEmpty(text));
    }
}

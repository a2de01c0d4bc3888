// Stand-in for skin-support's SkinViewUtils (skin.support, not served): tints an EditText's cursor.
package skin.support.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

public class SkinViewUtils {
    public static void setCursorDrawable(EditText editText, int color) {
        if (editText == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Drawable cursor = editText.getTextCursorDrawable();
        if (cursor == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setSize((int) (2 * editText.getResources().getDisplayMetrics().density), 0);
            cursor = shape;
        }
        cursor = cursor.mutate();
        cursor.setTint(color);
        editText.setTextCursorDrawable(cursor);
    }
}

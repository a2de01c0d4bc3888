// Stand-in for Calligraphy's HasTypeface (uk.co.chrisjenx calligraphy, served only with android.support references; name as the app's code writes it): a custom view that takes the default font.
package ui;

import android.graphics.Typeface;

public interface LyricDisplay {
    void setTypeface(Typeface typeface);
}

// Stand-in for Calligraphy's HasTypeface under its second name in the app's code (calligraphy, served only with android.support references): a custom view that takes the default font.
package ui;

public interface AudioFileFilter extends LyricDisplay {
}

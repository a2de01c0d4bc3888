// Stand-in for CalligraphyContextWrapper (uk.co.chrisjenx calligraphy, served only with android.support references; name as the app's code writes it): a context whose layout inflater sets the configured default font on every inflated TextView and font-taking custom view.
package locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import ui.LyricDisplay;
import ui.RemoteControlHelper;

public class LocaleWrapper extends ContextWrapper {
    private static final Map<String, Typeface> FONTS = new HashMap<>();
    private FontInflater inflater;

    private LocaleWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new LocaleWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new FontInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    static Typeface font(Context context) {
        RemoteControlHelper config = RemoteControlHelper.get();
        if (config == null || config.getFontPath() == null) {
            return null;
        }
        synchronized (FONTS) {
            String path = config.getFontPath();
            if (!FONTS.containsKey(path)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException ignored) {
                    // a missing asset leaves the system font
                }
                FONTS.put(path, typeface);
            }
            return FONTS.get(path);
        }
    }

    static void applyFont(View view, Typeface font) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            text.setTypeface(font, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof LyricDisplay) {
            ((LyricDisplay) view).setTypeface(font);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), font);
            }
        }
    }

    /** Inflates as the platform does, then sets the font on the inflated views. */
    static final class FontInflater extends LayoutInflater {
        private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        FontInflater(LayoutInflater original, Context context) {
            super(original, context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new FontInflater(this, newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return super.onCreateView(name, attrs);
        }

        @Override
        public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
            View view = super.inflate(parser, root, attachToRoot);
            Typeface font = font(getContext());
            if (font != null && view != null) {
                applyFont(view, font);
            }
            return view;
        }
    }
}

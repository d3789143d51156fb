// Stand-in for Calligraphy's CalligraphyContextWrapper: its LayoutInflater gives every inflated
// TextView the default font from assets (a font that fails to load is left out).
package uk.co.chrisjenx.calligraphy;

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

public class CalligraphyContextWrapper extends ContextWrapper {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    private LayoutInflater inflater;

    private CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
        if (inflater == null) inflater = new FontInflater(LayoutInflater.from(getBaseContext()), this);
        return inflater;
    }

    private static void applyFont(View view, Typeface font) {
        if (view instanceof TextView) ((TextView) view).setTypeface(font);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applyFont(group.getChildAt(i), font);
        }
    }

    private static class FontInflater extends LayoutInflater {
        FontInflater(LayoutInflater original, Context context) {
            super(original, context);
        }

        @Override
        public LayoutInflater cloneInContext(Context context) {
            return new FontInflater(this, context);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : new String[] {"android.widget.", "android.webkit.", "android.app."}) {
                try {
                    return createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // not in this package: try the next
                }
            }
            return super.onCreateView(name, attrs);
        }

        @Override
        public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
            View view = super.inflate(parser, root, attachToRoot);
            String path = CalligraphyConfig.get().getFontPath();
            if (path != null && !fonts.containsKey(path)) {
                Typeface font = null;
                try {
                    font = Typeface.createFromAsset(getContext().getAssets(), path);
                } catch (RuntimeException e) {
                    // a missing or broken font leaves the views' own font
                }
                fonts.put(path, font);
            }
            // Every TextView in the inflated tree gets the default font, whatever font attribute
            // or style it has; Calligraphy honours those per view.
            if (path != null && fonts.get(path) != null) applyFont(view, fonts.get(path));
            return view;
        }
    }
}

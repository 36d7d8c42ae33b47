// Stand-in for AppCompat's Toolbar: the framework Toolbar, with an overflow icon that is never null.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getOverflowIcon() {
        Drawable icon = super.getOverflowIcon();
        if (icon == null) {
            // The theme gave the overflow button no picture: use the framework's "more" icon.
            icon = getContext().getDrawable(android.R.drawable.ic_menu_more).mutate();
            setOverflowIcon(icon);
        }
        return icon;
    }
}

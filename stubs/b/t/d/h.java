// Stand-in for RecyclerView's DividerItemDecoration (obfuscated name): the theme's list divider, drawn between rows.
package b.t.d;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class h {
    private final Drawable divider;

    /** orientation: the list's orientation (only vertical lists are drawn). */
    public h(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public Drawable getDrawable() {
        return divider;
    }
}

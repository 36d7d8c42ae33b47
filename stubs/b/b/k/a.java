// Stand-in for AppCompat's ActionBar (obfuscated name): hands on to the framework ActionBar.
package b.b.k;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayShowTitleEnabled. */
    public void c(boolean show) {
        actionBar.setDisplayShowTitleEnabled(show);
    }
}

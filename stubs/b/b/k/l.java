// Stand-in for AppCompat's activity base (obfuscated name): a plain Activity whose action bar is the given Toolbar.
package b.b.k;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class l extends Activity {

    /** setSupportActionBar: the toolbar becomes this activity's action bar (the theme must have no window action bar). */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar: null when the activity has no action bar. */
    public a n() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}

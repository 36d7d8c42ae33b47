// Stand-in for material-dialogs' MaterialDialog (obfuscated name): a framework AlertDialog.
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;

public class g_2 extends AlertDialog {

    /** SingleButtonCallback: called with the dialog and the button pressed. */
    public interface k {
        void a(g_2 dialog, b_2 which);
    }

    public g_2(Context context) {
        super(context);
    }
}

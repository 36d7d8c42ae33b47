// Stand-in for MaterialStyledDialog (obfuscated name): only the outer class of its Builder.
package c.e.a.a;

import android.content.Context;
import android.content.DialogInterface;

import c.a.a.b_2;
import c.a.a.g_2;

public class c_2 {

    /** MaterialStyledDialog.Builder: fills the public fields, then a() shows a plain AlertDialog. */
    public static class a_2 {
        private final Context context;
        private Integer icon;
        private boolean cancelable = true;

        /** Title. */
        public CharSequence p;
        /** Message. */
        public CharSequence q;
        /** Positive button text. */
        public CharSequence x;
        /** Negative button text. */
        public CharSequence y;
        /** Positive button callback. */
        public g_2.k A;
        /** Negative button callback. */
        public g_2.k B;

        public a_2(Context context) {
            this.context = context;
        }

        /** A display option (animation); a plain dialog has nothing to show for it. */
        public a_2 c(boolean on) {
            return this;
        }

        /** A display option (animation); a plain dialog has nothing to show for it. */
        public a_2 b(boolean on) {
            return this;
        }

        /** setIcon (drawable resource). */
        public a_2 a(Integer iconRes) {
            icon = iconRes;
            return this;
        }

        /** setCancelable. */
        public a_2 a(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** show: builds the dialog, shows it and returns it. */
        public g_2 a() {
            final g_2 dialog = new g_2(context);
            if (p != null) {
                dialog.setTitle(p);
            }
            if (q != null) {
                dialog.setMessage(q);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (x != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, x, callback(dialog, A, b_2.POSITIVE));
            }
            if (y != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, y, callback(dialog, B, b_2.NEGATIVE));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }

        private static DialogInterface.OnClickListener callback(final g_2 dialog, final g_2.k callback,
                final b_2 which) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int button) {
                    if (callback != null) {
                        callback.a(dialog, which);
                    }
                }
            };
        }
    }
}

/*
 * Closes whichever dialog it is attached to, whatever button index arrives in which.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of a message dialog: it closes the dialog.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

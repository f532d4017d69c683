/*
 * Stateless button callback that only dismisses the dialog whose button was pressed; the private
 * constructor leaves INSTANCE as the sole object.
 */
package app.player.adapters;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissListener implements MaterialDialog.SingleButtonCallback {

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener(){

    }
}

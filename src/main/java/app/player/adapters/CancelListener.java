/*
 * Stateless dialog button callback, shared through INSTANCE, that dismisses its dialog;
 * VideoAdapter uses it for the delete confirmation's cancel button.
 */
package app.player.adapters;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelListener implements MaterialDialog.SingleButtonCallback {

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static final CancelListener INSTANCE = new CancelListener();

    private CancelListener()
{

}

}

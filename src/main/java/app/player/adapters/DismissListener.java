package app.player.adapters;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stateless singleton dialog callback that only dismisses the dialog it is attached to.
 */
public final class DismissListener extends Object implements MaterialDialog.SingleButtonCallback {

    @Override
    public final void onClick(MaterialDialog was, DialogAction which) {
        was.dismiss();
    }

    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener(){

    }
}

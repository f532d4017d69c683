package app.player.adapters;

import d.a.a.b_2;
import d.a.a.g_2;

/**
 * Stateless singleton used as the cancel action. It only dismisses the dialog.
 */
public  final class CancelListener implements g_2.i {

    @Override
    public final void a(g_2 was, b_2 which) {
        was.dismiss();
    }

    public static final CancelListener INSTANCE = new CancelListener();

    private CancelListener()
{

}

}

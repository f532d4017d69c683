package app.player.adapters;

import d.a.a.b_2;
import d.a.a.g_2;

/**
 * Stateless singleton dialog callback that only dismisses the dialog it is attached to.
 */
public final class DismissListener extends Object implements g_2.i {

    @Override
    public final void a(g_2 was, b_2 which) {
        was.dismiss();
    }

    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener(){

    }
}

/*
 * Pairs a Context with one Helper built from it, so binders receive both through one object.
 */
package core;

import android.content.Context;

public class AppContext {
    public final Context context;
    public final Helper helper;

    public AppContext(Context context) {
        this.context = context;
        this.helper = new Helper(context);
    }
}

package navigation;

import android.content.Context;

import core.Helper;
import model.MenuItem;

public class MenuItemOpener {
    /**
     * Opens the item's URL as the helper's openUrl does. The flag is passed on by callers and
     * changes nothing here.
     */
    public static void open(Context context, boolean flag, MenuItem menuItem) {
        new Helper(context).openUrl(menuItem.getUrl());
    }
}

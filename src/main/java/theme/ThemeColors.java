package theme;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeColors {
    /**
     * The theme's color for attr, or fallback where the theme has none.
     */
    public static int getColor(Context context, int attr, int fallback) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, fallback);
        array.recycle();

        return color;
    }
}

package core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.kafepulsa_2.apk.R;

public class Helper {
    private final Context context;

    public Helper(Context context) {
        this.context = context;
    }

    public boolean isDarkMode() {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    // A relative path, such as "akun/deposit", is joined to base_url. A URL with a scheme stays.
    public String resolveUrl(String url) {
        return Uri.parse(url).getScheme() != null ? url : context.getString(R.string.base_url) + url;
    }

    public void openUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resolveUrl(url))));
    }
}

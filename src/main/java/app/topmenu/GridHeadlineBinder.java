/*
 * bind fills first, then second, through the same steps. Each step finds the icon, title and value
 * views inside the entry's own layout and loads the resolved icon with Picasso. It sets both
 * texts, forces the subtitle visible and makes the whole layout open the entry's URL through the
 * helper. Each entry's layout must be set before bind. Its two colors must be non-null, since they
 * are tested with isEmpty.
 */
package app.topmenu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kafepulsa_2.apk.R;
import com.squareup.picasso.Picasso;

import core.AppContext;

/**
 * Fills the two grid headline entries, each inside the layout that its model names. Colors from
 * the model apply only outside dark mode.
 */
public class GridHeadlineBinder {
    private final AppContext appContext;
    private final GridHeadlineModel model;

    public GridHeadlineBinder(AppContext appContext, GridHeadlineModel model) {
        this.appContext = appContext;
        this.model = model;
    }

    public void bind() {
        bindEntry(model.first);
        bindEntry(model.second);
    }

    private void bindEntry(GridHeadlineModel.Entry entry) {
        ImageView icon = entry.layout.findViewById(R.id.menuIcon);
        TextView title = entry.layout.findViewById(R.id.menuTitle);
        TextView subtitle = entry.layout.findViewById(R.id.menuValue);

        Picasso.get().load(appContext.helper.resolveUrl(entry.icon)).into(icon);
        title.setText(entry.title);
        subtitle.setText(entry.subtitle);
        // Shown unconditionally, unlike HeadlineBinder, which hides an empty subtitle.
        subtitle.setVisibility(View.VISIBLE);

        if (!appContext.helper.isDarkMode()) {
            // An empty string keeps the layout's color. Otherwise parseColor takes forms such as
            // "#FFEB3B" and throws IllegalArgumentException on a string it cannot read.
            if (!entry.titleColor.isEmpty()) {
                title.setTextColor(Color.parseColor(entry.titleColor));
            }

            if (!entry.subtitleColor.isEmpty()) {
                subtitle.setTextColor(Color.parseColor(entry.subtitleColor));
            }
        }

        // openUrl resolves the URL first, so "akun/deposit" is joined to base_url while a URL with
        // a scheme passes through.
        entry.layout.setOnClickListener(view -> appContext.helper.openUrl(entry.url));
    }

    public static class GridHeadlineModel {
        public Entry first = new Entry();
        public Entry second = new Entry();

        /**
         * layout is the view the entry is drawn into; the other fields are plain strings.
         */
        public static class Entry {
            public String icon;
            public String title;
            public String subtitle;
            public String url;
            public String titleColor;
            public String subtitleColor;
            public LinearLayout layout;
        }
    }
}

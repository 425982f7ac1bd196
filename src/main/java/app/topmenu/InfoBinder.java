/*
 * Shows an info row's text and its icon, loaded with Picasso after the helper resolves iconUrl, in
 * the views given to the constructor. bind only sets content and changes no visibility.
 */
package app.topmenu;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import core.AppContext;

public class InfoBinder {
    private final AppContext appContext;
    private final InfoModel model;
    private final ImageView icon;
    private final TextView text;

    public InfoBinder(AppContext appContext, InfoModel model, LinearLayout layout, ImageView icon, TextView text) {
        this.appContext = appContext;
        this.model = model;
        this.icon = icon;
        this.text = text;
    }

    public void bind() {
        Picasso.get().load(appContext.helper.resolveUrl(model.iconUrl)).into(icon);
        text.setText(model.text);
    }

    // "" means unset, so a new model shows no info row.
    public static class InfoModel {
        public String iconUrl = "";
        public String text = "";
    }
}

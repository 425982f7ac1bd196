/*
 * Fills a single headline from its model into views that the caller passes to bind. The icon is
 * loaded with Picasso after the helper resolves its URL, and an empty subtitle collapses. A
 * non-empty button label shows the button and makes it open url; an empty label hides it. parse
 * gives empty strings for the optional keys, so the isEmpty checks in bind work on every parsed
 * model.
 */
package app.topmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import core.AppContext;

public class HeadlineBinder {
    private final AppContext appContext;
    private final HeadlineModel model;

    public HeadlineBinder(AppContext appContext, HeadlineModel model) {
        this.appContext = appContext;
        this.model = model;
    }

    public void bind(ImageView icon, TextView text1, TextView text2, MaterialButton button) {
        Picasso.get().load(appContext.helper.resolveUrl(model.icon)).into(icon);
        text1.setText(model.text);
        text2.setText(model.subtitle);
        text2.setVisibility(model.subtitle.isEmpty() ? View.GONE : View.VISIBLE);

        if (!model.button.isEmpty()) {
            button.setText(model.button);
            // url may still be empty. resolveUrl then has no scheme to keep and returns base_url
            // alone.
            button.setOnClickListener(view -> appContext.helper.openUrl(model.url));
            button.setVisibility(View.VISIBLE);

        } else {
            button.setVisibility(View.GONE);
        }
    }

    public static class HeadlineModel {
        public String icon;
        public String text;
        public String subtitle;
        public String button;
        public String url;

        // The caller has checked "icon" and "text". The other keys become "" where missing.
        public static HeadlineModel parse(JSONObject object) throws JSONException {
            HeadlineModel model = new HeadlineModel();
            model.icon = object.getString("icon");
            model.text = object.getString("text");
            model.subtitle = object.optString("subtitle");
            model.button = object.optString("button");
            model.url = object.optString("url");

            return model;
        }
    }
}

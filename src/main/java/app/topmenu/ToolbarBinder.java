/*
 * Fills a toolbar layout supplied from outside using a ToolbarModel. It sets the logo, title and
 * subtitle, then either up to two icon buttons or one labelled button, and finally the toolbar and
 * text colors. ToolbarModel.parse builds the model from JSON, but its toolbar view field is not
 * read from JSON and must be assigned before bind, which finds every child view inside it. Remote
 * images load through Picasso into Targets held on their views by keep. Custom colors from the
 * model apply only outside dark mode and are layered over defaults set first.
 */
package app.topmenu;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.kafepulsa_2.apk.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import core.AppContext;
import model.ActionBarModel;

public class ToolbarBinder {
    private final AppContext appContext;
    private final ToolbarModel model;

    public ToolbarBinder(AppContext appContext, ToolbarModel model) {
        this.appContext = appContext;
        this.model = model;
    }

    public void bind() {
        ImageView toolbarLogo = model.toolbar.findViewById(R.id.topMenuV4toolbarLogo);

        // With an empty logo URL the logo is hidden at once. With a URL it keeps its current
        // visibility until Picasso reports success, which shows it, or failure, which hides it.
        if (!model.logoUrl.isEmpty()) {
            Picasso.get()
                    .load(appContext.helper.resolveUrl(model.logoUrl))
                    .into(keep(toolbarLogo, new Target() {
                        @Override
                        public void onPrepareLoad(Drawable drawable) {}

                        @Override
                        public void onBitmapFailed(Exception e, Drawable drawable) {
                            toolbarLogo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            toolbarLogo.setImageDrawable(new BitmapDrawable(appContext.context.getResources(), bitmap));
                            toolbarLogo.setVisibility(View.VISIBLE);
                        }
                    }));

        } else {
            toolbarLogo.setVisibility(View.GONE);
        }

        TextView toolbarTitle = model.toolbar.findViewById(R.id.topMenuV4toolbarTitle);
        TextView toolbarSubtitle = model.toolbar.findViewById(R.id.topMenuV4toolbarSubtitle);
        // Title text is always set, while an empty subtitle hides its view rather than leaving a
        // blank line.
        toolbarTitle.setText(model.title.text);

        if (!model.subtitle.text.isEmpty()) {
            toolbarSubtitle.setText(model.subtitle.text);
            toolbarSubtitle.setVisibility(View.VISIBLE);

        } else {
            toolbarSubtitle.setVisibility(View.GONE);
        }

        LinearLayout topMenuV4ToolbarBtn = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn);
        MaterialButton singleButton = model.toolbar.findViewById(R.id.toolbarV1);

        // Both button areas start hidden, and at most one is made visible below. The icon-button
        // row takes priority over the single button when both are present.
        topMenuV4ToolbarBtn.setVisibility(View.GONE);
        singleButton.setVisibility(View.GONE);

        // A non-empty buttons list selects the icon-button row; entries beyond the second are
        // ignored.
        if (model.buttons != null && !model.buttons.isEmpty()) {
            MaterialButton btn1Btn = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn1Btn);
            ImageView btn1Badge = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn1Badge);

            Picasso.get()
                    .load(appContext.helper.resolveUrl(model.buttons.get(0).iconUrl))
                    .into(keep(btn1Btn, new Target() {
                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                            // The placeholder shows while loading and also replaces the icon on
                            // failure, so the button does not keep an icon from an earlier bind.
                            btn1Btn.setIcon(ContextCompat.getDrawable(appContext.context, R.drawable.preload_circle));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable drawable) {
                            btn1Btn.setIcon(ContextCompat.getDrawable(appContext.context, R.drawable.preload_circle));
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            btn1Btn.setIcon(new BitmapDrawable(appContext.context.getResources(), bitmap));
                        }
                    }));

            // An empty url clears the listener, so the button stays visible but does nothing on
            // tap.
            if (!model.buttons.get(0).url.isEmpty()) {
                btn1Btn.setOnClickListener(view -> openFirstButton(view));

            } else {
                btn1Btn.setOnClickListener(null);
            }

            btn1Badge.setVisibility(model.buttons.get(0).showBadge ? View.VISIBLE : View.GONE);
            // Gray button tint and a red badge are the defaults. In light mode, a non-empty
            // tint_color and badge_tint_color replace them. Color.parseColor accepts forms such as
            // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on a string it cannot
            // read.
            btn1Btn.setBackgroundTintList(ColorStateList.valueOf(appContext.context.getResources().getColor(R.color.gray)));
            btn1Badge.setBackgroundTintList(ColorStateList.valueOf(Color.RED));

            if (!appContext.helper.isDarkMode()) {
                if (!model.buttons.get(0).tintColor.isEmpty()) {
                    btn1Btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.buttons.get(0).tintColor)));
                }
                if (!model.buttons.get(0).badgeTintColor.isEmpty()) {
                    btn1Badge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.buttons.get(0).badgeTintColor)));
                }
            }

            RelativeLayout toolbarBtn2 = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn2);

            // The second slot is shown only when there are at least two entries. A single entry
            // hides it while the row itself is still shown.
            if (model.buttons.size() > 1) {
                MaterialButton btn2Btn = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn2Btn);
                ImageView btn2Badge = model.toolbar.findViewById(R.id.topMenuV4toolbarBtn2Badge);

                Picasso.get()
                        .load(appContext.helper.resolveUrl(model.buttons.get(1).iconUrl))
                        .into(keep(btn2Btn, new Target() {
                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                                btn2Btn.setIcon(ContextCompat.getDrawable(appContext.context, R.drawable.preload_circle));
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable drawable) {
                                btn2Btn.setIcon(ContextCompat.getDrawable(appContext.context, R.drawable.preload_circle));
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                btn2Btn.setIcon(new BitmapDrawable(appContext.context.getResources(), bitmap));
                            }
                        }));

                if (!model.buttons.get(1).url.isEmpty()) {
                    btn2Btn.setOnClickListener(view -> openSecondButton(view));

                } else {
                    btn2Btn.setOnClickListener(null);
                }

                btn2Badge.setVisibility(model.buttons.get(1).showBadge ? View.VISIBLE : View.GONE);
                btn2Btn.setBackgroundTintList(ColorStateList.valueOf(appContext.context.getResources().getColor(R.color.gray)));
                btn2Badge.setBackgroundTintList(ColorStateList.valueOf(Color.RED));

                if (!appContext.helper.isDarkMode()) {
                    if (!model.buttons.get(1).tintColor.isEmpty()) {
                        btn2Btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.buttons.get(1).tintColor)));
                    }
                    if (!model.buttons.get(1).badgeTintColor.isEmpty()) {
                        btn2Badge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.buttons.get(1).badgeTintColor)));
                    }
                }

                toolbarBtn2.setVisibility(View.VISIBLE);

            } else {
                toolbarBtn2.setVisibility(View.GONE);
            }

            // The row container becomes visible only after both slots are configured.
            topMenuV4ToolbarBtn.setVisibility(View.VISIBLE);

        } else if (model.singleButton != null && !model.singleButton.text.isEmpty()) {
            // Reached only when buttons is null or empty. The single button shows only if parse
            // found a "button" object with non-empty text.
            singleButton.setText(model.singleButton.text);

            if (!model.singleButton.iconUrl.isEmpty()) {
                Picasso.get()
                        .load(appContext.helper.resolveUrl(model.singleButton.iconUrl))
                        .into(keep(singleButton, new Target() {
                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                                singleButton.setIcon(ContextCompat.getDrawable(appContext.context, R.drawable.preload_circle));
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable drawable) {
                                // On failure the icon is removed rather than replaced with the
                                // placeholder, leaving a text-only button.
                                singleButton.setIcon(null);
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                singleButton.setIcon(new BitmapDrawable(appContext.context.getResources(), bitmap));
                            }
                        }));

            } else {
                singleButton.setIcon(null);
            }

            // Only the exact value "end" places the icon after the text. Any other value,
            // including an empty string, places it before.
            singleButton.setIconGravity(model.singleButton.iconGravity.equals("end") ? MaterialButton.ICON_GRAVITY_TEXT_END : MaterialButton.ICON_GRAVITY_TEXT_START);

            if (!model.singleButton.url.isEmpty()) {
                singleButton.setOnClickListener(view -> openSingleButton(view));

            } else {
                singleButton.setOnClickListener(null);
            }

            // White stroke and text on the primaryToDark tint are the defaults. In light mode with
            // a colors object, each non-empty strokeColor, textColor or backgroundColor overrides
            // its own part independently.
            singleButton.setStrokeColor(ColorStateList.valueOf(Color.WHITE));
            singleButton.setTextColor(Color.WHITE);
            singleButton.setBackgroundTintList(ColorStateList.valueOf(appContext.context.getResources().getColor(R.color.primaryToDark)));

            if (!appContext.helper.isDarkMode() && model.singleButton.colors != null) {
                if (!model.singleButton.colors.strokeColor.isEmpty()) {
                    singleButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor(model.singleButton.colors.strokeColor)));
                }

                if (!model.singleButton.colors.textColor.isEmpty()) {
                    singleButton.setTextColor(Color.parseColor(model.singleButton.colors.textColor));
                }

                if (!model.singleButton.colors.backgroundColor.isEmpty()) {
                    singleButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.singleButton.colors.backgroundColor)));
                }
            }

            singleButton.setVisibility(View.VISIBLE);
        }

        // The toolbar background and both text colors are reset to defaults on each bind, before
        // the light-mode overrides below. As a result, background_color, title_color and
        // subtitle_color have no effect in dark mode.
        model.toolbar.setBackgroundColor(appContext.context.getResources().getColor(R.color.primaryToDark));
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarSubtitle.setTextColor(Color.WHITE);

        if (!appContext.helper.isDarkMode()) {
            if (!model.backgroundColor.isEmpty()) {
                model.toolbar.setBackgroundColor(Color.parseColor(model.backgroundColor));
            }

            if (!model.title.textColor.isEmpty()) {
                toolbarTitle.setTextColor(Color.parseColor(model.title.textColor));
            }

            if (!model.subtitle.textColor.isEmpty()) {
                toolbarSubtitle.setTextColor(Color.parseColor(model.subtitle.textColor));
            }
        }
    }

    /**
     * Picasso holds a Target only weakly, so the view keeps its own until the image arrives.
     */
    private static Target keep(View view, Target target) {
        // setTag replaces any earlier tag on the view, so a rebind drops the previous Target along
        // with any other tag the view held.
        view.setTag(target);

        return target;
    }

    /**
     * The URL is read from the model at tap time rather than captured at bind time, so a tap uses
     * whatever the model holds then; the same holds for the two handlers below.
     */
    private void openFirstButton(View view) {
        appContext.helper.openUrl(model.buttons.get(0).url);
    }

    private void openSecondButton(View view) {
        appContext.helper.openUrl(model.buttons.get(1).url);
    }

    private void openSingleButton(View view) {
        appContext.helper.openUrl(model.singleButton.url);
    }

    /**
     * A fresh instance has non-null title, subtitle, buttons and singleButton objects, but its
     * string fields and toolbar view are null, and no JSON key fills toolbar.
     */
    public static class ToolbarModel {
        public String backgroundColor;
        public String logoUrl;
        public ToolbarText title = new ToolbarText();
        public ToolbarText subtitle = new ToolbarText();
        public ArrayList<ToolbarButton> buttons = new ArrayList<>();
        public ActionBarModel.ActionBarButton singleButton = new ActionBarModel.ActionBarButton();
        public RelativeLayout toolbar;

        // Strings become "" where missing. singleButton stays null without "button".
        public static ToolbarModel parse(JSONObject object) throws JSONException {
            ToolbarModel model = new ToolbarModel();
            model.backgroundColor = object.optString("background_color");
            model.logoUrl = object.optString("logo");
            model.title.text = object.optString("title");
            model.title.textColor = object.optString("title_color");
            model.subtitle.text = object.optString("subtitle");
            model.subtitle.textColor = object.optString("subtitle_color");
            // has() checks only that the key is present, so a "button" value that is not an object
            // makes getJSONObject throw JSONException, which parse passes on.
            model.singleButton = object.has("button") ? ActionBarModel.ActionBarButton.parse(object.getJSONObject("button")) : null;

            JSONArray buttons = object.optJSONArray("buttons");

            // A missing or non-array "buttons" gives null from optJSONArray and leaves the list
            // empty, and each entry must be an object or getJSONObject throws. For example,
            // [{"icon":"a.png","badge":true}] gives one button with showBadge true and an empty
            // url, tintColor and badgeTintColor.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                JSONObject entry = buttons.getJSONObject(i);
                ToolbarButton button = new ToolbarButton();
                button.iconUrl = entry.optString("icon");
                button.showBadge = entry.optBoolean("badge");
                button.url = entry.optString("url");
                button.tintColor = entry.optString("tint_color");
                button.badgeTintColor = entry.optString("badge_tint_color");
                model.buttons.add(button);
            }

            return model;
        }

        public static class ToolbarText {
            public String text;
            public String textColor;
        }

        public static class ToolbarButton {
            public String iconUrl;
            public boolean showBadge;
            public String url;
            public String tintColor;
            public String badgeTintColor;
        }
    }
}

/*
 * Builds the top menu block from a TopMenuModel: an optional toolbar, a colored content area
 * holding a list and/or carousel, and a card holding an optional headline, a second menu list and
 * an optional info row. The constructor inflates the layout and finds every view. bind then hands
 * each section to its binder and sets visibility and colors around it. TopMenuModel.parse builds
 * the model from JSON, requiring the content and data objects. Custom card, stroke and divider
 * colors apply only outside dark mode, over defaults set first.
 */
package app.topmenu;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.kafepulsa_2.apk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.AppContext;
import model.MenuItem;

public class TopMenuView {
    public final AppContext appContext;
    public final View root;
    public final Handler handler;
    public final TopMenuModel model;
    private final DotsIndicator dotsIndicator;
    private final GridLayout headlineV2Grid;
    private final MaterialCardView cardView;
    private final View borderLeft;
    private final View borderRight;
    private final RelativeLayout headlineV1Layout;
    private final RelativeLayout contentLayout;
    private final RecyclerView recyclerView2;
    private final ViewPager2 pager;
    private final LinearLayout headlineMenu1;
    private final LinearLayout headlineMenu2;
    private final View divider;
    private final View divider2;
    private final RecyclerView recyclerView;
    private final LinearLayout emptyView;
    private final LinearLayout infoLayout;
    private final ImageView infoIcon;
    private final TextView infoText;

    public TopMenuView(AppContext appContext, TopMenuModel topMenuModel) {
        this.appContext = appContext;
        this.model = topMenuModel;
        root = View.inflate(appContext.context, R.layout.main_content_custom_top_menu_v5, null);
        handler = new Handler();
        emptyView = root.findViewById(R.id.empty);
        contentLayout = root.findViewById(R.id.layout);
        pager = root.findViewById(R.id.pager);
        dotsIndicator = root.findViewById(R.id.dot);
        cardView = root.findViewById(R.id.cardView);
        borderLeft = root.findViewById(R.id.borderLeft);
        borderRight = root.findViewById(R.id.borderRight);
        headlineV1Layout = root.findViewById(R.id.headlineV1);
        headlineV2Grid = root.findViewById(R.id.headlineV2);
        headlineMenu1 = root.findViewById(R.id.headLineMenu1);
        headlineMenu2 = root.findViewById(R.id.headLineMenu2);
        divider2 = root.findViewById(R.id.divider2);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView2 = root.findViewById(R.id.recyclerView2);
        divider = root.findViewById(R.id.divider);
        infoLayout = root.findViewById(R.id.topMenuInfoLayout);
        infoIcon = root.findViewById(R.id.topMenuInfoIcon);
        infoText = root.findViewById(R.id.topMenuInfo);
    }

    public TopMenuView bind() {
        // Skipped when the caller sets toolbar to null. parse leaves the default ToolbarModel in
        // place, whose toolbar view the caller must supply.
        if (model.toolbar != null) {
            new ToolbarBinder(appContext, model.toolbar).bind();
        }

        // An absent or empty background_color falls back to primaryToDark. A non-empty string must
        // be a color Color.parseColor accepts, such as "#1E88E5", or bind throws
        // IllegalArgumentException. The empty view shares the color so it matches the content
        // area.
        int backgroundColor = model.content.backgroundColor != null && !model.content.backgroundColor.isEmpty()
                ? Color.parseColor(model.content.backgroundColor)
                : appContext.context.getResources().getColor(R.color.primaryToDark);

        contentLayout.setBackgroundColor(backgroundColor);
        emptyView.setBackgroundColor(backgroundColor);

        // Each content section is shown, and its binder run, only when it has at least one item.
        if (model.content.list != null && !model.content.list.items.isEmpty()) {
            recyclerView2.setVisibility(View.VISIBLE);
            new ListBinder(appContext, recyclerView2, model.content.list).bind();

        } else {
            recyclerView2.setVisibility(View.GONE);
        }

        if (model.content.carousel != null && !model.content.carousel.items.isEmpty()) {
            pager.setVisibility(View.VISIBLE);
            new CarouselBinder(appContext, pager, dotsIndicator, model.content.carousel).bind();

        } else {
            pager.setVisibility(View.GONE);
            dotsIndicator.setVisibility(View.GONE);
        }

        // Reads the visibilities just set above: with neither a list nor a carousel, the empty
        // view fills the area instead.
        if (recyclerView2.getVisibility() == View.GONE && pager.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Both headline styles and their divider start hidden, so only the chosen variant, if any,
        // becomes visible.
        headlineV1Layout.setVisibility(View.GONE);
        headlineV2Grid.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);

        if (model.data.variant != null) {
            // A variant from parse has exactly one of menu or headline non-null. A variant built
            // without parse has both, and then the grid menu wins.
            if (model.data.variant.menu != null) {
                // The two entry layouts are attached to the menu model here because
                // GridHeadlineBinder receives only the model.
                model.data.variant.menu.first.layout = headlineMenu1;
                model.data.variant.menu.second.layout = headlineMenu2;

                headlineV2Grid.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);

                new GridHeadlineBinder(appContext, model.data.variant.menu).bind();

            } else if (model.data.variant.headline != null) {
                headlineV1Layout.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);

                ImageView icon = root.findViewById(R.id.icon);
                TextView text1 = root.findViewById(R.id.topMenuText1);
                TextView text2 = root.findViewById(R.id.topMenuText2);
                MaterialButton button = root.findViewById(R.id.topMenuButton);

                new HeadlineBinder(appContext, model.data.variant.headline).bind(icon, text1, text2, button);
            }
        }

        // The card's own list is bound on every call, even when its items are empty.
        new ListBinder(appContext, recyclerView, model.data.listModel).bind();

        // The info row needs both an icon URL and text. parse fills them only when data has an
        // "info" object.
        if (model.data.infoModel != null && !model.data.infoModel.iconUrl.isEmpty() && !model.data.infoModel.text.isEmpty()) {
            divider.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);

            new InfoBinder(appContext, model.data.infoModel, infoLayout, infoIcon, infoText).bind();

        } else {
            divider.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }

        // The card surface takes the theme's colorSurface attribute, with white when the attribute
        // cannot be resolved. A stroke width of 0 hides the gray stroke until a stroke_color is
        // given.
        cardView.setCardBackgroundColor(ColorStateList.valueOf(MaterialColors.getColor(appContext.context, R.attr.colorSurface, Color.WHITE)));
        int colorStroke = appContext.context.getResources().getColor(R.color.gray);
        cardView.setStrokeColor(colorStroke);
        cardView.setStrokeWidth(0);

        divider.setBackgroundColor(colorStroke);
        divider2.setBackgroundColor(colorStroke);
        borderLeft.setBackgroundColor(colorStroke);
        borderRight.setBackgroundColor(colorStroke);

        if (!appContext.helper.isDarkMode()) {
            if (model.data.cardBackgroundColor != null && !model.data.cardBackgroundColor.isEmpty()) {
                cardView.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(model.data.cardBackgroundColor)));
            }

            if (model.data.strokeColor != null && !model.data.strokeColor.isEmpty()) {
                cardView.setStrokeColor(ColorStateList.valueOf(Color.parseColor(model.data.strokeColor)));
                // A custom stroke color also turns the stroke on, at 2 pixels.
                cardView.setStrokeWidth(2);
            }

            // One divider_color recolors both dividers and the two side borders together.
            if (model.data.dividerColor != null && !model.data.dividerColor.isEmpty()) {
                int colorDivider = Color.parseColor(model.data.dividerColor);

                divider.setBackgroundColor(colorDivider);
                divider2.setBackgroundColor(colorDivider);
                borderLeft.setBackgroundColor(colorDivider);
                borderRight.setBackgroundColor(colorDivider);
            }
        }

        return this;
    }

    public static class TopMenuModel {
        public TopMenuContent content = new TopMenuContent();
        public TopMenuData data = new TopMenuData();
        /**
         * parse never reads a toolbar key, so this default instance stays unless the caller
         * replaces it.
         */
        public ToolbarBinder.ToolbarModel toolbar = new ToolbarBinder.ToolbarModel();

        // "content" and "data" are required. Strings become "" and lists empty where missing.
        public static TopMenuModel parse(JSONObject object) throws JSONException {
            TopMenuModel model = new TopMenuModel();
            // getJSONObject throws JSONException when either key is absent or not an object, so
            // the whole parse fails.
            JSONObject content = object.getJSONObject("content");
            JSONObject data = object.getJSONObject("data");

            model.content.backgroundColor = content.optString("background_color");
            model.content.list.items = MenuItem.parseList(content.optJSONArray("list"));
            model.content.carousel.items = MenuItem.parseList(content.optJSONArray("carousel"));

            model.data.cardBackgroundColor = data.optString("card_background_color");
            model.data.strokeColor = data.optString("stroke_color");
            model.data.dividerColor = data.optString("divider_color");
            // Without a "variant" key, or when TopMenuVariant.parse matches neither shape, variant
            // is null and bind shows no headline.
            model.data.variant = data.has("variant") ? TopMenuData.TopMenuVariant.parse(data.getJSONObject("variant")) : null;
            model.data.listModel.items = MenuItem.parseList(data.optJSONArray("list"));

            if (data.has("info")) {
                JSONObject info = data.getJSONObject("info");
                model.data.infoModel.iconUrl = info.optString("icon");
                model.data.infoModel.text = info.optString("text");
            }

            return model;
        }

        public static class TopMenuContent {
            public ListBinder.ListModel list = new ListBinder.ListModel();
            public String backgroundColor;
            public CarouselBinder.CarouselData carousel = new CarouselBinder.CarouselData();
        }

        public static class TopMenuData {
            public String cardBackgroundColor;
            public String strokeColor;
            public String dividerColor;
            public TopMenuVariant variant = new TopMenuVariant();
            public ListBinder.ListModel listModel = new ListBinder.ListModel();
            public InfoBinder.InfoModel infoModel = new InfoBinder.InfoModel();

            public static class TopMenuVariant {
                public HeadlineBinder.HeadlineModel headline = new HeadlineBinder.HeadlineModel();
                public GridHeadlineBinder.GridHeadlineModel menu = new GridHeadlineBinder.GridHeadlineModel();

                // A two-entry "menu" array gives the grid headline; otherwise icon and text give the single headline.
                public static TopMenuVariant parse(JSONObject object) throws JSONException {
                    TopMenuVariant model = new TopMenuVariant();

                    // A "menu" array of any length other than two is ignored and parsing falls
                    // through to the single-headline check. For example, a three-entry menu
                    // alongside icon and text yields a headline.
                    if (object.has("menu")) {
                        JSONArray menu = object.getJSONArray("menu");

                        if (menu.length() == 2) {
                            // In each entry, icon, title and url are required, and getString
                            // throws when any is absent. subtitle falls back to "value", so
                            // {"title":"A","value":"10",...} gets subtitle "10". Missing colors
                            // become "".
                            model.menu.first.icon = menu.getJSONObject(0).getString("icon");
                            model.menu.first.title = menu.getJSONObject(0).getString("title");
                            model.menu.first.subtitle = menu.getJSONObject(0).has("subtitle") ? menu.getJSONObject(0).getString("subtitle") : menu.getJSONObject(0).getString("value");
                            model.menu.first.url = menu.getJSONObject(0).getString("url");

                            model.menu.first.titleColor = menu.getJSONObject(0).has("title_color") ? menu.getJSONObject(0).getString("title_color") : "";
                            model.menu.first.subtitleColor = menu.getJSONObject(0).has("subtitle_color") ? menu.getJSONObject(0).getString("subtitle_color") : "";

                            model.menu.second.icon = menu.getJSONObject(1).getString("icon");
                            model.menu.second.title = menu.getJSONObject(1).getString("title");
                            model.menu.second.subtitle = menu.getJSONObject(1).has("subtitle") ? menu.getJSONObject(1).getString("subtitle") : menu.getJSONObject(1).getString("value");
                            model.menu.second.url = menu.getJSONObject(1).getString("url");

                            model.menu.second.titleColor = menu.getJSONObject(1).has("title_color") ? menu.getJSONObject(1).getString("title_color") : "";
                            model.menu.second.subtitleColor = menu.getJSONObject(1).has("subtitle_color") ? menu.getJSONObject(1).getString("subtitle_color") : "";

                            // Clearing headline makes the variant grid-only, which bind checks
                            // first.
                            model.headline = null;

                            return model;
                        }
                    }

                    if (object.has("icon") && object.has("text")) {
                        // Clearing menu makes the variant headline-only.
                        model.menu = null;
                        model.headline = HeadlineBinder.HeadlineModel.parse(object);

                        return model;
                    }

                    // Neither shape matched, so the caller stores null as the variant.
                    return null;
                }
            }
        }
    }
}

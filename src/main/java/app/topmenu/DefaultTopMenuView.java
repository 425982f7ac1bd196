/*
 * Builds a three-column grid of fixed shortcuts for the top menu: a balance-history item titled
 * from the model, a deposit item, and a notifications item whose value comes from the model's
 * count. The constructor inflates the layout and finds its views. bind must then be called to set
 * up the adapter and add the three items. A tap hands the item to MenuItemOpener with the app
 * context's Context.
 */
package app.topmenu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kafepulsa_2.apk.R;

import org.json.JSONObject;

import core.AppContext;
import core.MenuAdapter;

import model.MenuItem;

import navigation.MenuItemOpener;

public class DefaultTopMenuView {
    public final AppContext appContext;
    public final DefaultTopMenuModel model;
    public final View root;
    private final RecyclerView recyclerView;
    private final LinearLayout layout;

    public DefaultTopMenuView(AppContext appContext, DefaultTopMenuModel model) {
        this.appContext = appContext;
        this.model = model;
        root = View.inflate(appContext.context, R.layout.main_content_default_top_menu, null);
        layout = root.findViewById(R.id.layout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /**
     * Sets description, image URL and both colors to empty strings, so each item is drawn from its
     * icon, title, value and url alone.
     */
    static MenuItem makeItem(int icon, String title, String value, String url) {
        MenuItem item = new MenuItem();
        item.setTitle(title);
        item.setDescription("");
        item.setImageUrl("");
        item.setIcon(icon);
        item.setValue(value);
        item.setTextColor("");
        item.setBackgroundColor("");
        item.setUrl(url);

        return item;
    }

    private void onItemClick(int position, MenuItem menuItem) {
        MenuItemOpener.open(appContext.context, false, menuItem);
    }

    public DefaultTopMenuView bind() {
        // A true hide_background removes the layout's background drawable. False leaves whatever
        // the layout file sets.
        if (model.hideBackground) {
            layout.setBackground(null);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(appContext.context, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The span of 3 matches the GridLayoutManager column count above.
        MenuAdapter adapter = new MenuAdapter("grid", 3, appContext.helper.isDarkMode());
        adapter.setItemLayout(R.layout.menu_item_custom);
        adapter.setOnItemClickListener((position, menuItem) -> onItemClick(position, menuItem));

        recyclerView.setAdapter(adapter);

        adapter.addItem(makeItem(R.drawable.ic_account_balance_wallet_black_24dp, model.title, "",
                "akun/riwayat-saldo"));
        adapter.addItem(makeItem(R.drawable.ic_payment_black_24dp, appContext.context.getString(R.string.deposit), "",
                "akun/deposit"));
        // A zero or negative count gives an empty value, so the number appears only when positive:
        // count 4 becomes "4", count 0 becomes "".
        adapter.addItem(makeItem(R.drawable.ic_notifications_black_24dp, appContext.context.getString(R.string.notifications),
                model.count > 0 ? String.valueOf(model.count) : "", "akun/notifikasi"));

        return this;
    }

    public static class DefaultTopMenuModel {
        public String title;
        public long count;
        public boolean hideBackground;

        /**
         * optString, optLong and optBoolean return "", 0 and false for absent keys, so a partial
         * object parses without throwing.
         */
        public static DefaultTopMenuModel parse(JSONObject object) {
            DefaultTopMenuModel model = new DefaultTopMenuModel();
            model.title = object.optString("title");
            model.count = object.optLong("count");
            model.hideBackground = object.optBoolean("hide_background");

            return model;
        }
    }
}

/*
 * Shows the model's items as a four-column grid. bind sets a GridLayoutManager and builds a
 * MenuAdapter with the custom item layout and the dark-mode state at that moment. Each click opens
 * the clicked item. The adapter is attached before the items are added one by one, so each
 * insertion is announced to the RecyclerView.
 */
package app.topmenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kafepulsa_2.apk.R;

import java.util.ArrayList;

import core.AppContext;
import core.MenuAdapter;

import model.MenuItem;

import navigation.MenuItemOpener;

public class ListBinder {
    /**
     * Shared by the layout manager and the adapter so both agree on the column count.
     */
    private static final int COLUMNS = 4;
    private final AppContext appContext;
    private final RecyclerView recyclerView;
    private final ListModel model;

    public ListBinder(AppContext appContext, RecyclerView recyclerView, ListModel model) {
        this.appContext = appContext;
        this.recyclerView = recyclerView;
        this.model = model;
    }

    public void bind() {
        recyclerView.setLayoutManager(new GridLayoutManager(appContext.context, COLUMNS));

        MenuAdapter adapter = new MenuAdapter("grid", COLUMNS, appContext.helper.isDarkMode());
        // onCreateViewHolder inflates whatever id is stored, so this must precede the first layout
        // pass.
        adapter.setItemLayout(R.layout.menu_item_custom);
        adapter.setOnItemClickListener((position, menuItem) -> MenuItemOpener.open(appContext.context, false, menuItem));

        recyclerView.setAdapter(adapter);

        for (MenuItem item : model.items) {
            adapter.addItem(item);
        }
    }

    public static class ListModel {
        public ArrayList<MenuItem> items = new ArrayList<>();
    }
}

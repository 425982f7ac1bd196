/*
 * Keeps its own list, filled only through addItem, which announces each new item at the end. Views
 * are inflated from the layout set by setItemLayout and found by fixed ids. Binding prefers a
 * remote image over the drawable icon, hides empty value and description texts, and applies item
 * colors. The click listener is read at click time, so it must be set before a bound row is
 * clicked.
 */
package core;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kafepulsa_2.apk.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.MenuItem;

/**
 * Shows menu items in the item layout. The caller's layout manager makes the grid that type and
 * columns name. Item colors apply only outside dark mode.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Captured once in the constructor, so binding never rechecks the theme.
     */
    private final boolean darkMode;
    private final ArrayList<MenuItem> items = new ArrayList<>();
    private int itemLayout;
    private OnItemClickListener onItemClickListener;

    public MenuAdapter(String type, int columns, boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addItem(MenuItem item) {
        items.add(item);
        // The new index is size - 1; the third add, for example, announces position 2.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemLayout is 0 until setItemLayout is called, and inflating id 0 fails, so that call
        // must come first.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuItem item = items.get(position);

        // isEmpty is called unguarded, so each item needs a non-null image URL; MenuItem leaves
        // imageUrl null unless it is set.
        if (!item.getImageUrl().isEmpty()) {
            Picasso.get().load(new Helper(holder.itemView.getContext()).resolveUrl(item.getImageUrl())).into(holder.icon);

        } else {
            holder.icon.setImageResource(item.getIcon());
        }

        holder.title.setText(item.getTitle());
        holder.value.setText(item.getValue());
        holder.value.setVisibility(item.getValue().isEmpty() ? View.GONE : View.VISIBLE);
        holder.description.setText(item.getDescription());
        holder.description.setVisibility(item.getDescription().isEmpty() ? View.GONE : View.VISIBLE);

        // Both color checks require !darkMode, so in night mode the layout's own colors stay.
        if (!darkMode && !item.getTextColor().isEmpty()) {
            holder.title.setTextColor(Color.parseColor(item.getTextColor()));
        }

        if (!darkMode && !item.getBackgroundColor().isEmpty()) {
            holder.itemView.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
        }

        // The item is captured at bind, while getAdapterPosition reports the holder's position at
        // click time. The two can differ after later insertions.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MenuItem menuItem);
    }

    /**
     * Looks up the four views once per inflated row. The item layout needs all four ids, or
     * findViewById leaves the matching field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.menuIcon);
            title = view.findViewById(R.id.menuTitle);
            value = view.findViewById(R.id.menuValue);
            description = view.findViewById(R.id.menuDescription);
        }
    }
}

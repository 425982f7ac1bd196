/*
 * Turns a list of menu items into a swipeable image carousel with a dots indicator. bind sets a
 * ViewPager2 adapter whose pages are full-size, center-cropped ImageViews. Each page loads its
 * item's image through Picasso after the helper resolves the URL, and opens that item on click.
 * The adapter reads the model's list directly, so the list's size and order give the page count
 * and order whenever the pager asks. After the adapter is set, the indicator is shown and attached
 * to the pager.
 */
package app.topmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import core.AppContext;

import model.MenuItem;

import navigation.MenuItemOpener;

/**
 * One page per item, showing its image. A click on a page opens the item.
 */
public class CarouselBinder {
    private final AppContext appContext;
    private final ViewPager2 pager;
    private final DotsIndicator dotsIndicator;
    private final CarouselData model;

    public CarouselBinder(AppContext appContext, ViewPager2 pager, DotsIndicator dotsIndicator, CarouselData model) {
        this.appContext = appContext;
        this.pager = pager;
        this.dotsIndicator = dotsIndicator;
        this.model = model;
    }

    public void bind() {
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewPager2 requires pages that fill it.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // image.
                return new RecyclerView.ViewHolder(image) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MenuItem item = model.items.get(position);

                // Every holder is made in onCreateViewHolder above, so itemView is the ImageView
                // and the cast holds.
                Picasso.get().load(appContext.helper.resolveUrl(item.getImageUrl())).into((ImageView) holder.itemView);
                // The listener is replaced on each bind, so a recycled page opens the item it now
                // shows.
                holder.itemView.setOnClickListener(view -> MenuItemOpener.open(appContext.context, false, item));
            }

            @Override
            public int getItemCount() {
                return model.items.size();
            }
        });

        // The indicator is made visible only here; a carousel that is never bound leaves it as the
        // layout set it.
        dotsIndicator.setVisibility(View.VISIBLE);
        dotsIndicator.attachTo(pager);
    }

    /**
     * Starts with an empty list, so a carousel bound without items has zero pages.
     */
    public static class CarouselData {
        public ArrayList<MenuItem> items = new ArrayList<>();
    }
}

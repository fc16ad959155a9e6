/*
 * Supplies media cards to a ViewPager carousel and hands their CardView objects out through
 * CardProvider. addItem keeps the items and cardViews lists the same length. instantiateItem
 * inflates a page, binds its item and records its card at the same index, and destroyItem clears
 * that slot. bindItem fills in the title and description, loads the image asynchronously with Ion,
 * and makes cards that carry an id clickable.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewpager.widget.PagerAdapter;

import com.koushikdutta.ion.Ion;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.MediaImageView;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;

import d.x.f.carousel.CardProvider;
import d.x.f.carousel.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaCardPagerAdapter extends PagerAdapter implements CardProvider {
    /**
     * Base for every card's maximum elevation; it stays 0 until the first card is built, then
     * takes that card's elevation.
     */
    public float elevation;

    public List<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Cards by page position; a slot holds null while its page is not instantiated, so getCardView
     * can return null.
     */
    public List<CardView> cardViews = new ArrayList<CardView>();
    public final Activity activity;

    public MediaCardPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(MediaCardPagerAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_media_fragment_item, container, false);
        container.addView(view);
        bindItem(items.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        if (elevation == 0.0f) {
            elevation = cardView.getCardElevation();
        }
        // Each card allows up to eight times the base elevation, so a base of 2 gives a maximum of
        // 16.
        cardView.setMaxCardElevation(elevation * 8.0f);
        // Uses set, not add: addItem created this slot, and without that slot the call would throw
        // IndexOutOfBoundsException.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void addItem(ItemInfo item) {
        // The null placeholder keeps cardViews the same length as items, so instantiateItem can
        // set the slot at the same index.
        cardViews.add(null);
        items.add(item);
    }

    public final void bindItem(ItemInfo item, View fragment) {
        final TextView titleTextView = (TextView) fragment.findViewById(R.id.media_title);
        TextView descriptionTextView = (TextView) fragment.findViewById(R.id.media_description);
        MediaImageView imageView = (MediaImageView) fragment.findViewById(R.id.media_image);
        imageView.setTag(item.image);
        // The image is reset because the view may be reused, then loaded from the media path.
        imageView.setImage(null);
        Ion.with(activity).load(App.getBaseUrl() + ApiConfig.mediaPath + "/" + item.image).asBitmap().setCallback(new MediaImageLoadCallback(imageView));
        titleTextView.setText(item.title);
        descriptionTextView.setText(item.description);
        // Only items with an id get the item tag and a click listener; MediaItemClickListener
        // reads the ItemInfo back from this tag.
        if (item.id != null) {
            fragment.setTag(item);
            fragment.setOnClickListener(new MediaItemClickListener(this));
        }
    }
}

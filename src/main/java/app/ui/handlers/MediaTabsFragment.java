/*
 * One tab of a media gallery that shows either albums or single photos and videos as a card
 * carousel. newInstance stores the position, the tab name and a parcelable list in the arguments.
 * onCreateView reads them back, turns each item into an ItemInfo card in a MediaCardPagerAdapter
 * and adds a CardPageListener as the page transformer. A missing or empty list shows the empty
 * view instead.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.AlbumsModel;
import com.velvirex.eduopus.models.PhotoModel;

import d.x.f.carousel.CardPageListener;
import d.x.f.carousel.ItemInfo;

import java.util.ArrayList;

public class MediaTabsFragment extends Fragment {
    /**
     * The list must hold Parcelable items, since it is stored with putParcelableArrayList.
     */
    public static MediaTabsFragment newInstance(int currentPosition, String tabName, ArrayList objects) {
        MediaTabsFragment fragment = new MediaTabsFragment();
        Bundle args = new Bundle();
        args.putInt("position", currentPosition);
        args.putParcelableArrayList("data_list", objects);
        args.putString("tab_name", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    public ViewPager viewPager;
    public LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_media_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);

        // Arguments must come from newInstance. Only the exact tab name Albums gives album cards;
        // any other name is read as a photo list.
        if (getArguments().getString("tab_name").equals("Albums")) {
            ArrayList<AlbumsModel> objectArrayList = getArguments().getParcelableArrayList("data_list");
            // Shows the empty view and removes the pager from the layout.
            if (objectArrayList == null || objectArrayList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            } else {
                MediaCardPagerAdapter cardAdapter = new MediaCardPagerAdapter(getActivity());
                for (AlbumsModel eventModel : objectArrayList) {
                    // Album cards pass TRUE as the first flag and FALSE as the second, and model
                    // field d goes into both the second and the sixth place.
                    cardAdapter.addItem(new ItemInfo(eventModel.a, eventModel.d, eventModel.b, eventModel.c, eventModel.e, eventModel.d, Boolean.TRUE, Boolean.FALSE));
                }
                CardPageListener mCardShadowTransformer;
                mCardShadowTransformer = new CardPageListener(viewPager, cardAdapter);
                viewPager.setAdapter(cardAdapter);
                // false keeps the normal drawing order of the pages.
                viewPager.setPageTransformer(false, mCardShadowTransformer);
                // Keeps three pages on each side alive, so nearby cards are not rebuilt while
                // swiping.
                viewPager.setOffscreenPageLimit(3);
            }
        } else {
            ArrayList<PhotoModel> objectArrayList = getArguments().getParcelableArrayList("data_list");
            if (objectArrayList == null || objectArrayList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            } else {
                MediaCardPagerAdapter cardAdapter = new MediaCardPagerAdapter(getActivity());
                for (PhotoModel eventModel : objectArrayList) {
                    String url;
                    Boolean isVideo;
                    // Type "0" takes field d as the url with isVideo false. "1" or "2" take field
                    // e with isVideo true. Any other value leaves both null.
                    if (eventModel.c.equals("0")) {
                        isVideo = false;
                        url = eventModel.d;
                    } else if (eventModel.c.equals("1") || eventModel.c.equals("2")) {
                        url = eventModel.e;
                        isVideo = true;
                    } else {
                        url = null;
                        isVideo = null;
                    }
                    // Photo cards pass null in the fifth place and FALSE as the first flag.
                    cardAdapter.addItem(new ItemInfo(eventModel.a, eventModel.d, eventModel.f, eventModel.g, null, url, Boolean.FALSE, isVideo));
                }
                CardPageListener mCardShadowTransformer;
                mCardShadowTransformer = new CardPageListener(viewPager, cardAdapter);
                viewPager.setAdapter(cardAdapter);
                viewPager.setPageTransformer(false, mCardShadowTransformer);
                viewPager.setOffscreenPageLimit(3);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the base onCreate.
        super.onCreate(savedInstanceState);
    }

}

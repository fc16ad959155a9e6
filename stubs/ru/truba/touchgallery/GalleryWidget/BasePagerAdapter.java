// Stand-in for TouchGallery's BasePagerAdapter: only its page-change listener interface is used.
package ru.truba.touchgallery.GalleryWidget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }
}

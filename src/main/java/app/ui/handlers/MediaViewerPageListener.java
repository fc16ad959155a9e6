/*
 * Listens for item changes in the media viewer's gallery pager, keeping the MediaViewerPage it was
 * built for.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.MediaViewerPage;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

public class MediaViewerPageListener implements BasePagerAdapter.OnItemChangeListener {
    public final MediaViewerPage page;
    public MediaViewerPageListener(MediaViewerPage page){
        this.page=page;
    }
    @Override
    public void onItemChange(int position) {

    }
}

package app.ui.handlers;

import com.velvirex.eduopus.app.MediaViewerPage;

import r.a.a.a.a_2;

/**
 * Position-change listener for the media viewer; it does nothing with the position.
 */
public class MediaViewerPageListener implements a_2.a_3 {
    public final MediaViewerPage page;
    public MediaViewerPageListener(MediaViewerPage page){
        this.page=page;
    }
    @Override
    public void a(int position) {

    }
}

/*
 * Opens the target of a clicked media card, reading its ItemInfo from the view tag. An album opens
 * MediaCenterPage with the album id. A link is sent as a VIEW intent for its URL. Any other item
 * opens MediaViewerPage with the full image URL built from the base URL and media path.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvirex.eduopus.app.MediaCenterPage;
import com.velvirex.eduopus.app.MediaViewerPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import d.x.f.carousel.ItemInfo;

public class MediaItemClickListener implements View.OnClickListener {

    public final MediaCardPagerAdapter adapter;

    public MediaItemClickListener(MediaCardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        Intent intent;
        if (info.isAlbum) {
            intent = new Intent(MediaCardPagerAdapter.getActivity(adapter), MediaCenterPage.class);
            intent.putExtra("Album_ID", Integer.valueOf(info.id));
        } else if (info.isLink) {
            if (!info.link.startsWith("http://") && !info.link.startsWith("https://")) {
                info.link = "https://" + info.link;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.link));
        } else {
            intent = new Intent(MediaCardPagerAdapter.getActivity(adapter), MediaViewerPage.class);
            intent.putExtra("Image_Link", App.getBaseUrl() + ApiConfig.mediaPath + "/" + info.image);
        }
        MediaCardPagerAdapter.getActivity(adapter).startActivity(intent);
    }
}

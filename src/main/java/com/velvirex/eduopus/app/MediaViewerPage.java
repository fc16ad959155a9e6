/*
 * Opens one picture full size. The spinner in the layout is hidden, the header shows the
 * translated media-center title, and its toggle closes the page. The picture at the intent's link
 * is fetched as a bitmap by Ion and handed to a MediaImageLoadCallback bound to the page's
 * MediaImageView.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.koushikdutta.ion.Ion;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.MediaImageView;

import app.navigation.AppUtils;
import app.ui.handlers.MediaImageLoadCallback;

/**
 * Shows one photo of the media center full size (extra "Image_Link").
 */
public class MediaViewerPage extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_media_viewer);
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("mediaCenter", "Media center"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> finish());
        String link = getIntent().getStringExtra("Image_Link");
        // Without the extra no request is made and the image view stays empty.
        if (link != null) {
            Ion.with(this).load(link).asBitmap().setCallback(new MediaImageLoadCallback((MediaImageView) findViewById(R.id.media_image)));
        }
    }
}

/*
 * Shows one static page with no drawer: the title goes in the header and the HTML content in the
 * web view, both taken from the model passed in "EDIT_OBJECT".
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.StaticPagesModel;

import app.login.ThemeResourceManager;

import im.delight.android.webview.AdvancedWebView;

/**
 * One static page (extra "EDIT_OBJECT"): its title in the header and its HTML content.
 */
public class StaticViewPage extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_static_view);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // This screen has neither a spinner nor a drawer, so both header controls are hidden.
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);
        StaticPagesModel item = getIntent().getParcelableExtra("EDIT_OBJECT");
        // Without a model, the header and the content keep what the layout sets.
        if (item != null) {
            ((TextView) findViewById(R.id.head_drawer_title)).setText(item.title);
            ((AdvancedWebView) findViewById(R.id.content_view)).setDescription(item.content);
        }
    }
}

/*
 * Rectangular image view that shows a placeholder until loadImage downloads the URL stored in its
 * tag with Ion. The request sends a bearer token, and the bitmap goes to RectImageCallback.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qateralnada.iraqna.R;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import app.resources.ViewUtils;
import app.ui.widget.RectImageCallback;

public class CustomRectImageView extends ImageView {

    public CustomRectImageView(final Context context) {
        super(context);
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomRectImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomRectImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setImageResource(R.drawable.default_place_holder);
    }


    public void loadImage(String token){
        // A null token falls back to ViewUtils.currentText.
        String userToken = (token == null ? ViewUtils.currentText : token);
        // The tag must hold the URL string before this call; a non-null tag of any other type
        // makes the cast throw ClassCastException.
        String path = (String) this.getTag();

        // The request times out after 15000 ms.
        LoadBuilder<Builders.Any.B> builder = Ion.with(getContext());
        ((Builders.Any.B) builder.load(path)).addHeader("Authorization", "Bearer " + userToken).setTimeout(15000).asBitmap().setCallback(new RectImageCallback(this));
    }
}

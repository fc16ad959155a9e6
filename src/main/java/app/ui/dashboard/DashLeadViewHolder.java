/*
 * Shows one lead as a child row: the constructor finds the name, message and image views once, and
 * bind copies a DashLeadModel's name and message into them and hands its image URL and alt value
 * to the custom image view's loader.
 */
package app.ui.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.models.DashLeadModel;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class DashLeadViewHolder extends ChildViewHolder {

    public TextView nameView;

    public TextView messageView;

    public CustomImageView imageView;

    public DashLeadViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.dash_lead_name);
        messageView = (TextView) itemView.findViewById(R.id.dash_lead_msg);
        imageView = (CustomImageView) itemView.findViewById(R.id.dash_lead_img);
    }

    public void bind(DashLeadModel model, Context context) {
        nameView.setText(model.name);
        messageView.setText(model.message);
        imageView.loadImage(model.imageUrl, model.imageAlt);
    }
}

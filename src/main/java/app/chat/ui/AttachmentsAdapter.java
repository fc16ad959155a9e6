/*
 * Shows a list of AttachmentItem rows. Each row has a name, an image preview for png, jpg and jpeg
 * extensions or a file icon otherwise, and a download button handled by AttachmentClickListener.
 * The item reaches the listener through the button's tag, and getContext gives the listener this
 * adapter's context for the download.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.CustomRectImageView;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;

import java.util.ArrayList;

public class AttachmentsAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<AttachmentItem> items;

    public AttachmentsAdapter(Context context, ArrayList<AttachmentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() { return items.size(); }

    /**
     * getItem returns null and getItemId returns 0; the row's item reaches the click handler
     * through the button tag, not through these methods.
     */
    @Override
    public Object getItem(int i) { return null; }

    @Override
    public long getItemId(int i) { return 0; }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AttachmentItem item = items.get(i);
        View view = convertView;
        // Recycled rows are reused as they are, so both branches below set the visibility of the
        // icon and of the image; otherwise a reused image row would keep its preview.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.messages_attachment_item, null);
        }
        // The match is case-sensitive: "PNG" or "Jpg" falls into the file-icon branch.
        if (item.extension.equals("png") || item.extension.equals("jpg") || item.extension.equals("jpeg")) {
            view.findViewById(R.id.file_icon).setVisibility(View.GONE);
            view.findViewById(R.id.image).setVisibility(View.VISIBLE);
            CustomRectImageView imageView = (CustomRectImageView) view.findViewById(R.id.image);
            imageView.setTag(App.getBaseUrl() + ApiConfig.attachmentsPath + "/" + item.path);
            imageView.loadImage(null);
        } else {
            view.findViewById(R.id.file_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.image).setVisibility(View.GONE);
        }
        TextView name = (TextView) view.findViewById(R.id.file_name);
        name.setText(item.name);
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.download_button);
        button.setTag(item);
        button.setOnClickListener(new AttachmentClickListener(this));
        return view;
    }

    public static Context getContext(AttachmentsAdapter adapter) { return adapter.context; }

}

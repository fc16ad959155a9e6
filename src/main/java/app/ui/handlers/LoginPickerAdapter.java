/*
 * List adapter that shows each LoginAccount as a row displaying its name, inflated from the demo
 * login picker item layout. Rows are recycled: a new row looks up its TextView once and caches it
 * in a ViewHolder stored as the view's tag.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import java.util.List;

public class LoginPickerAdapter extends ArrayAdapter<LoginAccount> {

    private static final class ViewHolder {
        public TextView nameView;

        private ViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.account_name);
        }
    }

    public LoginPickerAdapter(Context context, List<LoginAccount> list) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(context, 0, list);
    }



    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.demo_login_picker_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row must have been created by this adapter, or the tag is not a
            // ViewHolder and the cast fails.
            viewHolder = (ViewHolder) view.getTag();
        }
        LoginAccount account = getItem(i);
        // For a null item the recycled row keeps whatever name it showed before.
        if (account != null) {
            viewHolder.nameView.setText(account.name);
        }
        return view;
    }
}

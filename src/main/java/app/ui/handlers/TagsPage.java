package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import me.gujun.android.taggroup.TagGroup;

/**
 * The search screen ("SearchView"): a search field over tags naming the rows of the list the
 * calling page passed (a tapped tag fills the field). Search reopens the calling page
 * (EXTRA_STRING_FRAG) with the matching rows as EXTRA_LIST, or, when no list came, with the term
 * as EXTRA_SEARCH for the page to send to the server.
 */
public class TagsPage extends Fragment implements View.OnClickListener {

    public FloatingLabelEditText inputWidget;
    public TagGroup tagGroup;
    public ArrayList<Parcelable> items;
    public String sourcePage;

    public static FloatingLabelEditText getInputWidget(TagsPage page) {
        return page.inputWidget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_control_search, container, false);
        inputWidget = (FloatingLabelEditText) view.findViewById(R.id.search_input);
        tagGroup = (TagGroup) view.findViewById(R.id.search_tags);
        if (getArguments() != null) {
            // Both arguments are optional. Without a list there are no tags, and search sends the
            // term instead.
            items = getArguments().getParcelableArrayList("EXTRA_LIST_FRAG");
            sourcePage = getArguments().getString("EXTRA_STRING_FRAG");
        }
        ArrayList<String> tags = new ArrayList<>();
        if (items != null) {
            for (Parcelable item : items) {
                String title = rowTitle(item);
                // Blank titles and repeats are left out, so each tag appears once, in the order of
                // the rows.
                if (title != null && !title.isEmpty() && !tags.contains(title)) tags.add(title);
            }
        }
        tagGroup.setTags(tags);
        tagGroup.setOnTagClickListener(new TagInputListener(this));
        view.findViewById(R.id.search_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String term = inputWidget.getInputWidgetText().toString().trim();
        Intent intent = new Intent();
        // The page is found by name, so sourcePage must be the simple class name of an activity in
        // com.velvirex.eduopus.app.
        intent.setClassName(getActivity(), "com.velvirex.eduopus.app." + sourcePage);
        if (items != null) {
            ArrayList<Parcelable> found = new ArrayList<>();
            for (Parcelable item : items) {
                // The term is lowercased with the root locale, as matches lowercases the fields,
                // so results do not change with the device language.
                if (matches(item, term.toLowerCase(Locale.ROOT))) found.add(item);
            }
            // Rows keep their order. An empty result is still sent as an empty list, never as a
            // search term.
            intent.putParcelableArrayListExtra("EXTRA_LIST", found);
        } else {
            intent.putExtra("EXTRA_SEARCH", term);
        }
        startActivity(intent);
        getActivity().finish();
        // overridePendingTransition applies only directly after startActivity or finish, so it
        // must stay last.
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * The row models differ per page: a row's tag is its "title" text field, else its first one.
     */
    public static String rowTitle(Object item) {
        String first = null;
        for (Field field : item.getClass().getFields()) {
            if (field.getType() != String.class) continue;
            try {
                String value = (String) field.get(item);
                // A non-null "title" wins at once. A null title is skipped like any other null
                // field.
                if (field.getName().equals("title") && value != null) return value;
                // A null value leaves first open, so first ends up as the first non-null String
                // field met.
                if (first == null) first = value;
            } catch (IllegalAccessException ignored) {
            }
        }
        return first;
    }

    /**
     * A row matches when any of its text fields holds the term, ignoring case.
     */
    public static boolean matches(Object item, String term) {
        for (Field field : item.getClass().getFields()) {
            if (field.getType() != String.class) continue;
            try {
                String value = (String) field.get(item);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(term)) return true;
            } catch (IllegalAccessException ignored) {
            }
        }
        return false;
    }
}

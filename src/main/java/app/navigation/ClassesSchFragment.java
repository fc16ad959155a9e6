/*
 * Shows a class schedule as a list. onCreate takes the schedule records from the fragment
 * arguments, and onCreateView inflates the layout, wires a click listener and builds a footer
 * loader adapter over those records. The adapter calls getItemView back for each row, which binds
 * title, start and end time through a reused view holder. Loading is marked finished at once,
 * since all data arrives through the arguments.
 */
package app.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.MediumStyledTextView;
import com.velvirex.eduopus.models.ClassesSchModel;

import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;

public class ClassesSchFragment extends Fragment implements FooterListLoader.LoadCallback {
    /**
     * Resource ids read by onCreateView and getItemView; changing them takes effect only before
     * those calls.
     */
    public Integer layoutId = R.layout.page_classes_sch_adap;
    public Integer listId = R.id.classes_sch_view_list;
    public Integer itemLayoutId = R.layout.page_classes_sch_adap_item;
    /**
     * Null when the fragment was created without arguments; getItemView then returns null for
     * every row.
     */
    public ArrayList<ClassesSchModel> classes;
    /**
     * current and viewHolder are overwritten on each getItemView call and hold only the most
     * recently bound row.
     */
    public ClassesSchModel current;
    public ListView listView;
    public FooterListLoader adapter;

    public ClassesViewHolder viewHolder;

    class ClassesViewHolder {
        public MediumStyledTextView headerTitle, startTimeData, endTimeData;
        public TextView startTimeLabel, endTimeLabel;
    }

    @Override
    public View getItemView(int index, View quickItemView) {
        if (classes != null) {
            LayoutInflater holder = getActivity().getLayoutInflater();
            // A recycled view without a tag is inflated again; any view that has a tag is assumed
            // to hold a ClassesViewHolder.
            if (quickItemView == null || quickItemView.getTag() == null) {
                viewHolder = new ClassesViewHolder();
                quickItemView = holder.inflate(itemLayoutId, null);
                viewHolder.headerTitle = (MediumStyledTextView) quickItemView.findViewById(R.id.header_title);
                viewHolder.startTimeData = (MediumStyledTextView) quickItemView.findViewById(R.id.start_time_data);
                viewHolder.endTimeData = (MediumStyledTextView) quickItemView.findViewById(R.id.end_time_data);
                viewHolder.startTimeLabel = (TextView) quickItemView.findViewById(R.id.startTime);
                viewHolder.endTimeLabel = (TextView) quickItemView.findViewById(R.id.endTime);
                quickItemView.setTag(viewHolder);
            } else {
                viewHolder = (ClassesViewHolder) quickItemView.getTag();
            }
            // index must lie within classes, or get throws.
            current = classes.get(index);
            viewHolder.headerTitle.setNotNullText(current.title);
            viewHolder.startTimeData.setNotNullText(current.startTime);
            viewHolder.endTimeData.setNotNullText(current.endTime);
            AppUtils.styleLabels(getActivity(), new TextView[]{viewHolder.startTimeLabel, viewHolder.endTimeLabel});
            return quickItemView;
        }
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        listView = (ListView) view.findViewById(listId);
        listView.setOnItemClickListener(new ClassesItemClickListener(this));
        adapter = new FooterListLoader(getActivity(), listView, this, classes);
        // Marks loading finished straight away, because the full list was already handed over in
        // onCreate.
        adapter.finishLoading();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreate runs before onCreateView, so the adapter built there sees this list.
            classes = bundle.getParcelableArrayList("schArrayList");
        }
    }
}

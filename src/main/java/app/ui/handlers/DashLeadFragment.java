/*
 * newInstance turns the dashboard JSON into a Gson string stored in the arguments under
 * DashboardFragment.dataKey. onCreateView parses that string back, splits the "leaderboard"
 * entries into students and teachers, and passes two translated groups to a DashLeadAdapter on a
 * vertical RecyclerView. Every group is expanded once the adapter is set.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.DashLeadModel;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.ui.dashboard.DashLeadAdapter;
import app.ui.dashboard.DashLeadGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The dashboard's leaderboard tab: the dashboard data's leaders, students and teachers, each with
 * the message set for them.
 */
public class DashLeadFragment extends Fragment {

    public static DashLeadFragment newInstance(JsonObject dashboardData) {
        DashLeadFragment fragment = new DashLeadFragment();
        Bundle args = new Bundle();
        // The JsonObject is stored as a string so it fits in the Bundle; onCreateView reads this
        // key without a null check, so the fragment needs these arguments.
        args.putString(DashboardFragment.dataKey, new Gson().toJson(dashboardData));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_dash_lead, container, false);
        JsonObject dashboardJson = new Gson().fromJson(getArguments().getString(DashboardFragment.dataKey), JsonObject.class);
        ArrayList<DashLeadModel> students = new ArrayList<>(), teachers = new ArrayList<>();
        for (JsonElement item : JsonUtils.getArray(dashboardJson, "leaderboard")) {
            // Only the role "student", exactly as written, goes to students; every other value,
            // "teacher" included, goes to teachers.
            JsonObject leader = item.getAsJsonObject();
            (JsonUtils.getString(leader, "role").equals("student") ? students : teachers).add(new DashLeadModel(JsonUtils.getString(leader, "fullName"),
                    JsonUtils.getString(leader, "message"), JsonUtils.getString(leader, "photo"), JsonUtils.getString(leader, "gender")));
        }
        DashLeadAdapter adapter = new DashLeadAdapter(getActivity(), Arrays.asList(
                new DashLeadGroup(AppUtils.translate("students", "Students"), students),
                new DashLeadGroup(AppUtils.translate("teachers", "Teachers"), teachers)));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lead_student_teach);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, so both groups open with their members showing.
        adapter.expandAllParents();
        return view;
    }
}

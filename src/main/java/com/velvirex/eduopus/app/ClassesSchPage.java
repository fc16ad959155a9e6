/*
 * Loads a class's weekly schedule over OkHttp and shows it as pager tabs. onCreateView reads the
 * ids, borrows ControlActivity's header loader when it has one, wires both retry views and calls
 * reload. reload enqueues a GET with this fragment as the Callback. onFailure and onResponse both
 * end in showSchedule, which switches to the UI thread and rebuilds days and sessions side by
 * side, with entry i of days being the tab title for sessions i. It then sets a new adapter whose
 * pages read those two lists.
 */
package com.velvirex.eduopus.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.ClassesSchModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.ClassesSchFragment;
import app.navigation.JsonUtils;
import app.ui.handlers.ClassesSchClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The week's schedule of a class (arguments "classId", and "sectionId" when sections are on; a
 * section alone is asked for with class 0): one tab per school day, each a ClassesSchFragment
 * listing that day's sessions. Its error and empty views load it again (ClassesSchClickListener).
 */
public class ClassesSchPage extends Fragment implements Callback {

    /**
     * Either may be null; reload sends "0" for a missing class and leaves out a missing section.
     */
    public String classId, sectionId;
    public ArrayList<String> days = new ArrayList<>();
    /**
     * One list of sessions per day, kept at the same index as its title in days.
     */
    public ArrayList<ArrayList<ClassesSchModel>> sessions = new ArrayList<>();
    public ViewPager viewPager;
    public View errorView, emptyView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_classes_sch, container, false);
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            sectionId = getArguments().getString("sectionId");
        }
        // The progress bar exists only under ControlActivity; elsewhere it stays null, and each
        // use below checks for that.
        if (getActivity() instanceof ControlActivity) {
            progressBar = ((ControlActivity) getActivity()).getProgressBar();
        }
        viewPager = (ViewPager) view.findViewById(R.id.classes_sch_pager);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        errorView.setOnClickListener(new ClassesSchClickListener(this));
        emptyView.setOnClickListener(new ClassesSchClickListener(this));
        // The views are assigned above before this call, because showSchedule touches them when
        // the reply arrives.
        reload();
        return view;
    }

    /**
     * Asks for the schedule with the stored token; without a token nothing is sent.
     */
    public void reload() {
        String token = AppUtils.getToken(getActivity());
        // Without a token the progress bar is not shown and the views keep their layout state.
        if (token == null) return;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // classId "12" with sectionId "3" gives "/12/3"; null with "3" gives "/0/3"; "12" alone
        // gives "/12"; both null give "/0".
        String path = "/" + (classId == null ? "0" : classId) + (sectionId == null ? "" : "/" + sectionId);
        // A new client is built for every call, with only the connect timeout raised to 7 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getBaseUrl() + ApiConfig.classSchedulePath + path).get().build();
        client.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure passes null, which shows the error view.
        showSchedule(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx reply also passes null. A successful body is read here on OkHttp's callback
        // thread, before the switch to the UI thread.
        showSchedule(response.isSuccessful() ? response.body().string() : null);
    }

    /**
     * On the UI thread: fills one tab per day from the reply, or shows the error view when there
     * is no usable reply.
     */
    public void showSchedule(final String body) {
        Activity activity = getActivity();
        // A fragment no longer attached to an activity drops the reply.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
            // The lists are cleared before parsing, so a reply that fails leaves zero days.
            days.clear();
            sessions.clear();
            boolean parsed = false;
            try {
                // A null body, a reply that is not an object, or a missing "schedule" or "sub"
                // array throws here and ends in the catch.
                for (JsonElement dayItem : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("schedule")) {
                    JsonObject day = dayItem.getAsJsonObject();
                    ArrayList<ClassesSchModel> rows = new ArrayList<>();
                    for (JsonElement sessionItem : day.getAsJsonArray("sub")) {
                        JsonObject session = sessionItem.getAsJsonObject();
                        rows.add(new ClassesSchModel(JsonUtils.getString(session, "title"), JsonUtils.getString(session, "startTime"), JsonUtils.getString(session, "endTime")));
                    }
                    // dayName is the translation key and its own fallback, so an unknown name
                    // shows as the server sent it.
                    days.add(AppUtils.translate(JsonUtils.getString(day, "dayName"), JsonUtils.getString(day, "dayName")));
                    sessions.add(rows);
                }
                // Reached only when every day parses. If a later day throws, the days added before
                // it remain, but parsed stays false.
                parsed = true;
            } catch (Exception e) {
                Toast.makeText(activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            }
            // There are three outcomes: nothing parsed shows the error view, an empty schedule
            // shows the empty view, and one or more days show the pager.
            errorView.setVisibility(parsed ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(parsed && days.isEmpty() ? View.VISIBLE : View.GONE);
            viewPager.setVisibility(parsed && !days.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            // The adapter is replaced on every reply. It uses the child fragment manager because
            // its pages live inside this fragment.
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    ClassesSchFragment fragment = new ClassesSchFragment();
                    Bundle args = new Bundle();
                    // Page i gets sessions i, and getCount uses days.size(); both lists grow
                    // together, so their sizes match.
                    args.putParcelableArrayList("schArrayList", sessions.get(position));
                    fragment.setArguments(args);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return days.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return days.get(position);
                }
            });
        });
    }
}

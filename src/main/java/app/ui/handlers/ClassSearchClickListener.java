/*
 * On a click it checks that a class or section is chosen and that a token exists, then marks the
 * button and progress bar busy and requests the week's schedule with Ion. The callback restores
 * the button and bar, flattens each day's "sub" entries into ClassesSchModel rows, and replaces
 * this fragment's container with a ClassesSchFragment holding them.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.velvirex.eduopus.models.ClassesSchModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.ClassesSchFragment;
import app.navigation.JsonUtils;

import java.util.ArrayList;

/**
 * Search button of the class (and section) choice: loads the week's schedule of the chosen class,
 * or of the chosen section when sections are on, and shows it in a ClassesSchFragment pushed over
 * the choice (the header back button returns to it).
 */
public class ClassSearchClickListener implements View.OnClickListener {

    public final ClassSectionFragment page;

    public ClassSearchClickListener(ClassSectionFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        final ActionProcessButton button = ClassSectionFragment.getProcessButton(page);
        String chosen = ClassSectionFragment.getSelectedSection(page);
        String token = AppUtils.getToken(page.getActivity());
        // The text "null" counts as no choice, like a Java null; the button shows the error text
        // and nothing is sent.
        if (chosen == null || chosen.equals("null")) {
            button.setText("Error, Please select required data ");
            return;
        }
        // With no token the click is dropped silently, before the button is disabled.
        if (token == null) return;
        button.setEnabled(false);
        button.setProgress(10);
        ClassSectionFragment.getProgressBar(page).setVisibility(View.VISIBLE);
        // With sections on the chosen id is a section's: the class part of the path is left 0
        String path = AppUtils.isSectionsEnabled(page.getActivity()) ? "/0/" + chosen : "/" + chosen;
        // For chosen id 12 the path is "/0/12" with sections on and "/12" with them off.
        LoadBuilder request = Ion.with(page.getContext());
        request.load(App.getApiUrl() + ApiConfig.classSchedulePath + path);
        ((Builders.Any.B) request).setHeader("Authorization", "Bearer " + token);
        ((Builders.Any.B) request).setTimeout(10000);
        ((Builders.Any.B) request).asJsonObject().setCallback((exp, json) -> {
            // Restored before parsing, so the busy state clears on success, on a bad body, and on
            // a network error, where json is null and the loop throws into the toast branch.
            button.setEnabled(true);
            button.setProgress(0);
            ClassSectionFragment.getProgressBar(page).setVisibility(View.INVISIBLE);
            ArrayList<ClassesSchModel> rows = new ArrayList<>();
            try {
                for (JsonElement day : json.getAsJsonArray("schedule")) {
                    for (JsonElement sub : day.getAsJsonObject().getAsJsonArray("sub")) {
                        JsonObject row = sub.getAsJsonObject();
                        // A day named "Monday" with a subject titled "Math" gives the row title
                        // "Monday - Math", with the start and end times alongside.
                        rows.add(new ClassesSchModel(JsonUtils.getString(day.getAsJsonObject(), "dayName") + " - " + JsonUtils.getString(row, "title"),
                                JsonUtils.getString(row, "startTime"), JsonUtils.getString(row, "endTime")));
                    }
                }
            } catch (Exception e) {
                Toast.makeText(page.getContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                return;
            }
            // If the fragment has no fragment manager when the response arrives, the parsed rows
            // are dropped.
            if (page.getFragmentManager() == null) return;
            ClassesSchFragment schedule = new ClassesSchFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("schArrayList", rows);
            schedule.setArguments(args);
            // replace uses this fragment's own container id, and the back stack entry lets Back
            // return to the class choice.
            page.getFragmentManager().beginTransaction().replace(page.getId(), schedule).addToBackStack(null).commit();
        });
    }
}

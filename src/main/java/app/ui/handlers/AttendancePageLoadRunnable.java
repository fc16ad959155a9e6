/*
 * Runs after the attendance response body has been stored on the page and turns it into the
 * subject and section pickers. The stored text is parsed as a JSON object. Its "subjects" array
 * fills a title-to-TitledItem map and the subject picker, and its "sections" array fills a map and
 * list keyed by "name - title". Any failure ends in the generic error toast, and the progress view
 * is hidden on every path.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;
import com.velvirex.eduopus.models.SectionsModel;

import app.models.TitledItem;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Response;

public class AttendancePageLoadRunnable implements  Runnable {
    public final AttendancePageCallback callback;
    public final Response response;
    public AttendancePageLoadRunnable(AttendancePageCallback callback, Response response){
        this.callback=callback;
        this.response=response;
    }
    @Override
    public void run() {
        try {
            // When response.isSuccessful() is false, only a generic error toast is shown and the pickers are
            // left untouched.
            if (response.isSuccessful()) {
                JsonParser client = new JsonParser();
                JsonObject val=null;
                try {
                    // A parse failure only shows the toast. val stays null, so the picker block is
                    // skipped while loading is still switched off.
                    val=client.parse(AttendancePage.getSubjectsResponse( callback.page)).getAsJsonObject();
                }catch(Exception ex){
                    Toast.makeText(callback.page,
                            AppUtils.translate("errorOccurred", "Error Occurred"),
                            Toast.LENGTH_LONG).show();
                }
                Log.v("mtag","val "+val);
                AttendancePage.setLoading( callback.page,false);
                if (val != null) {
                    // Without a "subjects" array, getAsJsonArray returns null and iterator()
                    // throws, so the outer catch shows the toast and the pickers keep their old
                    // items.
                    Iterator<JsonElement> subjects = val.getAsJsonArray("subjects").iterator();
                    // A fresh map replaces the previous one. A repeated title overwrites its map
                    // entry but is still added to items twice.
                    AttendancePage.setSubjectMap( callback.page,new HashMap<String,TitledItem>());
                    ArrayList<String> items=new ArrayList<String>();
                    while (subjects.hasNext()) {
                        JsonObject model = subjects.next().getAsJsonObject();
                        String text=JsonUtils.getString(model,"subjectTitle");
                        // The third argument is the term-map value for the selected term as text,
                        // so a term missing from the map is stored as "null".
                        AttendancePage.getSubjectMap( callback.page).put(text,new TitledItem(JsonUtils.getInt(model,"id"),text, String.valueOf(AttendancePage.getTermMap( callback.page).get(AttendancePage.getSelectedTerm( callback.page))),JsonUtils.getString(model,"teacherId") ));
                        items.add(text);
                    }
                    AttendancePage.getSubjectPicker( callback.page).setAvailableItems(items);
                    AttendancePage.getSubjectPicker( callback.page).setWidgetListener(new AttendanceSubjectListener(this));
                    Iterator<JsonElement> sections = val.getAsJsonArray("sections").iterator();
                    AttendancePage.setSectionMap( callback.page,new HashMap<String,SectionsModel>());
                    items=new ArrayList<String>();
                    while (sections.hasNext()) {
                        JsonObject model = sections.next().getAsJsonObject();
                        // Example: sectionName "A" and sectionTitle "Morning" give "A - Morning",
                        // used as both the picker text and the map key.
                        String text=JsonUtils.getString(model,"sectionName")+" - "+JsonUtils.getString(model,"sectionTitle");
                        AttendancePage.getSectionMap( callback.page).put(text,new SectionsModel( Integer.valueOf(JsonUtils.getInt(model,"id")),JsonUtils.getString(model,"sectionName")
                                ,JsonUtils.getString(model,"sectionTitle"),Integer.valueOf(JsonUtils.getInt(model,"classId")) ));
                        items.add(text);
                    }
                    // The section map is rebuilt regardless, but the section picker is only filled
                    // and wired when sections are enabled.
                    if(AppUtils.isSectionsEnabled( callback.page)){
                        AttendancePage.getSectionPicker( callback.page).setAvailableItems(items);
                        AttendancePage.getSectionPicker( callback.page).setWidgetListener(new AttendanceSectionListener(this));
                    }
                }
            } else {
                Toast.makeText(callback.page,
                        AppUtils.translate("errorOccurred", "Error Occurred"),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(callback.page,
                    AppUtils.translate("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show();
        }
        // Nothing above returns, so this runs after success and after every error path alike.
        AttendancePage.getProgressView( callback.page).setVisibility(View.INVISIBLE);
    }
}

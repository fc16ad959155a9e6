/*
 * Builds the notification-recipient picker screen: onCreate sets up the sliding drawer, header and
 * listeners, then fetchPickerData requests the picker data with the stored bearer token and hands
 * this activity to a RolePickerLoadCallback. buildPickers turns a JSON object of teachers, admins,
 * classes, departments, designations, roles and per-class sections into local lists. It then
 * builds seven top-level PickModel entries whose children are created lazily by loader callbacks.
 * Every pick it creates is registered in the shared selectionStore, which the SBPickerView is set
 * up with. The "Specific Users" entry has no loader and instead runs searchUsers, which sends a
 * search request for the typed term.
 */
package com.velvirex.eduopus.app.NotificationSender;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;
import com.velvirex.models.PickBadgeModel;
import com.velvirex.models.PickItemModel;
import com.velvirex.models.PickModel;
import com.velvirex.sbpicker.SBPickerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.login.ThemeResourceManager;
import app.listeners.picker.OptionItem;
import app.core.main.listeners.picker.PersonItem;
import app.listeners.picker.UserItem;
import app.listeners.picker.RolePickerCallback;
import app.listeners.picker.RolePickerBackClickListener;
import app.listeners.picker.RolePickerSubmitClickListener;
import app.listeners.picker.RolePickerLoadCallback;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.navigation.ApiConfig;
import app.navigation.DrawerFragment;
import app.pick.model.PickSelectionState;
import app.pick.ui.PickActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RolePickerActivity extends SlidingFragmentActivity implements PickActionListener {

    /**
     * Every PickModel built by buildPickers and its loaders is added here, and the section loaders
     * read the class selection back from it by key. It is final so the one instance captured by
     * all the anonymous loaders stays the same.
     */
    public final PickSelectionState selectionStore = new PickSelectionState();
    /**
     * Null until onCreate assigns it, which must happen before fetchPickerData calls setVisibility
     * on it.
     */
    public ProgressBar progressBar;
    /**
     * Only read and written through the static accessors below in this class.
     */
    public String searchText;

    @Override
    public void onPickAction(PickModel pickItem)
    {

    }

    /**
     * Static helpers that take the activity explicitly and read or write its public fields
     * directly, so other classes holding the activity can reach its state.
     */
    public static ProgressBar getProgressBar(RolePickerActivity activity) {
        return activity.progressBar;
    }

    public static String getSearchText(RolePickerActivity activity) {
        return activity.searchText;
    }

    public static void setSearchText(RolePickerActivity activity, String text) {
        activity.searchText = text;
    }

    /** Header back button: steps back through the picker levels, then closes the page. */
    public void goBack() {
        // Each call pops one fragment back-stack entry, so the user walks back one picker level
        // per tap; the activity only finishes once the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        finish();
        // Called right after finish so the fade animations apply to this closing transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Parses the picker data into local lists, then builds the root pick tree and passes it to the
     * view. The lists are final locals captured by the loaders below, so the children they produce
     * always reflect what was parsed here.
     */
    public void buildPickers(JsonObject resultObj)
    {
        // The view is given R.id.container, the same view showContent and showError toggle; it is
        // only set up at the end, after the tree is complete.
        SBPickerView pickerView = new SBPickerView(RolePickerActivity.this, false, R.id.container);

        final LinkedHashMap<String, PickModel> pickTree = new LinkedHashMap<>();
        final ArrayList<PersonItem> teachers = new ArrayList<>(), admins = new ArrayList<>();
        final ArrayList<OptionItem> classes = new ArrayList<>(), depts = new ArrayList<>() , roles = new ArrayList<>(), desigs = new ArrayList<>();
        // Section lists keyed by class id, taken from the outer keys of the "sections" object
        // rather than from the classId field inside each section.
        final HashMap<Integer, ArrayList<UserItem>> sections = new HashMap<>();

        // Any parse failure, such as a value that is not an object or a key that is not numeric
        // (Integer.valueOf throws NumberFormatException), jumps to the catch. Lists keep whatever
        // was added before the failure, and the tree is still built below from that partial data.
        try
        {
            if (resultObj.has("teachers"))
            {

                // The "teachers" value must be an object; its keys are ignored and each value is
                // read as a person object with fullName, username and id.
                for (Map.Entry<String, JsonElement> entry : resultObj.get("teachers").getAsJsonObject().entrySet()) {
                    JsonObject teacher = entry.getValue().getAsJsonObject();
                    String name = JsonUtils.getString(teacher, "fullName");
                    String userName = JsonUtils.getString(teacher, "username");
                    Integer id = JsonUtils.getInt(teacher, "id");
                    teachers.add(
                            new PersonItem(name, userName, id)
                    );
                }
            }

            if (resultObj.has("admins"))
            {

                // Same layout as the teachers block; the resulting admins list feeds the "Specific
                // administrator" loader.
                for (Map.Entry<String, JsonElement> entry : resultObj.get("admins").getAsJsonObject().entrySet()) {
                    JsonObject admin = entry.getValue().getAsJsonObject();
                    String name = JsonUtils.getString(admin, "fullName");
                    String userName = JsonUtils.getString(admin, "username");
                    Integer id = JsonUtils.getInt(admin, "id");
                    admins.add(
                            new PersonItem(name, userName, id)
                    );
                }
            }

            if (resultObj.has("classes"))
            {
                // Here the key is the id and the value the display name: for example {"4": "Grade
                // 4"} yields an OptionItem named "Grade 4" with id 4.
                for (Map.Entry<String, JsonElement> entry : resultObj.get("classes").getAsJsonObject().entrySet()) {
                    classes.add(
                            new OptionItem(entry.getValue().getAsString(), Integer.valueOf(entry.getKey()))
                    );
                }
            }

            if (resultObj.has("dept"))
            {
                for (Map.Entry<String, JsonElement> entry : resultObj.get("dept").getAsJsonObject().entrySet()) {
                    depts.add(
                            new OptionItem(entry.getValue().getAsString(), Integer.valueOf(entry.getKey()))
                    );
                }
            }

            if (resultObj.has("desig"))
            {
                for (Map.Entry<String, JsonElement> entry : resultObj.get("desig").getAsJsonObject().entrySet()) {
                    desigs.add(
                            new OptionItem(entry.getValue().getAsString(), Integer.valueOf(entry.getKey()))
                    );
                }
            }

            if (resultObj.has("roles"))
            {
                for (Map.Entry<String, JsonElement> entry : resultObj.get("roles").getAsJsonObject().entrySet()) {
                    roles.add(
                            new OptionItem(entry.getValue().getAsString(), Integer.valueOf(entry.getKey()))
                    );
                }
            }

            // Nested layout: each outer key is a class id and its value is an object of section
            // objects. For example {"4": {"x": {"classId": 4, "id": 9, "sectionName": "A",
            // "sectionTitle": "Morning"}}} stores one UserItem under key 4.
            if (resultObj.has("sections"))
            {
                for (Map.Entry<String, JsonElement> entry : resultObj.get("sections").getAsJsonObject().entrySet()) {
                    Integer classId = Integer.valueOf(entry.getKey());
                    JsonElement sectionsVal = entry.getValue().getAsJsonObject();

                    ArrayList<UserItem> clsSecs = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> sectionEntry : sectionsVal.getAsJsonObject().entrySet()) {
                        JsonObject section = sectionEntry.getValue().getAsJsonObject();
                        Integer cls = JsonUtils.getInt(section, "classId");
                        Integer id = JsonUtils.getInt(section, "id");
                        String sectionName = JsonUtils.getString(section, "sectionName");
                        String sectionTitle = JsonUtils.getString(section, "sectionTitle");

                        clsSecs.add(new UserItem(
                                cls, id, sectionName, sectionTitle
                            ));
                    }
                    sections.put(classId, clsSecs);
                }
            }
        }
        catch (Exception ex)
        {
            // The error is logged and shown as a toast but not rethrown, so execution continues to
            // build the tree.
            Log.e("mtag", "role picker error "+ex);
            Toast.makeText(
                    RolePickerActivity.this,
                    "Error while initialization of role picker",
                    Toast.LENGTH_LONG).show();
        }

        // Root entries use an empty parent key and item ids 1 to 7. Throughout this method,
        // entries that open a further level are created with (true, false) and final selectable
        // leaves with (false, true).
        final PickItemModel itemTeacher = new PickItemModel(1, "Teachers");
        final PickModel pickTeacher =  new PickModel("main_teachers", "", itemTeacher, true, false);
        pickTeacher.setBadge(PickBadgeModel.BadgeType.Count, true);
        // Children are not built until the loader runs. Each loader is an anonymous
        // SBPickerInterface whose describeContents returns 0 and whose writeToParcel writes
        // nothing.
        pickTeacher.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                // Second level for teachers: an "All" leaf and a "Specific teachers" container,
                // both with "main_teachers" as parent key.
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();
                final PickModel pickTeacherAll =  new PickModel("teachers_all", "main_teachers", new PickItemModel(8, "All"), false, true);
                // Names "teachers_cus" as the pick linked to "All"; the remaining arguments are
                // passed as null, false and true.
                pickTeacherAll.setLinkedPick("teachers_cus", null, null, false, true, null);
                picks.put("teachers_all", pickTeacherAll);

                final PickModel pickTeacherCustom =  new PickModel("teachers_cus", "main_teachers", new PickItemModel(9, "Specific teachers"), true, false);
                pickTeacherCustom.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickTeacherCustom.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        final LinkedHashMap<String, PickModel> teachersPick = new LinkedHashMap<>();
                        for (PersonItem t : teachers)
                        {
                            // Leaf keys are the parent key plus the person id, so teacher id 42
                            // becomes "teachers_cus_42". This keeps them distinct from keys in the
                            // other branches, which all share selectionStore.
                            String key = "teachers_cus_"+t.id;
                            teachersPick.put(key,
                                    new PickModel(key, "teachers_cus", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        // Each loader registers its new picks in selectionStore and then gives the
                        // same map to the parent's children. The section loaders look picks up in
                        // the store by key, so a pick that was never added there cannot be found.
                        selectionStore.addPicks(teachersPick);
                        pickItem.children.replacePicks(true, teachersPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("teachers_cus", pickTeacherCustom);

                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });


        pickTree.put("main_teachers", pickTeacher);

        final PickItemModel itemEmployees = new PickItemModel(2, "Employees");
        final PickModel pickEmployees =  new PickModel("main_employees", "", itemEmployees, true, false);
        pickEmployees.setBadge(PickBadgeModel.BadgeType.Count, true);
        pickEmployees.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                // Employees have no "All" entry; the two containers, departments (id 10) and
                // designations (id 11), are filled from the depts and desigs lists.
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();
                final PickModel pickEmployeeDepartments =  new PickModel("employees_dep", "main_employees", new PickItemModel(10, "Specific departments"), true, false);
                pickEmployeeDepartments.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickEmployeeDepartments.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        final LinkedHashMap<String, PickModel> depsPick = new LinkedHashMap<>();
                        for (OptionItem t : depts)
                        {
                            // For example, department id 3 becomes "employees_dep_3" under parent
                            // "employees_dep".
                            String key = "employees_dep_"+t.id;
                            depsPick.put(key,
                                    new PickModel(key, "employees_dep", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        selectionStore.addPicks(depsPick);
                        pickItem.children.replacePicks(true, depsPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("employees_dep", pickEmployeeDepartments);

                final PickModel pickEmployeeDesignations =  new PickModel("employees_des", "main_employees", new PickItemModel(11, "Specific designations"), true, false);
                pickEmployeeDesignations.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickEmployeeDesignations.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        final LinkedHashMap<String, PickModel> desigsPick = new LinkedHashMap<>();
                        for (OptionItem t : desigs)
                        {
                            // Designation leaves follow the same scheme, for example
                            // "employees_des_5" under parent "employees_des".
                            String key = "employees_des_"+t.id;
                            desigsPick.put(key,
                                    new PickModel(key, "employees_des", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        selectionStore.addPicks(desigsPick);
                        pickItem.children.replacePicks(true, desigsPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("employees_des", pickEmployeeDesignations);



                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_employees", pickEmployees);

        final PickItemModel itemStudents = new PickItemModel(3, "Students");
        final PickModel pickStudents =  new PickModel("main_students", "", itemStudents, true, false);
        pickStudents.setBadge(PickBadgeModel.BadgeType.Count, true);
        pickStudents.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();

                // Students pick classes step
                final PickModel pickStudentClasses =  new PickModel("students_class", "main_students", new PickItemModel(14, "Class"), true, false);
                // Points the class step at "students_section", the step whose children depend on
                // which classes are picked.
                pickStudentClasses.setLinkedPick("students_section", null, null, null, true, null);
                pickStudentClasses.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickStudentClasses.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        final LinkedHashMap<String, PickModel> classesPick = new LinkedHashMap<>();
                        // The "All" leaf (item id 17) is inserted first, so it comes before the
                        // real classes in the LinkedHashMap's insertion order.
                        PickModel clsAll =  new PickModel("students_class_all", "students_class", new PickItemModel(17, "All"), false, true);
                        classesPick.put("students_class_all", clsAll);
                        for (OptionItem t : classes)
                        {
                            String key = "students_class_"+t.id;
                            classesPick.put(key,
                                    new PickModel(key, "students_class", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        selectionStore.addPicks(classesPick);
                        // Unlike most loaders here, this one passes false as replacePicks' first
                        // argument.
                        pickItem.children.replacePicks(false, classesPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("students_class", pickStudentClasses);

                // Students pick section step
                final PickModel pickStudentSections =  new PickModel("students_section", "main_students", new PickItemModel(15, "Section"), true, false);
                pickStudentSections.setBadge(PickBadgeModel.BadgeType.Count, true);

                // The only loaders registered with true as the first setChildrenLoader argument
                // are the two section steps, whose children depend on the current class selection.
                pickStudentSections.setChildrenLoader(true, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        // Reads the class step back from selectionStore. If it is missing or has
                        // no selected children, nothing is built or replaced and the section list
                        // keeps whatever it held before.
                        PickModel classesPick = selectionStore.getPicks().get("students_class");
                        if (classesPick != null && classesPick.selectedChildren.size() > 0)
                        {
                            final LinkedHashMap<String, PickModel> classesPickersSec = new LinkedHashMap<>();
                            // sections are listed for the first selected class
                            String clsKey = (String) classesPick.selectedChildren.toArray()[0];

                            PickModel firstCls = selectionStore.getPicks().get(clsKey);

                            if (firstCls != null)
                            {
                                // The item id must be an Integer for this cast and for the map
                                // lookup; for key "students_class_4" it is 4, which selects
                                // sections.get(4).
                                Integer clsId = (Integer) firstCls.item.id;

                                ArrayList<UserItem> secs = sections.get(clsId);

                                if (secs != null)
                                {
                                    for (UserItem itm : secs)
                                    {
                                        String key = "students_section_"+itm.id;
                                        // The label joins name and title, so section "A" with
                                        // title "Morning" shows as "A [ Morning ]". Leaf keys use
                                        // the section id, for example "students_section_9".
                                        classesPickersSec.put(key,
                                                new PickModel(key, "students_section", new PickItemModel(itm.id, itm.sectionName + " [ "+itm.sectionTitle+ " ]"), false, true)
                                        );
                                    }
                                }
                            }

                            // If the chosen class pick is missing or has no sections, an empty map
                            // is still registered and passed on, which leaves the section step
                            // with no children.
                            selectionStore.addPicks(classesPickersSec);
                            pickItem.children.replacePicks(true, classesPickersSec);
                        }
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("students_section", pickStudentSections);


                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_students", pickStudents);

        final PickItemModel itemParents = new PickItemModel(4, "Parents");
        final PickModel pickParents =  new PickModel("main_parents", "", itemParents, true, false);
        pickParents.setBadge(PickBadgeModel.BadgeType.Count, true);
        pickParents.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();

                // Parents pick classes step
                final PickModel pickParentClasses =  new PickModel("parents_class", "main_parents", new PickItemModel(14, "Class"), true, false);
                pickParentClasses.setLinkedPick("parents_section", null, null, null, true, null);
                pickParentClasses.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickParentClasses.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        final LinkedHashMap<String, PickModel> classesPick = new LinkedHashMap<>();
                        PickModel clsAll =  new PickModel("parents_class_all", "parents_class", new PickItemModel(18, "All"), false, true);
                        classesPick.put("parents_class_all", clsAll);
                        for (OptionItem t : classes)
                        {
                            String key = "parents_class_"+t.id;
                            classesPick.put(key,
                                    new PickModel(key, "parents_class", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        selectionStore.addPicks(classesPick);
                        pickItem.children.replacePicks(false, classesPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("parents_class", pickParentClasses);

                // Parents pick section step
                final PickModel pickParentSections =  new PickModel("parents_section", "main_parents", new PickItemModel(15, "Section"), true, false);
                pickParentSections.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickParentSections.setChildrenLoader(true, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        // Reads the parents' own class step, so class selections in the student
                        // branch never affect which parent sections are offered.
                        PickModel classesPick = selectionStore.getPicks().get("parents_class");
                        if (classesPick != null && classesPick.selectedChildren.size() > 0)
                        {
                            final LinkedHashMap<String, PickModel> classesPickersSec = new LinkedHashMap<>();
                            // sections are listed for the first selected class
                            String clsKey = (String) classesPick.selectedChildren.toArray()[0];

                            PickModel firstCls = selectionStore.getPicks().get(clsKey);

                            if (firstCls != null)
                            {
                                Integer clsId = (Integer) firstCls.item.id;

                                ArrayList<UserItem> secs = sections.get(clsId);

                                if (secs != null)
                                {
                                    for (UserItem itm : secs)
                                    {
                                        String key = "parents_section_"+itm.id;
                                        classesPickersSec.put(key,
                                                new PickModel(key, "parents_section", new PickItemModel(itm.id, itm.sectionName + " [ "+itm.sectionTitle+ " ]"), false, true)
                                        );
                                    }
                                }
                            }

                            selectionStore.addPicks(classesPickersSec);
                            // An empty map is passed here too when no sections exist for that
                            // class.
                            pickItem.children.replacePicks(true, classesPickersSec);
                        }
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("parents_section", pickParentSections);


                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_parents", pickParents);

        final PickItemModel itemAdmins = new PickItemModel(5, "Administrator");
        final PickModel pickAdmins =  new PickModel("main_admins", "", itemAdmins, true, false);
        pickAdmins.setBadge(PickBadgeModel.BadgeType.Count, true);
        pickAdmins.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();
                // Same shape as the teacher branch: an "All" leaf (id 12) linked to the "Specific
                // administrator" container (id 13).
                final PickModel pickAdminsAll =  new PickModel("admins_all", "main_admins", new PickItemModel(12, "All"), false, true);
                pickAdminsAll.setLinkedPick("admins_cus", null, null, false, true, null);
                picks.put("admins_all", pickAdminsAll);

                final PickModel pickAdminsCustom =  new PickModel("admins_cus", "main_admins", new PickItemModel(13, "Specific administrator"), true, false);
                pickAdminsCustom.setBadge(PickBadgeModel.BadgeType.Count, true);

                pickAdminsCustom.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
                    @Override
                    public void loadChildren(PickModel pickItem) {
                        // Despite the map's name, it is filled from the admins list, giving keys
                        // such as "admins_cus_7".
                        final LinkedHashMap<String, PickModel> teachersPick = new LinkedHashMap<>();
                        for (PersonItem t : admins)
                        {
                            String key = "admins_cus_"+t.id;
                            teachersPick.put(key,
                                    new PickModel(key, "admins_cus", new PickItemModel(t.id, t.name), false, true)
                            );
                        }

                        selectionStore.addPicks(teachersPick);
                        pickItem.children.replacePicks(true, teachersPick);
                    }

                    @Override
                    public int describeContents() {return 0;}

                    @Override
                    public void writeToParcel(Parcel out, int flags) {}
                });

                picks.put("admins_cus", pickAdminsCustom);

                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_admins", pickAdmins);

        final PickItemModel itemRoles = new PickItemModel(6, "Specific Role");
        final PickModel pickRoles =  new PickModel("main_roles", "", itemRoles, true, false);
        pickRoles.setBadge(PickBadgeModel.BadgeType.Count, true);
        pickRoles.setChildrenLoader(false, new SBPickerView.SBPickerInterface() {
            @Override
            public void loadChildren(PickModel pickItem) {
                // Roles have a single level: each role becomes a leaf directly under "main_roles",
                // for example "main_roles_2".
                final LinkedHashMap<String, PickModel> picks = new LinkedHashMap<>();

                for (OptionItem itm : roles)
                {
                    String key = "main_roles_"+itm.id;
                    picks.put(key,
                            new PickModel(key, "main_roles", new PickItemModel(itm.id, itm.name), false, true)
                    );
                }

                selectionStore.addPicks(picks);
                pickItem.children.replacePicks(true, picks);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_roles", pickRoles);

        final PickItemModel itemUsers = new PickItemModel(7, "Specific Users");
        final PickModel pickUsers =  new PickModel("main_users", "", itemUsers, true, false);
        pickUsers.setBadge(PickBadgeModel.BadgeType.Count, true);
        // "Specific Users" has no children loader; its entries come from searchUsers, which
        // receives this pick so the search results can be attached to it.
        pickUsers.setSearchInterface(new SBPickerView.SBPickerSearchInterface() {
            @Override
            public void search(PickModel pickItem, String queryText) {
                searchUsers(queryText, pickItem);
            }

            @Override
            public int describeContents() {return 0;}

            @Override
            public void writeToParcel(Parcel out, int flags) {}
        });

        pickTree.put("main_users", pickUsers);

        // Only the seven root entries are placed here; deeper picks join the store only when their
        // loaders run.
        selectionStore.replacePicks(true, pickTree);

        // Must come after the store holds the root tree. The view receives both the store and this
        // activity.
        pickerView.setup(selectionStore, RolePickerActivity.this,false);

    }

    /**
     * Sends a GET for users matching the term. A null or empty term only shows an error toast and
     * sends no request.
     */
    public void searchUsers(String searchTerm, PickModel pickItem)
    {
        if (searchTerm == null || searchTerm.equals(""))
        {
            Toast.makeText(
                    RolePickerActivity.this,
                    AppUtils.translate("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The token is read from the base context, while fetchPickerData reads it from the
            // activity itself.
            String authToken = AppUtils.getToken(getBaseContext());

            if (authToken != null) {

                // The term is appended as the last path segment: "ali" gives the API base URL plus
                // usersSearchPath plus "/ali".
                String searchUrl = App.getApiUrl() + ApiConfig.usersSearchPath + "/" + searchTerm;

                // A new client is built for every search, with a 7-second connect timeout; read
                // and write timeouts keep OkHttp's defaults.
                OkHttpClient searchClient = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
                Request request = new Request.Builder()
                        .addHeader("Authorization", "Bearer " + authToken)
                        .url(searchUrl)
                        .get()
                        .build();

                // enqueue returns at once and the request runs on OkHttp's threads. The callback
                // receives both the activity and the pick the results belong to.
                searchClient.newCall(request).enqueue(new RolePickerCallback(RolePickerActivity.this, pickItem));
            }
            else {
                // Without a stored token no request is sent and the same generic error toast is
                // shown.
                Toast.makeText(
                        RolePickerActivity.this,
                        AppUtils.translate("errorOccurred", "Error Occurred"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An "ar" language setting opens the drawer from the right edge, and every other language
        // opens it from the left.
        super.onCreate(savedInstanceState);


        // right-to-left languages open the menu from the right
        if (AppUtils.getLanguage(RolePickerActivity.this).equals("ar")) {
            // configure the SlidingMenu
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            // configure the SlidingMenu
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }

        // Must precede every findViewById call below, which would otherwise return null.
        setContentView(R.layout.role_picker_activity);

        ImageView bg_img = findViewById(R.id.background_img);
        // When the theme says the background is not an image, the image view is hidden and the
        // full layout gets the theme's background color.
        if (!ThemeResourceManager.getBoolResource(RolePickerActivity.this, R.bool.x_gen_back_is_image)) {
            bg_img.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(RolePickerActivity.this, R.color.x_gen_back));
        }

        SlidingMenu sm = getSlidingMenu();
        // The drawer is 70% of the screen width, rounded: a 1080 px screen gives 1080 * 70 =
        // 75600, divided by 100 = 756.0, so 756 px.
        int ww = AppUtils.getScreenWidth(this);
        double percentageww = ww * 70;
        percentageww = percentageww / 100;
        int w = (int) Math.round(percentageww);
        sm.setBehindWidth(w);

        setBehindContentView(R.layout.drawer_frame);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment mFrag;
        // On a fresh start a new DrawerFragment is created. After recreation the fragment the
        // system restored into menu_frame is reused, so a second drawer is not stacked on top.
        if (savedInstanceState == null) {
            mFrag = new DrawerFragment();
        } else {
            mFrag = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }
        fragmentTransaction.replace(R.id.menu_frame, mFrag);
        fragmentTransaction.commit();

        // The loader starts hidden; fetchPickerData makes it visible only when it actually sends a
        // request.
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);
        TextView toolbarTitle = findViewById(R.id.head_drawer_title);
        toolbarTitle.setText(AppUtils.translate("mobile_notifications", "Mobile Notifications"));

        // The header toggle acts as a back button through RolePickerBackClickListener, while the
        // error view is given a RolePickerSubmitClickListener.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new RolePickerBackClickListener(RolePickerActivity.this));
        findViewById(R.id.error_view).setOnClickListener(new RolePickerSubmitClickListener(RolePickerActivity.this));

        progressBar = (ProgressBar) findViewById(R.id.gen_loader);


        // progressBar is assigned on the line above, which this call needs because it sets the
        // bar's visibility.
        fetchPickerData();

    }

    /**
     * Requests the picker data with the stored bearer token. When no token is stored it does
     * nothing: no request, no loader and no error view.
     */
    public void fetchPickerData()
    {
        String authToken = AppUtils.getToken(RolePickerActivity.this);

        if (authToken != null) {

            progressBar.setVisibility(View.VISIBLE);

            OkHttpClient searchClient = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer "+authToken)
                    .url(App.getApiUrl()+ApiConfig.pickerDataPath)
                    .get()
                    .build();

            // The request is asynchronous and this method does not hide the loader; the load
            // callback receives the activity for whatever follows.
            searchClient.newCall(request).enqueue(new RolePickerLoadCallback(RolePickerActivity.this));
        }
    }

    /**
     * showContent and showError set the container and the error view to opposite visibilities.
     * INVISIBLE is used rather than GONE, so each view keeps its layout space while hidden.
     */
    public void showContent()
    {
        View containerView = findViewById(R.id.container);
        containerView.setVisibility(View.VISIBLE);

        View errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the error view, which onCreate wired to a RolePickerSubmitClickListener, and hides the
     * picker container.
     */
    public void showError()
    {
        View containerView = findViewById(R.id.container);
        containerView.setVisibility(View.INVISIBLE);

        View errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.VISIBLE);
    }

}

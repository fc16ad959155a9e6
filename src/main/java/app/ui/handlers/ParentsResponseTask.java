/*
 * Applies one page of the parents list to ParentsPage. It parses the body string the page already
 * stored, and each "parents" record with a non-empty username becomes a RecordInfo row. The first
 * page replaces the list, later pages append to it, and the page counter moves past the page just
 * answered. Then the loader shows the empty view or the list, and the loading flag, indicator,
 * refresh button and relogged flag are reset.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ParentsPage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.models.RecordInfo;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.Iterator;

import okhttp3.Response;

public class ParentsResponseTask implements Runnable {
    public final ParentsResponseCallback2 owner;
    public final Response response;
    public ParentsResponseTask(ParentsResponseCallback2 owner, Response response){
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try{
            if(this.response.isSuccessful()){
                JsonObject data = null;
                JsonParser parser = new JsonParser();
                try {
                    // The JSON comes from the string stored on the page; the Response is consulted
                    // only for its status.
                    data = parser.parse(ParentsPage.getResponseBody(this.owner.page)).getAsJsonObject();
                }
                catch (Exception e){
                    // A parse failure toasts here and leaves data null, so the check below toasts
                    // a second time and shows the error view.
                    Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
                // A valid object without "parents" ends here too, leaving the error view and the
                // refresh button showing.
                if (data == null || !data.has("parents")) {
                    Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    ParentsPage.getListLoader(this.owner.page).showFirstOnly( this.owner.page.findViewById( R.id.error_view), this.owner.page.findViewById( R.id.empty_view),(ListView) this.owner.page.findViewById(ParentsPage.getListViewId(this.owner.page))) ;
                    ParentsPage.getLoadingView(this.owner.page).setVisibility(View.INVISIBLE);
                    ParentsPage.getRefreshButton(this.owner.page).setVisibility(View.VISIBLE);
                    return;
                }
                JsonArray ja = data.getAsJsonArray("parents");
                if(ja != null){
                    // An empty array tells the loader to finish loading; the list and page counter
                    // keep their values.
                    if(ja.size() > 0){
                        // requestId is the page this reply answers. A null or first page clears
                        // earlier rows, so a refresh replaces the list instead of adding
                        // duplicates.
                        if(this.owner.requestId == null || this.owner.requestId == 1 ){
                            ParentsPage.getParentsList(this.owner.page).clear();
                        }
                        Iterator<JsonElement> ite = ja.iterator();
                        while(ite.hasNext()){
                            JsonObject entry = ite.next().getAsJsonObject();
                            String email = JsonUtils.getString(entry,"username");
                            // Rows without a username are skipped. The username goes in as the
                            // third constructor argument and the "email" field as the fourth.
                            if(email != null && !email.equals("")){
                                ParentsPage.getParentsList(this.owner.page).add(new RecordInfo(JsonUtils.getInt(entry,"id"), JsonUtils.getString(entry,"fullName"), email, JsonUtils.getString(entry,"email"), JsonUtils.getString(entry,"photo"), JsonUtils.getString(entry,"gender")));
                            }

                        }
                        // The adapter is notified once for the whole batch.
                        ParentsPage.getListLoader(this.owner.page).getAdapter().notifyDataSetChanged();
                        // With requestId 2 the current page becomes 3, so the next load asks for
                        // page 3.
                        ParentsPage.setCurrentPage(this.owner.page, this.owner.requestId + 1);

                    }
                    else{
                        ParentsPage.getListLoader(this.owner.page).finishLoading();
                    }
                    // This checks the whole list, so an empty later page after earlier rows still
                    // shows the list. Only a list with no rows at all shows the empty view.
                    if(ParentsPage.getParentsList(this.owner.page).size() == 0){
                        ParentsPage.getListLoader(this.owner.page).showSecondOnly( this.owner.page.findViewById( R.id.error_view), this.owner.page.findViewById( R.id.empty_view),(ListView) this.owner.page.findViewById(ParentsPage.getListViewId(this.owner.page))) ;
                    }
                    else{
                        ParentsPage.getListLoader(this.owner.page).showListOnly( this.owner.page.findViewById( R.id.error_view), this.owner.page.findViewById( R.id.empty_view),(ListView) this.owner.page.findViewById(ParentsPage.getListViewId(this.owner.page))) ;
                    }
                }
                else{
                    ParentsPage.getListLoader(this.owner.page).finishLoading();
                }
                ParentsPage.setLoading(this.owner.page, false);
                ParentsPage.getLoadingView(this.owner.page).setVisibility(View.INVISIBLE);
                ParentsPage.getRefreshButton(this.owner.page).setVisibility(View.VISIBLE);
                ParentsPage.setRelogged(this.owner.page, false);
            }
            else{
                // A status outside 200–299 skips parsing and asks the page to load again through
                // loadParents(false).
                this.owner.page.loadParents(false);
            }
        }
        catch (Exception e){
            // Any exception in the update shows "5002", and the loading indicator and refresh
            // button stay as they were.
            this.owner.page.showErrorCode("5002");
        }
    }
}

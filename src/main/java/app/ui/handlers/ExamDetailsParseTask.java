/*
 * Turns the exam-details reply into the page's data view. The JSON is parsed from the body string
 * the page already stored, and the Response is used only for its success status. Class names are
 * joined and passed with the title, description, start and end dates and schedule array to
 * showExamDetails. Every failure ends in the error-loading state with an error code.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ExamDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class ExamDetailsParseTask implements Runnable{
    public final ExamDetailsResponseCallback owner;
    public final Response response;
    public ExamDetailsParseTask(ExamDetailsResponseCallback owner, Response response){
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try{
            if(this.response.isSuccessful()){
                JsonObject data = null;
                JsonParser parser = new JsonParser();
                // A parse failure shows "5001" and leaves data null, so the check below also
                // switches to the error state.
                try {
                    data = parser.parse(ExamDetails.getResponseBody(this.owner.page)).getAsJsonObject();
                }
                catch (Exception e){
                    this.owner.page.showErrorCode("5001");
                }
                if (data == null ) {
                    this.owner.page.setViewState(ExamDetails.ViewState.ErrorLoading);
                    return;
                }
                String classes = "";
                // A missing or non-array "examClassesNames" or "examSchedule" throws here or
                // below. The outer catch then shows "5002".
                JsonArray segnames = data.get("examClassesNames").getAsJsonArray();
                if(segnames != null && segnames.size() >  0){
                    for(int x = 0; x < segnames.size(); x++){
                        JsonObject element = segnames.get(x).getAsJsonObject();
                        // Entries without a "className" key add no name.
                        if(element != null && element.has("className")){
                            classes += JsonUtils.getString(element,"className");
                            // The separator follows every index but the last, so names A, B and C
                            // become "A , B , C".
                            if(x != segnames.size() - 1){
                                classes += " , ";
                            }
                        }
                    }
                }

                this.owner.page.showExamDetails(JsonUtils.getString(data,"examTitle"), JsonUtils.getString(data,"examDescription"), classes, JsonUtils.getString(data,"examDate"), JsonUtils.getString(data,"examEndDate"), data.get("examSchedule").getAsJsonArray());
                // The data view is shown only after showExamDetails has filled it.
                this.owner.page.setViewState(ExamDetails.ViewState.DataView);
            }
            else{
                // A status outside 200–299 shows "5010" without parsing the body.
                this.owner.page.showErrorCode("5010");
                this.owner.page.setViewState(ExamDetails.ViewState.ErrorLoading);
            }
        }
        catch (Exception e){
            this.owner.page.showErrorCode("5002");
            this.owner.page.setViewState(ExamDetails.ViewState.ErrorLoading);
        }
    }
}

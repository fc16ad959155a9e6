/*
 * Turns the stored news JSON into the detail screen. It parses the body saved by the callback and
 * switches the page to its data view. It then builds a news model from the id, title, text,
 * audience and date fields and writes the title, text and date into the page's views.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.NewsViewPage;
import com.velvirex.eduopus.models.NewsBoardModel;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class NewsViewLoadRunnable implements Runnable {
    public final NewsViewCallback owner;
    public final Response response;
    public NewsViewLoadRunnable(final NewsViewCallback _owner, final Response _response) {
        owner = _owner;
        response = _response;
    }

    @Override
    public void run() {
        try {
            // A non-success status skips parsing entirely and shows "5010".
            if (this.response.isSuccessful()) {
                JsonParser jsonParser = new JsonParser();
                JsonObject resp = null;
                try {
                    // On a parse failure this shows "5001" and leaves resp null, which sends
                    // control to the error-state branch below.
                    resp = jsonParser.parse(NewsViewPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    this.owner.page.showError("5001");
                }
                if (resp != null) {
                    // The view state is switched before the fields are filled, so the data view is
                    // showing when the text arrives.
                    this.owner.page.setViewState(NewsViewPage.ViewState.DataView);
                    NewsBoardModel newsModel = new NewsBoardModel(
                            JsonUtils.getInt(resp, "id"),
                            JsonUtils.getString(resp, "newsTitle"),
                            JsonUtils.getString(resp, "newsText"),
                            JsonUtils.getString(resp, "newsFor"),
                            JsonUtils.getString(resp, "newsDate"));
                    NewsViewPage.getTitleView(this.owner.page).setNotNullText(newsModel.title);
                    NewsViewPage.getTextView(this.owner.page).setDescription(newsModel.text);
                    NewsViewPage.getDateView(this.owner.page).setNotNullText(newsModel.date);
                } else {
                    this.owner.page.setViewState(NewsViewPage.ViewState.ErrorLoading);
                    this.owner.page.showError("5001");
                }
            } else {
                this.owner.page.showError("5010");
            }
        } catch (Exception e) {
            this.owner.page.showError("5002");
        }
    }
}

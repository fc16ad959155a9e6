/*
 * Shows one conference row and, for a live conference, asks the server for a join link on click
 * and opens it in a Custom Tab. bind fills the views and stores the context; the click handler
 * sends a request tagged "get_conf_url" with this holder as listener, so the reply comes back
 * through onSuccess, onError or onNoConnection, which use that stored context for toasts and for
 * launching the tab.
 */
package app.ui.conference;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.models.ConferenceModel;
import com.velvirex.eduopus.utils.App;

import app.login.LoginManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.google.gson.JsonObject;

public class ConferenceViewHolder extends ChildViewHolder implements LoginManager.LoginListener {

    public LinearLayout container;

    public TextView presenterTitleView;

    public TextView presenterNameView;

    public TextView confTitleView;

    public TextView confDateView;

    public CustomImageView presenterImageView;

    public LinearLayout presenterInfoView;

    /**
     * Set on every bind; the listener callbacks rely on it, and they can only run after a click
     * handler that bind installed.
     */
    public Context context;

    public ConferenceViewHolder(View itemView) {
        super(itemView);
        this.container = (LinearLayout) itemView.findViewById(R.id.container);
        this.presenterTitleView = (TextView) itemView.findViewById(R.id.presenter_title);
        this.presenterNameView = (TextView) itemView.findViewById(R.id.presenter_name);
        this.confTitleView = (TextView) itemView.findViewById(R.id.conf_title);
        this.confDateView = (TextView) itemView.findViewById(R.id.conf_date);
        this.presenterImageView = (CustomImageView) itemView.findViewById(R.id.presenter_img);
        this.presenterInfoView = (LinearLayout) itemView.findViewById(R.id.presenter_info);
    }

    /**
     * Nothing is shown when the request starts; the Please Wait toast is already raised by the
     * click handler.
     */
    @Override
    public void onStart(String identifier) {

    }

    @Override
    public void onError(String identifier, String errorMessage) {
        Toast.makeText(context, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
    }

    /**
     * A missing connection gets the same generic error toast as a failed request.
     */
    @Override
    public void onNoConnection(String identifier) {
        Toast.makeText(context, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String identifier, String resultString) {
        // Replies are matched by the identifier given to executeRequest in bind; any other
        // identifier is ignored.
        if(identifier.equals("get_conf_url")){
            JsonObject confJson = JsonUtils.parseObject(resultString);
            // A reply that does not parse to an object, or lacks a url key, falls back to the
            // error toast.
            if(confJson != null && confJson.has("url")){
                String confUrl = JsonUtils.getString(confJson, "url");
                androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(context, Uri.parse(confUrl));
            }
            else {
                Toast.makeText(context, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void bind(ConferenceModel model, Context context) {
        this.context = context;
        // The token is read once per bind and captured by the click lambda, so a click uses the
        // token current at bind time.
        final String token = AppUtils.getToken(context);
        presenterTitleView.setText(AppUtils.translate("presenter", "Presenter"));
        // Only the first user in model.users is shown as presenter; an empty list hides the
        // presenter image and info.
        if(model.users.size() > 0){
            presenterNameView.setText(model.users.get(0).name);
            presenterImageView.loadImage(model.users.get(0).role, model.users.get(0).email);
            presenterImageView.setVisibility(View.VISIBLE);
            presenterInfoView.setVisibility(View.VISIBLE);
        }
        else{
            // Views hidden here are made visible again when a later row has a presenter.
            presenterImageView.setVisibility(View.GONE);
            presenterInfoView.setVisibility(View.GONE);
        }
        confTitleView.setText(model.title);
        // Live example: "Live Join now - " plus model.startTime; otherwise just model.endTime.
        confDateView.setText(model.active ? AppUtils.translate("live", "Live") + " " + AppUtils.translate("joinNow", "Join now") + " - " + model.startTime : model.endTime);
        if (model.active) {
            // Only live rows get a click listener; it is cleared for non-live rows.
            container.setOnClickListener(v -> {
                Toast.makeText(context, AppUtils.translate("pleaseWait", "Please Wait"), Toast.LENGTH_SHORT).show();

                // A new LoginManager is made per click. For model.id 42 the request URL is the
                // base URL, then the conferences path, then /join/42?return=yes&token= followed by
                // the token read in bind.
                LoginManager loginManager = new LoginManager();
                // The context is cast to Activity at click time, so an adapter built with a
                // non-Activity context fails here; this inside the lambda is the holder, which
                // makes it the listener.
                loginManager.executeRequest((Activity) context,
                        "get_conf_url",
                        this,
                        loginManager.buildAuthRequest(context, App.getBaseUrl() + ApiConfig.conferencesPath + "/join/" + model.id + "?return=yes&token=" + token, true),
                        LoginManager.HttpMethod.GET,
                        null);

            });
        }
        else {
            container.setOnClickListener(null);
        }
    }
}

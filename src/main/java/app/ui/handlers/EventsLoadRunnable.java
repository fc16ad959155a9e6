/*
 * Fills the event page on the UI thread from the body text that EventsCallback stored on the page.
 * After a successful HTTP status and a JSON object parse, it renders the following sections in
 * turn: title and info, inactive pane, image, location, subscription state, description, agenda,
 * coordinators and plan rows. It writes shared page state (plans, loggedIn, loadPending,
 * location). Plans are collected from the fees before the plan rows are drawn at the end, and
 * loggedIn must be set before the info line reads it. Any exception during rendering falls to the
 * final catch, which logs it and shows "5002".
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsViewPage;
import com.velvirex.eduopus.framework.ActionButton;
import com.velvirex.eduopus.utils.App;

import app.avatar.AvatarPathResolver;
import app.models.EventPlan;
import app.models.EventLocation;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Fills the event page from the loaded response on the UI thread.
 */
public class EventsLoadRunnable implements Runnable {
    public final EventsCallback owner;
    /**
     * Only the HTTP status of this response is used. The body was already consumed by
     * EventsCallback.
     */
    public final Response response;

    public EventsLoadRunnable(EventsCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {

            // Codes outside 200 to 299 skip all rendering and show "5010".
            if (this.response.isSuccessful()) {

                JsonObject data = null;

                try
                {
                    JsonParser jsonParser = new JsonParser();
                    // Reads back the text stored by EventsCallback.onResponse through setPageUrl.
                    JsonElement jsonElement = jsonParser.parse(EventsViewPage.getPageUrl(owner.page));
                    data = jsonElement.getAsJsonObject();

                } catch(Exception e) {
                    // On a parse failure data stays null, so the null branch at the end also shows
                    // "5001".
                    owner.page.showError("5001");
                }


                if(data != null) {

                    // The page switches to its data view before any fields are filled, so a later
                    // exception leaves a partly filled view.
                    owner.page.showState(EventsViewPage.PageState.DataView);

                    JsonObject sub = JsonUtils.getObject(data, "eventSubscription");

                    // loggedIn is true only when the subscription "type" equals "free". It decides
                    // whether the info line gets the Free label.
                    owner.page.loggedIn = JsonUtils.getString(sub, "type").equals("free");

                    JsonArray fees = JsonUtils.getArray(sub, "fees");
                    // Each fee becomes an EventPlan appended to page.plans, which is not cleared
                    // here. The plan rows at the end draw whatever the list then holds.
                    for (JsonElement feeTmp : fees) {

                        JsonObject fee = JsonUtils.toObject(feeTmp);

                        EventPlan planObj = new EventPlan(
                                JsonUtils.getInt(fee, "id"),
                                JsonUtils.getString(fee, "fee"),
                                JsonUtils.getString(fee, "title")
                        );

                        owner.page.plans.add(planObj);
                    }

                    ((TextView) owner.page.findViewById(R.id.eventTitle)).setText(
                            JsonUtils.getString(data, "eventTitle")
                    );

                    // Info

                    StringBuilder infoText = new StringBuilder();

                    // With eventDate D and loggedIn true, the info line reads "D - Free" in the
                    // translated form; otherwise it is just D.
                    infoText.append(JsonUtils.getString(data, "eventDate"));

                    if(owner.page.loggedIn) {
                        infoText.append(" - ");
                        infoText.append(AppUtils.translate("eventFree", "Free"));
                    }

                    ((TextView) owner.page.findViewById(R.id.eventInfo)).setText(infoText);


                    // Inactive Pane

                    boolean inactive = (JsonUtils.getInt(data, "fe_active") != 1);

                    // An fe_active value other than 1, such as 0 or 2, shows the inactive pane;
                    // only 1 hides it.
                    if(inactive) {
                        owner.page.findViewById(R.id.inactive_con).setVisibility(View.VISIBLE);
                    } else {
                        owner.page.findViewById(R.id.inactive_con).setVisibility(View.GONE);
                    }

                    // Image

                    String eventImage = JsonUtils.getString(data, "eventImage");

                    // Null or empty image names fall back to the bundled drawable. Otherwise the
                    // URL is base URL + imagePath + "/" + name, loaded with a 15000 ms timeout and
                    // the bearer token.
                    if (eventImage != null && !eventImage.equals("")) {

                        String token = AppUtils.getToken(owner.page);

                        Builders.Any.B imgReq = Ion.with(owner.page)
                                .load(App.getBaseUrl() + ApiConfig.imagePath + "/" + eventImage)
                                .setTimeout(15000)
                                .setHeader("Authorization", "Bearer " + token);


                        // The load error is ignored, and the bitmap is set only when one arrives.
                        // A failed load leaves the image view as it was.
                        imgReq.asBitmap()
                                .setCallback((error, result) -> {
                                    if (result != null) {
                                        ((ImageView) owner.page.findViewById(R.id.eventImage)).setImageBitmap(result);
                                    }
                                })
                        ;

                    } else {
                        ((ImageView) owner.page.findViewById(R.id.eventImage)).setImageResource(R.drawable.x_login_logo);
                    }

                    JsonObject place = JsonUtils.getObject(data, "eventPlace");

                    // loadPending is true only for place type "map". Below, it shows the map view
                    // and hides the text address, or the other way round.
                    owner.page.loadPending = JsonUtils.getString(place, "type").equals("map");

                    owner.page.location = new EventLocation(
                            JsonUtils.getString(place, "lat"),
                            JsonUtils.getString(place, "lng"),
                            JsonUtils.getString(place, "string")
                    );

                    // A marker is placed only when the map is ready and both coordinates are
                    // non-empty. Double.valueOf throws on non-numeric text, which goes to the
                    // outer catch.
                    if (EventsViewPage.isMapReady(owner.page) && !owner.page.location.latitude.equals("") && !owner.page.location.longitude.equals("")) {
                        LatLng loc = new LatLng(Double.valueOf(owner.page.location.latitude), Double.valueOf(owner.page.location.longitude));
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(loc);

                        // clear removes earlier markers, so exactly one marker remains, with the
                        // camera centred on it at zoom 13.
                        owner.page.map.clear();
                        owner.page.map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 13));
                        owner.page.map.addMarker(marker);
                    }

                    if(owner.page.loadPending) {
                        owner.page.mapView.setVisibility(View.VISIBLE);
                        owner.page.findViewById(R.id.event_string_location).setVisibility(View.GONE);
                    } else {
                        owner.page.mapView.setVisibility(View.GONE);
                        owner.page.findViewById(R.id.event_string_location).setVisibility(View.VISIBLE);
                        ((TextView) owner.page.findViewById(R.id.location_string)).setText(owner.page.location.address);
                    }


                    // Already Subscribed

                    if(data.has("already_subscribed")) {
                        // When the reply has already_subscribed, its value is appended after the
                        // translated sentence and the subscribe button is not set up.
                        String subDate = JsonUtils.getString(data, "already_subscribed");

                        ((TextView) owner.page.findViewById(R.id.subscribe_to_event_text)).setText(
                                AppUtils.translate("eventAlreadySub", "You already subscribed to this event on") + " " + subDate
                        );
                    } else {

                        // Subscribe Button
                        EventsViewPage.setActionButton(owner.page, (ActionButton) owner.page.findViewById(R.id.subscribe_to_event));
                        // The button is stored on the page first, so getActionButton returns the
                        // view just found.
                        EventsViewPage.getActionButton(owner.page).setup("subscribe_to_event", null, null, owner.page);
                    }

                    // Description
                    String description = JsonUtils.getString(data, "eventDescription");
                    EventsViewPage.getWebView(owner.page).setDescription(description);


                    // Agenda Rows
                    LinearLayout rowsContainer = (LinearLayout) owner.page.findViewById(R.id.agenda_rows);
                    JsonArray rows = JsonUtils.getArray(data, "eventAgenda");
                    // A missing or empty agenda hides the whole agenda section.
                    if(rows != null && rows.size() > 0) {
                        int i = 0;
                        for(JsonElement rowTmp : rows) {
                            // getAsJsonObject throws for an element that is not an object, which
                            // ends rendering through the outer catch.
                            JsonObject row = rowTmp.getAsJsonObject();
                            if(row != null) {
                                View rowView = owner.page.getLayoutInflater().inflate(R.layout.page_events_agenda_row, null);

                                String title = JsonUtils.getString(row, "title");
                                ((TextView) rowView.findViewById(R.id.row_header)).setText(title);

                                StringBuilder subtitle1 = new StringBuilder();
                                // For startDate D, startHour 9, startMin 30 and startAmpm AM, this
                                // builds "D 9:30 AM". The end line below follows the same pattern.
                                subtitle1.append(JsonUtils.getString(row, "startDate")).append(" ");
                                subtitle1.append(JsonUtils.getString(row, "startHour")).append(":");
                                subtitle1.append(JsonUtils.getString(row, "startMin")).append(" ");
                                subtitle1.append(JsonUtils.getString(row, "startAmpm"));
                                ((TextView) rowView.findViewById(R.id.row_sub_title1)).setText(subtitle1);

                                StringBuilder subtitle2 = new StringBuilder();
                                subtitle2.append(JsonUtils.getString(row, "endDate")).append(" ");
                                subtitle2.append(JsonUtils.getString(row, "endHour")).append(":");
                                subtitle2.append(JsonUtils.getString(row, "endMin")).append(" ");
                                subtitle2.append(JsonUtils.getString(row, "endAmpm"));
                                ((TextView) rowView.findViewById(R.id.row_sub_title2)).setText(subtitle2);

                                // Only the last element by index hides its divider. i counts every
                                // element, including any that are skipped.
                                if (i == rows.size() - 1) {
                                    rowView.findViewById(R.id.footer_div).setVisibility(View.GONE);
                                }

                                rowsContainer.addView(rowView);
                            }
                            i++;
                        }
                    } else {
                        owner.page.findViewById(R.id.agenda_container).setVisibility(View.GONE);
                    }


                    // Coordinators Rows
                    LinearLayout coordsContainer = (LinearLayout) owner.page.findViewById(R.id.coord_rows);
                    JsonArray coords = JsonUtils.getArray(data, "eventCoord");
                    // A missing or empty coordinator list hides the whole coordinator section.
                    if(coords != null && coords.size() > 0) {
                        int i = 0;
                        for(JsonElement coordTmp : coords) {
                            JsonObject coord = coordTmp.getAsJsonObject();
                            if(coord != null) {
                                View coordView = owner.page.getLayoutInflater().inflate(R.layout.page_events_coord_row, null);

                                String name = JsonUtils.getString(coord, "fullName");
                                String image = JsonUtils.getString(coord, "photo");
                                String gender = JsonUtils.getString(coord, "gender");

                                AvatarPathResolver avatarPathResolver = new AvatarPathResolver();
                                // The avatar URL is resolved from the photo name and gender, then
                                // loaded with the same timeout and token as the event image.
                                String imagePath = avatarPathResolver.getAvatarPath(image, gender);

                                ((TextView) coordView.findViewById(R.id.row_title)).setText(name);

                                String token = AppUtils.getToken(owner.page);

                                Builders.Any.B imgReq = Ion.with(owner.page)
                                        .load(imagePath)
                                        .setTimeout(15000)
                                        .setHeader("Authorization", "Bearer " + token);


                                imgReq.asBitmap()
                                        .setCallback((error, result) -> {
                                            // The callback writes into the coordView captured for
                                            // this row, so each bitmap lands in its own row.
                                            if (result != null) {
                                                ((ImageView) coordView.findViewById(R.id.row_img)).setImageBitmap(result);
                                            }
                                        })
                                ;


                                if (i == coords.size() - 1) {
                                    coordView.findViewById(R.id.footer_div).setVisibility(View.GONE);
                                }

                                coordsContainer.addView(coordView);
                            }
                            i++;
                        }
                    } else {
                        owner.page.findViewById(R.id.coord_container).setVisibility(View.GONE);
                    }


                    // Subscriptions Plans
                    LinearLayout subsContainer = (LinearLayout) owner.page.findViewById(R.id.subs_rows);

                    // Each plan row shows fee, a space and this symbol, so fee 25 with symbol X
                    // reads "25 X".
                    String currencySymbol = JsonUtils.getString(data, "currency_symbol");

                    // The plan list was filled from the fees above. An empty list hides the
                    // subscriptions section.
                    if(owner.page.plans.size() > 0) {
                        int i = 0;
                        for(EventPlan rowTmp : owner.page.plans) {

                            if(rowTmp != null) {
                                View rowView = owner.page.getLayoutInflater().inflate(R.layout.page_events_subscription_row, null);

                                ((TextView) rowView.findViewById(R.id.title)).setText(rowTmp.title);
                                ((TextView) rowView.findViewById(R.id.side_title)).setText(rowTmp.fee + " " + currencySymbol);

                                if (i == owner.page.plans.size() - 1) {
                                    rowView.findViewById(R.id.footer_div).setVisibility(View.GONE);
                                }

                                subsContainer.addView(rowView);

                            }
                            i++;
                        }
                    } else {
                        owner.page.findViewById(R.id.subs_container).setVisibility(View.GONE);
                    }

                } else {
                    owner.page.showError("5001");
                }

            } else {
                owner.page.showError("5010");
            }

        }catch(Exception e) {
            // Logs the exception under the "mtag" tag before showing "5002".
            Log.v("mtag", "error " + e);
            owner.page.showError("5002");
        }
    }
}

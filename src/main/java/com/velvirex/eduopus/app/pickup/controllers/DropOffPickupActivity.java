/*
 * Pickup screen for the Route passed in the intent. It shows a timeline section for the route, or
 * goes straight to DropOffActivity when no waypoint is still idle. ActionButton taps arrive in
 * onDone, keyed by the button's key: pickup and absent update a waypoint's state and refresh its
 * row and the footer. start_trip asks the button to fetch the return route once every waypoint is
 * done, and onResult opens DropOffActivity when the "start_return_trip" result reports status "1".
 */
package com.velvirex.eduopus.app.pickup.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;

import app.pickup.adapters.PickupTimelineAdapter;
import app.pickup.directions.RouteListener;
import app.pickup.models.types.LocationStepStatus;
import app.navigation.AppUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class DropOffPickupActivity extends AppCompatActivity implements RouteListener
{

    public RecyclerView recyclerView;
    public PickupTimelineAdapter adapter;
    public SectionedRecyclerViewAdapter multiTypeAdapter = new SectionedRecyclerViewAdapter();
    public Route route;


    @Override
    public void onDone(ActionButton view)
    {

        // pos stays 0 for any key that returns early. Only the pickup and absent branches read it
        // from view.data.
        int pos = 0 ;
        if(view.key.equals("main_pickup"))
        {
            pos = (Integer) view.data;
            // An index past the end skips the state change, but the row at that index is still
            // notified below.
            if(route.wayPoints.size() > pos)
            {
                route.wayPoints.get(pos).applyState(this.getBaseContext() ,  LocationStepStatus.Pickedup);
            }
            // tripStarted always mirrors allPickedUp after a pickup or absent change, so the
            // footer can reflect whether the trip may start.
            if(!allPickedUp())
            {
                adapter.tripStarted = false;
            }
            else
            {
                adapter.tripStarted = true;
            }
        }
        else if(view.key.equals("main_absent"))
        {
            pos = (Integer) view.data;
            if(route.wayPoints.size() > pos)
            {
                route.wayPoints.get(pos).applyState(this.getBaseContext()  ,LocationStepStatus.Absent);
            }
            if(!allPickedUp())
            {
                adapter.tripStarted = false;
            }
            else
            {
                adapter.tripStarted = true;
            }
        }
        else if(view.key.equals("start_trip"))
        {
            if(allPickedUp())
            {
                view.showLoading();
                view.fetchReturnRoute(this, "mark_return_started", route);
            }
            else
            {
                Toast.makeText(this.getBaseContext(),
                        AppUtils.translate("completePickupToStart",
                                "Please complete picking-up all students to start trip!"),
                        Toast.LENGTH_LONG).show();
            }
            // Starting the trip changes no row, so the notify calls below are skipped.
            return;
        }
        else
        {
            return;
        }

        // Refreshes the section footer, which depends on tripStarted, and the row whose state just
        // changed.
        multiTypeAdapter.notifyFooterChangedInSection(adapter);
        multiTypeAdapter.notifyItemChangedInSection(adapter , pos);
    }

    @Override
    public void onError(ActionButton view, String what, Exception e)
    {
        // Restores the button from its loading state before the error toast.
        view.showContent();
        Toast.makeText(this,
                AppUtils.translate("errorOccurred", "Error Occurred"),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(ActionButton view, String what, String status)
    {
        // Posted to the UI thread because it starts an activity and changes views. Any what other
        // than "start_return_trip" is ignored.
        this.runOnUiThread(() ->{
            if(what.equals("start_return_trip"))
            {
                if(status.equals("1"))
                {
                    view.showContent();
                    Intent i = new Intent(this, DropOffActivity.class);
                    i.putExtra("route", route);
                    startActivity(i);
                }
                else
                {
                    view.showContent();
                    Toast.makeText(this,
                            AppUtils.translate("errorOccurred", "Error Occurred"),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A waypoint counts as done when it is Pickedup, Absent, or the final stop, and an empty list
     * counts as all done. For waypoints in the states Pickedup, idle and finalStop the result is
     * false, because of the second one.
     */
    public boolean allPickedUp()
    {
        boolean allPickup = true;
        for (int i = 0; i < route.wayPoints.size(); i++)
        {
            if (!route.wayPoints.get(i).state.status.equals(LocationStepStatus.Pickedup)
                    && !route.wayPoints.get(i).state.status.equals(LocationStepStatus.Absent)
                    && !route.wayPoints.get(i).finalStop
                    )
            {
                allPickup = false;
            }
        }
        return allPickup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_activity_list);


        // The route comes only from this extra, and every method here dereferences it.
        route = getIntent().getParcelableExtra("route");


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Looks for the first waypoint that is not absent, still idle and not the final stop.
        // Finding one adds a single timeline section and stops the loop, so at most one section is
        // ever added.
        boolean foundPickup = false;
        for (TripWayPoint w : route.wayPoints)
        {
            if(w.state.absent)
            {
                continue;
            }
            if ((!w.state.status.equals(LocationStepStatus.idle) || w.finalStop))
            {
                continue;
            }
            adapter = new PickupTimelineAdapter(this, route);
            multiTypeAdapter.addSection(adapter);
            if(allPickedUp())
            {
                adapter.tripStarted = true;
            }
            else
            {
                adapter.tripStarted = false;
            }
            // Replaces the layout manager set above with a default vertical LinearLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(multiTypeAdapter);
            foundPickup = true;
            break;
        }

        // With no idle pickup left, the same route is forwarded to DropOffActivity.
        if(!foundPickup)
        {

            Intent i = new Intent(this, DropOffActivity.class);
            i.putExtra("route", route);
            startActivity(i);
        }

    }
}

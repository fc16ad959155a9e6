package com.velvirex.eduopus.app.pickup.controllers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.PermissionListener;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SplashPage;
import app.pickup.adapters.TimelineAdapter;
import app.pickup.attendance.BackgroundServiceConnection2;
import app.pickup.attendance.BusMarkerAnimator;
import app.pickup.attendance.CircularRevealListener2;
import app.pickup.attendance.LocationPermissionListener2;
import app.pickup.attendance.PickupLocationCallback;
import app.pickup.attendance.PickupPanelSlideListener;
import app.pickup.attendance.PickupRefreshTask;
import app.pickup.attendance.RouteAnimatorListener;
import app.pickup.directions.DrawableStack;
import app.pickup.directions.RouteListener;
import app.pickup.directions.RouteParser;
import app.pickup.directions.RouteProximity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.locationService.LocationServiceResponse;
import com.velvirex.eduopus.app.pickup.models.LocationStep;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import app.pickup.models.types.LocationStepStatus;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;
import com.velvirex.eduopus.framework.CustomImageView;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.TextLogger;
import com.velvirex.eduopus.utils.App;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

/**
 * Activity that runs a pickup trip on the map.
 */
public class PickupActivity extends BaseMapActivity implements ClusterManager.OnClusterClickListener<TripWayPoint>, ClusterManager.OnClusterInfoWindowClickListener<TripWayPoint>, ClusterManager.OnClusterItemClickListener<TripWayPoint>, ClusterManager.OnClusterItemInfoWindowClickListener<TripWayPoint>, RouteListener, TextLogger {
	public ClusterManager<TripWayPoint> clusterManager;
	//location service
	public BackgroundService backgroundService;
	public ServiceConnection serviceConnection = new BackgroundServiceConnection2(this);
	public boolean tripRunning;

	public int pickupIndex;
	public Route route;
	public SlidingUpPanelLayout slidingPanel;
	public RecyclerView recyclerView;
	public TimelineAdapter tripAdapter;
	//track user current step index
	public int activeLegIndex = 0;
	public boolean tripStarted = false;
	//auto refresh
	public Timer refreshTimer;
	public com.google.gson.JsonObject apiCall;
	public int offRouteCount = 0;
	public boolean offRouteNotified = false;
	public int pickupCounter = 0;
	//animation of bus location
	public BusMarkerAnimator locationTracker = new BusMarkerAnimator();
	//map of student id to waypoint index
	public HashMap<Integer, Integer> pointIndexById = new HashMap<>();
	public TimerTask refreshTask = new PickupRefreshTask(this);

	// Accessors used by the callback, listener and task classes.
	public static com.google.gson.JsonObject getApiCall(PickupActivity a) { return a.apiCall; }
	public static void setApiCall(PickupActivity a, com.google.gson.JsonObject apiCall) { a.apiCall = apiCall; }
	public static int getPickupIndex(PickupActivity a) { return a.pickupIndex; }
	public static void setPickupIndex(PickupActivity a, int pickupIndex) { a.pickupIndex = pickupIndex; }
	public static Route getRoute(PickupActivity a) { return a.route; }
	public static ServiceConnection getServiceConnection(PickupActivity a) { return a.serviceConnection; }
	public static boolean isTripRunning(PickupActivity a) { return a.tripRunning; }
	public static void setTripRunning(PickupActivity a, boolean tripRunning) { a.tripRunning = tripRunning; }
	public static TimelineAdapter getTripAdapter(PickupActivity a) { return a.tripAdapter; }
	public static int getPickupCounter(PickupActivity a) { return a.pickupCounter; }
	public static int nextPickupCounter(PickupActivity a) { return a.pickupCounter++; }
	public static Polyline getPrimaryPolyline(PickupActivity a) { return a.primaryPolyline; }
	public static Polyline getSecondaryPolyline(PickupActivity a) { return a.secondaryPolyline; }
	public static FrameLayout getRootLayout(PickupActivity a) { return a.rootLayout; }
	public static void callSuperOnBackPressed(PickupActivity a) { a.superOnBackPressed(); }
	private void superOnBackPressed() { super.onBackPressed(); }

	public void startLocationService() {
		if (tripRunning) {
			//create intent for update response
			PendingIntent pendingResult = createPendingResult(
					100, new Intent(), 0);
			//start service and pass intent and conf
			Intent cIntent = new Intent(this.getApplication(), BackgroundService.class);
			cIntent.putExtra("pendingIntent", pendingResult);
			cIntent.putExtra("route", route);
			this.getApplication().startService(cIntent);
		}
	}

	//show message when a point other than the active one is reached
	public void showForgetPickupPrompt() {
		findViewById(R.id.need_action).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.need_action)).setText(
				AppUtils.translate("forgetToPickupStd","Are you forget to pickup this student ?")
		);
		findViewById(R.id.dndData).setVisibility(View.GONE);
	}

	/**
	 * Select next pickup point.
	 *
	 * @param legIndex the leg index
	 */
	public void selectNextPoint(int legIndex,boolean forceSelect) {
		//select next idle or last
		int candidateIndex = -1;
		for (int legIter = 0; legIter < route.wayPoints.size(); legIter++) {
			// A waypoint qualifies when it is idle, currently processing, or the final stop; only
			// picked-up, absent or other finished non-final points are skipped, so the final stop
			// is chosen once every earlier point is handled.
			if (!route.wayPoints.get(legIter).state.status.equals(LocationStepStatus.idle)) {
				if (!route.wayPoints.get(legIter).state.status.equals(LocationStepStatus.currentProcessing)) {
					if (!route.wayPoints.get(legIter).finalStop) {
						continue;
					}
				}
			}
			candidateIndex = legIter;
			break;
		}
		// candidateIndex stays -1 only when no point qualifies, for example an empty waypoint list
		// or a route with no final stop whose points are all handled; then nothing on screen
		// changes and the location service is not restarted.
		if (candidateIndex != -1) {
			//update all waypoints timers
			RouteParser.applyCumulativeOffsets(candidateIndex, 0, route);
			//set state from any previous to currently processing
			route.wayPoints.get(candidateIndex).applyState(getBaseContext(), LocationStepStatus.currentProcessing);
			//setup slider info to be initialized with last point
			showPointDetails(route.wayPoints.get(candidateIndex), candidateIndex, route.wayPoints.size());
			//draw full trip on first selection, otherwise redraw the passed legs
			if (forceSelect) {
				drawTripOverview(true, -1);
			}else{
				//if new point focused and previous point is already selected
				if(legIndex == activeLegIndex) {
					// Redraws only when the point just handled was the active leg; handling some
					// other point updates its state but leaves the map as it was.
					drawTripOverview(false, legIndex);
				}
			}
			//mark current as processing
			activeLegIndex = candidateIndex;

			// The location service is restarted after activeLegIndex moves, so it is sent the
			// route with the new current point and recalculated offsets.
			startLocationService();
		}
	}

	//show input view with distance and duration info
	public void showPointDetails(TripWayPoint nextPickupPoint, Integer nextLegIndex, Integer totalPoints) {
		findViewById(R.id.dndData).setVisibility(View.VISIBLE);
		findViewById(R.id.need_action).setVisibility(View.GONE);
		((TextView) findViewById(R.id.distance_value)).setText(nextPickupPoint.location.distanceKm + " km");
		((TextView) findViewById(R.id.duration_value)).setText(nextPickupPoint.location.durationHours + " min");
		if (nextPickupPoint.finalStop) {
			((ImageView) findViewById(R.id.user_img))
					.setImageResource(R.drawable.ic_launcher);
			((TextView) findViewById(R.id.student_name))
					.setText(getResources().getString(R.string.app_name));
			((TextView) findViewById(R.id.order_value))
					.setText(AppUtils.translate("dropAllOninst","Drop-off all students on institute"));
			((TextView) findViewById(R.id.action_btn_picked_text))
					.setText(AppUtils.translate("endTrip","End trip"));
			((ActionButton) findViewById(R.id.action_btn_picked)).setup("end_trip", nextLegIndex, null, this);
			findViewById(R.id.action_btn_absent).setVisibility(View.GONE);
		} else {
			((CustomImageView) findViewById(R.id.user_img)).loadImage(nextPickupPoint.userInfo.imageUrl, nextPickupPoint.userInfo.imageAlt);
			((TextView) findViewById(R.id.student_name)).setText(nextPickupPoint.userInfo.name);
			((TextView) findViewById(R.id.order_value)).setText(AppUtils.translate("order","Order") + " : " + nextPickupPoint.state.code + "/" + (
					totalPoints - 1));
			((ActionButton) findViewById(R.id.action_btn_picked)).setup("main_pickup", nextLegIndex, null, this);
			((ActionButton) findViewById(R.id.action_btn_absent)).setup("main_absent", nextLegIndex, null, this);
		}
	}

	@Override
	public void onDone(ActionButton sender) {
		// sender.data holds the waypoint index that showPointDetails passed to setup, so the casts
		// below assume an Integer index into route.wayPoints.
		if (sender.key.equals("main_pickup")) {
			sender.showLoading();
			int pointIndex = (int) sender.data;
			//api request for pickup
			sender.sendPickup(this,
					route.routeId,
					route.getDirection(),
					route.wayPoints.get(pointIndex).userInfo.id);
		} else if (sender.key.equals("main_absent")) {
			sender.showLoading();
			int pointIndex = (int) sender.data;
			//api request for absent
			sender.sendAbsent(this,
					route.routeId,
					route.getDirection(),
					route.wayPoints.get(pointIndex).userInfo.id);
		} else if (sender.key.equals("end_trip")) {
			//complete active trip
			boolean canStop = false;

			// Looks for any non-final, non-skipped point that is still idle; despite its name,
			// canStop true means the trip cannot end yet. A point in currentProcessing does not
			// block ending the trip.
			for (int i = 0; i < route.wayPoints.size(); i++) {
				if (!route.wayPoints.get(i).finalStop && !route.wayPoints.get(i).state.absent) {
					if (route.wayPoints.get(i).state.status.equals(LocationStepStatus.idle)) {
						canStop = true;
					}
				}
			}

			if (canStop) {
				Toast.makeText(getBaseContext(), AppUtils.translate("completePickupToEnd","Please complete picking-up all students to end trip!") , Toast.LENGTH_LONG).show();
			} else {
				// The button shows loading while the dialog is open; the "No" handler restores its
				// content, and "Yes" keeps it loading until the end-trip request answers.
				sender.showLoading();

				com.github.javiersantos.bottomdialogs.BottomDialog.Builder dialogBuilder = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(PickupActivity.this);
				dialogBuilder.setTitle(AppUtils.translate("endTrip","End trip"));
				dialogBuilder.setContent(AppUtils.translate("endTripStat","Are you sure you want to end trip?"));
				dialogBuilder.setPositiveText(AppUtils.translate("yes","Yes"));
				dialogBuilder.setNegativeText(AppUtils.translate("no","No"));
				dialogBuilder.setNegativeTextColorResource(R.color.red);
				dialogBuilder.setPositiveBackgroundColorResource(R.color.green);
				dialogBuilder.setPositiveTextColorResource(android.R.color.white);
				dialogBuilder.onPositive(dialog -> {
					//api request for end trip
					sender.sendEndTripDrop(this, route.routeId, route.getDirection());
				});
				dialogBuilder.onNegative(dialog -> {
					sender.showContent();
				});
				dialogBuilder.show();
			}

		} else if (sender.key.equals("back_to_path_button")) {
			offRouteCount = 0;
			offRouteNotified = false;
			findViewById(R.id.info_pop).setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(ActionButton sender, String key, Exception exception) {
		this.runOnUiThread(() -> {
			Toast.makeText(this, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
		});
	}

	@Override
	public void onResult(ActionButton sender, String key, String text) {
		// Results may arrive off the UI thread, so every view or adapter change below is posted
		// with runOnUiThread.
		if (key.equals("operation_pickup") || key.equals("operation_absent")) {
			if (sender.key.equals("main_pickup")) {
				this.runOnUiThread(() -> {
					// if 1 -> success pickup,
					//need to set state to pickup,
					//select next point
					if (text.equals("1")) {
						int pIndex = (int) sender.data;

						//change state to success
						if (route.wayPoints.size() > pIndex) {
							route.wayPoints.get(pIndex).applyState(getBaseContext(), LocationStepStatus.Pickedup);
						}

						//select next point
						selectNextPoint(pIndex,false);

						// tripActive is set true when no non-final point is idle or processing,
						// meaning the pickups are complete.
						if (isTripComplete()) {
							tripAdapter.tripActive = true;
						} else {
							tripAdapter.tripActive = false;
						}

						tripAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(this, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();

					}
				});
			} else if (sender.key.equals("main_absent")) {
				this.runOnUiThread(() -> {

					// if 1 -> success absent,
					// otherwise show error
					if (text.equals("1")) {
						int pIndex = (int) sender.data;

						//change state to absent
						if (route.wayPoints.size() > pIndex) {
							route.wayPoints.get(pIndex).applyState(getBaseContext(), LocationStepStatus.Absent);
						}

						//select next point
						selectNextPoint(pIndex,false);

						if (isTripComplete()) {
							tripAdapter.tripActive = true;
						} else {
							tripAdapter.tripActive = false;
						}
						tripAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(this, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();

					}
				});

			}
		}else if(key.equals("operation_end_trip")){
			if(text.equals("1")){
				//trip completed
				this.runOnUiThread(()->{
					returnToSplash();
				});

			}else{
				// Like the other branches this toast is posted to the UI thread.
				this.runOnUiThread(()->{
					Toast.makeText(this, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
				});
			}
		}
	}


	/**
	 * Add label to map using icon generator
	 *
	 * @param iconFactory the icon factory
	 * @param text        the text
	 * @param position    the position
	 */
	public final void addLabelMarker(IconGenerator iconFactory, CharSequence text, LatLng position) {
		MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).position(position).anchor(
				iconFactory.getAnchorU(), iconFactory.getAnchorV());
		getMap().addMarker(markerOptions);
	}


	@Override
	public void info(String text) {

	}

	@Override
	public void error(String text, Exception e) {

	}

	@Override
	public void debug(String tag, String text) {

	}

	@Override
	public String format(String name, Integer minutes) {
		return null;
	}

	public Polyline primaryPolyline;
	public Polyline secondaryPolyline;

	//draw trip overview polylines
	public void drawTripOverview(boolean isFirstTime, int activeLeg) {

		// Clears every marker and polyline on the map, so the bus marker reference is dropped and
		// both labels and legs are drawn again below.
		getMap().clear();
		locationTracker.busMarker = null;

		// icon generator for start and end labels
		IconGenerator iconFactory = new IconGenerator(this);
		iconFactory.setColor(Color.parseColor("#008A5E"));
		iconFactory.setTextAppearance(R.style.mapTextStyle1);
		String name = "";

		//draw node points: start point and end point
		if (route.origin.latitude == route.destination.latitude
				&& route.origin.longitude == route.destination.longitude) {
			name = AppUtils.translate("startEndTrip","START AND END TRIP");
			addLabelMarker(iconFactory, name, route.origin);
		} else {
			name = AppUtils.translate("startTrip","START TRIP");
			addLabelMarker(iconFactory, name, route.origin);
			name = AppUtils.translate("endTrip","END TRIP");
			addLabelMarker(iconFactory, name, route.destination);
		}

		//set custom renderer
		clusterManager.setRenderer(new PointRenderer());

		//change polylines
		if (isFirstTime) {
			drawRoutePolylines();
		} else {
			boolean activeLegAfterCurrent = false;
			boolean detectedActiveLeg = false;
			for (int j = 0; j < route.wayPoints.size(); j++) {
				TripWayPoint waypoint = route.wayPoints.get(j);

				// boarded marks legs already passed; once set it is never cleared here, so those
				// legs are never redrawn.
				if (waypoint.boarded) continue;
				//not boarded,
				if (activeLeg != -1) {
					//mark the handled active point and the handled points right after it as boarded, without drawing them
					if (j == activeLeg) {
						if (waypoint.state.status == LocationStepStatus.Pickedup || waypoint.state.status == LocationStepStatus.Absent) {
							activeLegAfterCurrent = true;
							waypoint.boarded = true;
							continue;
						}
					}
					if (activeLegAfterCurrent) {
						if (waypoint.state.status == LocationStepStatus.Pickedup || waypoint.state.status == LocationStepStatus.Absent) {
							waypoint.boarded = true;
							continue;
						}
					}
					// The run of handled points after the active leg ends at the first unhandled
					// point.
					activeLegAfterCurrent = false;
				} else if (!detectedActiveLeg) {
					//mark the leading handled points as boarded, without drawing them
					if (waypoint.state.status == LocationStepStatus.Pickedup || waypoint.state.status == LocationStepStatus.Absent) {
						waypoint.boarded = true;
						continue;
					}
					// With no active leg, only the leading handled points are skipped; after the
					// first unhandled point every later point is drawn.
					detectedActiveLeg = true;
				}

				drawPolylineFor(waypoint);
			}
			// animate bus location marker
			if (locationTracker.lastLocation != null) {
				// The bus marker was removed by the map clear above, so it is recreated at the
				// last known location.
				locationTracker.busMarker = null;
				locationTracker.updateLocation(this,
						getMap(),
						locationTracker.lastLocation.getLatitude(),
						locationTracker.lastLocation.getLongitude(),
						tripRunning
				);
			}
		}


	}

	@Override
	public boolean onClusterClick(Cluster<TripWayPoint> cluster) {
		// Show a toast with some info when the cluster is clicked.
		String firstName = cluster.getItems().iterator().next().userInfo.name;
		Toast.makeText(this, cluster.getSize() + " (including " + firstName + ")", Toast.LENGTH_SHORT).show();

		// Zoom in the cluster. Need to create LatLngBounds and including all the cluster items
		// inside of bounds, then animate to center of the bounds.

		// Create the builder to collect all essential cluster items for the bounds.
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (ClusterItem item : cluster.getItems()) {
			builder.include(item.getPosition());
		}
		// Get the LatLngBounds
		final LatLngBounds bounds = builder.build();
		// Animate camera to the bounds
		try {
			getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the click, so the default cluster behavior does not also run.
		return true;
	}

	@Override
	public boolean onClusterItemClick(TripWayPoint item) {
		return false;
	}

	@Override
	public void onClusterItemInfoWindowClick(TripWayPoint clusterItem) {
		//get clicked item index from waypoints path
		try {
			// indexOf gives -1 for an item not in the list; any failure here, such as a row not
			// yet laid out making v null, is swallowed by the empty catch.
			int index = route.wayPoints.indexOf(clusterItem);
			//expand sliding panel
			//scroll list to item index
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			recyclerView.scrollToPosition(index);


			View v = recyclerView.getLayoutManager().findViewByPosition(index);

			View cv = v.findViewById(R.id.card_view);

			//animate card view
			YoYo.with(Techniques.Tada)
					.duration(800)
					.repeat(1)
					.playOn(cv);

		} catch (Exception ex) {

		}


	}

	@Override
	public void onClusterInfoWindowClick(Cluster<TripWayPoint> cluster) {

	}

	public void drawPolylineFor(TripWayPoint waypoint) {
		// The same options object is added twice: first with the outer color and width, then with
		// the inner ones, drawing a wider outline under a narrower line.
		final PolylineOptions polylineOption = new PolylineOptions();
		polylineOption.addAll(waypoint.location.path);
		polylineOption.endCap(new RoundCap());
		polylineOption.jointType(2);
		polylineOption.geodesic(true);
		polylineOption.color(waypoint.location.strokeColor).width(
				waypoint.location.maxZoom);
		getMap().addPolyline(polylineOption);
		polylineOption.color(waypoint.location.fillColor).width(
				waypoint.location.minZoom);
		getMap().addPolyline(polylineOption);
	}

	private class PointRenderer extends DefaultClusterRenderer<TripWayPoint> {
		public final IconGenerator pinIconGenerator;
		public final IconGenerator countIconGenerator;
		public final ImageView multiImage;
		public final CustomImageView profileImage;
		public final int profileSize;

		/**
		 * Instantiates a new Point renderer.
		 */
		public PointRenderer() {
			super(getApplicationContext(), getMap(), clusterManager);

			pinIconGenerator = new IconGenerator(getApplicationContext());
			countIconGenerator = new IconGenerator(getApplicationContext());
			View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
			countIconGenerator.setContentView(multiProfile);
			multiImage = multiProfile.findViewById(R.id.image);

			//initialize custom image view for use in icons
			profileImage = new CustomImageView(getApplicationContext());
			profileSize = (int) getResources().getDimension(R.dimen.custom_profile_image);
			profileImage.setLayoutParams(new ViewGroup.LayoutParams(profileSize, profileSize));
			int padding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
			profileImage.setPadding(padding, padding, padding, padding);
			pinIconGenerator.setContentView(profileImage);
		}

		@Override
		public boolean shouldRenderAsCluster(Cluster cluster) {
			return false;
		}

		@Override
		public void onBeforeClusterItemRendered(TripWayPoint person, MarkerOptions markerOptions) {

			profileImage.loadImage(person.userInfo.imageUrl, person.userInfo.imageAlt);
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinIconGenerator.makeIcon()))
					.title(person.userInfo.name).snippet(person.userInfo.description);


		}

		@Override
		public void onBeforeClusterRendered(Cluster<TripWayPoint> cluster, MarkerOptions markerOptions) {
			// Draw multiple people.
			// Note: this method runs on the UI thread. Don't spend too much time in here.

			List<Drawable> profilePhotos = new ArrayList<>(Math.min(4, cluster.getSize()));
			int width = profileSize;
			int height = profileSize;

			for (TripWayPoint p : cluster.getItems()) {
				// Draw 4 at most.
				if (profilePhotos.size() == 4) break;
				// Every cluster entry uses the launcher icon, not the person's photo.
				Drawable drawable = getResources()
						.getDrawable(R.drawable.ic_launcher);
				drawable.setBounds(0, 0, width, height);
				profilePhotos.add(drawable);
			}
			Drawable simple = new DrawableStack(profilePhotos);
			simple.setBounds(0, 0, width, height);
			multiImage.setImageDrawable(simple);
			Bitmap icon = countIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
		}


	}

	//receive location service updates
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//getting notification on service response
		if (requestCode == 100 && resultCode == 200) {
			//read service response
			LocationServiceResponse response = data.getParcelableExtra("updateResponse");
			// A routeId of 0 means no valid route, and the update is ignored.
			if (route.routeId != 0) {
				//valid update
				if (response.ok) {
					//update response
					if (response.location != null) {
						if (route.wayPoints.size() > 0) {
							// After three updates off every path, checks stop until the
							// back-to-path button resets offRouteCount.
							if (offRouteCount < 3) {
								//use user current location to compare with all active step points
								//if conflict , check it if it's for x min maybe person is forget to check it at this time
								LatLng personLatLng = new LatLng(response.location.getLatitude(), response.location.getLongitude());

								boolean offRoute = true;
								for (int i = 0; i < route.wayPoints.size(); i++) {
									//skip loop if pickedup or absent
									TripWayPoint waypoint = route.wayPoints.get(i);
									// Handled points are skipped because their steps no longer
									// matter for progress.
									if (waypoint.state.status.equals(LocationStepStatus.Pickedup)
											|| waypoint.state.status.equals(LocationStepStatus.Absent)) continue;

									for (int step = 0; step < waypoint.location.steps.size(); step++) {
										LocationStep currentStep = waypoint.location.steps.get(step);
										//skip visited steps and steps away from current location
										if (currentStep.skipped || !RouteProximity.isWithinDistance(currentStep.points, personLatLng, 20)) {
											Log.v("mtag", "leg " + i + " step " + step + " action : " + currentStep.skipped);
											continue;
										}
										//person still in location
										offRoute = false;
										//last legIndex is active
										if (i == activeLegIndex) {
											//update step state and update timings and notify adapter for update
											currentStep.skipped = true;
											RouteParser.applyCumulativeOffsets(i, step, route);
											tripAdapter.notifyDataSetChanged();
											//reselect current waypoint and show in pickup summary
											showPointInfo(route.wayPoints.get(activeLegIndex));
											//update timer remaining
											startLocationService();
										} else {
											//forget to pickup prev point or absent
											showForgetPickupPrompt();
										}
										// Only the first reached step of a leg is handled per
										// update.
										break;
									}
									if (!offRoute) {
										//person on path
										break;
									}
								}

								// Only updates with no reached step count toward the three-update
								// limit.
								if (offRoute) {
									offRouteCount++;
								}
							} else {
								//user not on path, show button to return back to path
								if (!offRouteNotified) {
									showBackToPathButton();
									offRouteNotified = true;
								}
							}
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Show distance and duration of a point.
	 *
	 * @param tripWayPoint the point
	 */
	public void showPointInfo(TripWayPoint tripWayPoint) {
		findViewById(R.id.dndData).setVisibility(View.VISIBLE);
		findViewById(R.id.need_action).setVisibility(View.GONE);
		((TextView) findViewById(R.id.distance_value)).setText(tripWayPoint.location.distanceKm + " km");
		((TextView) findViewById(R.id.duration_value)).setText(tripWayPoint.location.durationHours + " min");
	}

	@Override
	public void onBackPressed() {
		//check if trip view can be collapsed
		if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else {
			com.github.javiersantos.bottomdialogs.BottomDialog.Builder dialogBuilder = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(PickupActivity.this);
			dialogBuilder.setTitle((!isTripComplete()) ? AppUtils.translate("haveToContinueTrip","You have to continue trip") : AppUtils.translate("pauseTrip","Pause trip"));
			dialogBuilder.setContent(AppUtils.translate("pauseTripStat","Are you sure you want to pause trip temporary?"));
			dialogBuilder.setPositiveText(AppUtils.translate("yes","Yes"));
			dialogBuilder.setNegativeText(AppUtils.translate("no","No"));
			dialogBuilder.setNegativeTextColorResource(R.color.red);
			dialogBuilder.setPositiveBackgroundColorResource(R.color.green);
			dialogBuilder.setPositiveTextColorResource(android.R.color.white);
			dialogBuilder.onPositive(dialog -> {
				pauseTrip();

				//finish page and return to splash
				Intent intent = new Intent(getBaseContext(), SplashPage.class);
				// The second setFlags call replaces the first, so only FLAG_ACTIVITY_CLEAR_TOP is
				// in effect.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			});
			dialogBuilder.onNegative(dialog -> {

			});
			dialogBuilder.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//get trip data
		this.route = getIntent().getParcelableExtra("route");
		// Maps each user id to its waypoint index; if a user id repeats, the later index wins.
		for (int i = 0; i < route.wayPoints.size(); i++) {
			pointIndexById.put(route.wayPoints.get(i).userInfo.id, i);
		}

		rootLayout = (FrameLayout) findViewById(R.id.rootFrame);
		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingPanel.addPanelSlideListener(new PickupPanelSlideListener(this));

		slidingPanel.setFadeOnClickListener(view -> {
			//collapse panel
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

		});


		// trip points list
		LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(llm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		startRefreshTimer();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The timer is cancelled and nulled so that startRefreshTimer in onResume builds a new one
		// instead of returning early.
		refreshTimer.cancel();
		refreshTimer = null;
	}

	//pause trip
	public void pauseTrip() {
		if (tripStarted) {
			//stop location service
			tripStarted = false;
			backgroundService.stopService();
			tripRunning = false;

		}
	}

	public void returnToSplash() {
		pauseTrip();
		//finish page and return to splash
		Intent intent = new Intent(getBaseContext(), SplashPage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	//==================================setup auto refresh method==================================//

	//initialize refresh timer
	public void startRefreshTimer() {
		if (refreshTimer != null) {
			return;
		}
		refreshTimer = new Timer();
		//a cancelled timer's task cannot be scheduled again
		refreshTask = new PickupRefreshTask(this);
		//refresh every 20 seconds
		refreshTimer.scheduleAtFixedRate(refreshTask, 0, 20000);
	}

	//request route updates from api
	public void requestRouteUpdate() {
		OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
		// Sets a 7 second timeout on the HTTP client built for this request.
		clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
		OkHttpClient client = clientBuilder.build();
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this));
		requestBuilder.url(App.getApiUrl() + ApiConfig.ROUTE_UPDATE);
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("route_id", String.valueOf(route.routeId));
		requestBuilder.post(formBuilder.build());
		client.newCall(requestBuilder.build()).enqueue(new PickupLocationCallback(this));
	}

	//check if trip complete or not
	public boolean isTripComplete() {
		// started is true while any non-final point is idle or processing, so the method returns
		// true only when all such points are handled; a route with only the final stop counts as
		// complete.
		boolean started = false;
		for (int i = 0; i < route.wayPoints.size(); i++) {
			if (!route.wayPoints.get(i).finalStop) {
				if (route.wayPoints.get(i).state.status.equals(LocationStepStatus.currentProcessing) || route.wayPoints.get(i).state.status.equals(LocationStepStatus.idle)) {
					started = true;
				}
			}
		}
		return !started;
	}


	//==================================Map Manager Methods==================================//
	@Override
	public void setUpMap() {
		// check location permission
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat
				.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Without either location permission the map is left unset, and no adapter or point
			// selection is made.
			return;
		}
		setupLayoutListener();

		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(route.origin, 12.0f));
		getMap().setMyLocationEnabled(true);

		setupClusterManager();

		tripAdapter = new TimelineAdapter(this, route);
		recyclerView.setAdapter(tripAdapter);

		// select next pickup point and notify adapter about changes
		selectNextPoint(0,true);

		if (isTripComplete()) {
			tripAdapter.tripActive = true;
		} else {
			tripAdapter.tripActive = false;
		}

		tripAdapter.notifyDataSetChanged();

	}

	public final void animateRouteDrawing() {
		// Get the route points
		final List<LatLng> routePoints = new ArrayList<>();
		for (TripWayPoint wp : route.wayPoints) {
			routePoints.addAll(wp.location.path);
		}

		// Create a ValueAnimator that runs for 2.5 seconds
		ValueAnimator animator = ValueAnimator.ofInt(0, 100);
		animator.setDuration(2500);
		animator.setInterpolator(new LinearInterpolator());
		// Add an AnimatorUpdateListener to update the route gradually
		animator.addUpdateListener(animation -> {
			// Get the current points on the polyline
			List<LatLng> points = primaryPolyline.getPoints();
			int currentPoints = points.size();
			// Calculate the number of points to show for the current progress
			int nextPoints = (int) animation.getAnimatedValue() * routePoints.size() / 100;
			// Add the next points to the polyline
			if (currentPoints < nextPoints) {
				// Only the missing range is appended, so points already drawn are kept and the
				// animation never shrinks the line.
				points.addAll(routePoints.subList(currentPoints, nextPoints));
				primaryPolyline.setPoints(points);
			}
		});
		// Add the animator listener
		animator.addListener(animatorListener);
		// Start the animation
		animator.start();
	}

	public Animator.AnimatorListener animatorListener = new RouteAnimatorListener(this);
	//draw all polyline with animation for first time , then only show polyline for user current leg
	public void drawRoutePolylines() {
		//draw main polyline in black
		final PolylineOptions polyline = new PolylineOptions()
				.geodesic(true)
				.width(10)
				.color(
						Color.BLACK)
				.startCap(new RoundCap())
				.endCap(
						new RoundCap()).jointType(2);
		primaryPolyline = getMap().addPolyline(polyline);

		//draw secondary polyline in grey
		final PolylineOptions polyline2 = new PolylineOptions()
				.geodesic(true)
				.width(10)
				.color(
						Color.GRAY)
				.startCap(new RoundCap())
				.endCap(
						new RoundCap()).jointType(2);
		secondaryPolyline = getMap().addPolyline(polyline2);

		animateRouteDrawing();
	}

	//show pop up to return back to path
	public void showBackToPathButton() {
		findViewById(R.id.info_pop).setVisibility(View.VISIBLE);
		((ActionButton) findViewById(R.id.back_to_path_button)).setup("back_to_path_button", null, null, this);

	}

	//register permission listener
	public void requestLocationPermission() {
		PermissionListener permissionListener = new LocationPermissionListener2(this);
		Dexter.withActivity(this)
				.withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(permissionListener)
				.check();
	}

	//ripple ui on map display
	public FrameLayout rootLayout;

	//initialize listener
	public void setupLayoutListener() {
		// Check if the runtime version is at least Lollipop
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int cx = (rootLayout.getMeasuredWidth());
			int cy = (rootLayout.getMeasuredHeight());
			// Halving gives the center of the measured layout; before the first layout both values
			// can still be 0.
			cx = cx / 2;
			cy = cy / 2;
			rootLayout.addOnLayoutChangeListener(
					new CircularRevealListener2(this, cx, cy));
		}
	}
	//=================================cluster methods=================================//

	public final void setupClusterManager() {
		clusterManager = new ClusterManager<>(this, getMap());
		clusterManager.setRenderer(new PointRenderer());
		getMap().setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
		getMap().setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
		getMap().setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);
		clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
		clusterManager.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener) this);
		clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
		clusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);
		//create cluster points from not finished waypoints
		for (TripWayPoint waypoint : route.wayPoints) {
			// The final stop is not added as a cluster item, so only student points get markers.
			if (!waypoint.finalStop) {
				clusterManager.addItem(waypoint);
			}
		}
		clusterManager.cluster();

	}


}

/*
 * Keeps Google Play services geofences and location events in step with the app config.
 * performOperations checks the location prerequisites, decides whether the geofences must be
 * rebuilt, and opens a connection; onConnected then reads the last location, may send it as an
 * event, swaps the registered geofences for the nearest ones, and disconnects either at once or,
 * in onResult, once every pending add has answered. handleGeofenceTransition turns DWELL into
 * ENTER events and EXIT into EXIT events. Leaving the controller region forces a rebuild around
 * the new position. googleApiClient, lastLocation, shouldUpdateGeofences and the pending-result
 * counter are shared across these calls.
 */
package com.obsalio;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The same instance receives the connection callbacks and the result of each geofence add request.
 */
@Singleton
class LocationManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {

    /**
     * Request id of the controller region. An EXIT carrying this id starts a geofence refresh
     * instead of sending an event.
     */
    private static final String OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID = "netmeraGeofenceRequestId313";
    /**
     * Used until setActiveGeofenceLimit changes it; 100 is also the highest value that setter
     * accepts.
     */
    private static final int DEFAULT_ACTIVE_GEOFENCE_LIMIT = 100;

    /**
     * Both values are in milliseconds; a user fence reports DWELL only after the device has stayed
     * inside for 20 s.
     */
    private static final int NOTIFICATION_RESPONSIVENESS = 20000;
    private static final int LOITERING_DELAY = 20000;

    /**
     * One PendingIntent is used for every add and remove, so removeGeofencesFromPlayServices
     * reaches all fences added through it.
     */
    private final PendingIntent pendingIntentGeofence;
    private final StateManager stateManager;
    private final EventSender eventSender;

    private GoogleApiClient googleApiClient;

    /**
     * Written by performOperations and read in the next onConnected.
     */
    private boolean shouldUpdateGeofences;
    /**
     * Counts add requests still waiting for onResult; reaching zero is the signal to disconnect.
     */
    private AtomicInteger awaitingResultCallbackCount = new AtomicInteger(0);
    private int activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT;
    /**
     * Nulled on every disconnect, so each connection fetches a fresh location unless a geofence
     * transition stored one first.
     */
    private Location lastLocation;

    @Inject
    LocationManager(Context context, StateManager stateManager,
                    EventSender eventSender) {
        this.stateManager = stateManager;
        this.eventSender = eventSender;

        Intent intentGeofence = new Intent(context, ObsalioGeofenceService.class);
        // Fixed request code 313 with FLAG_UPDATE_CURRENT yields the same PendingIntent identity
        // on each construction.
        pendingIntentGeofence = PendingIntent.getService(context, 313,
                intentGeofence, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle) {
        AppConfig appConfig = stateManager.getAppConfig();

        // Only fetched when unknown; after a controller exit the triggering location is kept and
        // used as the sort centre.
        if (lastLocation == null) {
            setAndSaveLastLocation(getLastLocationFromGooglePlayServices());

            if (appConfig.isLocationHistoryEnabled()) {
                sendLocationEvent(lastLocation);
            }
        }

        if (shouldUpdateGeofences) {
            // Clears the old set first so rebuilt fences do not pile up on the earlier ones.
            removeGeofencesFromPlayServices();

            List<ObsalioGeofence> geofences = appConfig.getGeofences();
            if (geofences.isEmpty()) {
                // No add requests means no onResult will come, so the connection is closed here.
                disconnectFromGooglePlayServices();
            } else {
                // The disconnect is left to onResult after the last add answers.
                addGeofences(geofences);
            }
        } else {
            disconnectFromGooglePlayServices();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Obsalio.logger().d("Google play services connection suspended!");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Obsalio.logger().d("Google play services connection failed!");
    }

    @Override
    public void onResult(Status status) {
        // Only the call that brings the count to zero disconnects.
        if (awaitingResultCallbackCount.decrementAndGet() == 0) {
            disconnectFromGooglePlayServices();
        }
    }

    void performOperations(Context context, boolean forceUpdate) {
        // If any prerequisite is missing, the method logs and returns without changing state or
        // connecting.
        if (!ObsalioUtils.doesHaveLocationPermission(context)
                || !ObsalioUtils.isLocationSettingOn(context)
                || !ObsalioUtils.isLocationLibraryAvailable()) {
            Obsalio.logger().d("Could not perform location operations. Check following requirements:\n" +
                    "- App has location permission\n" +
                    "- Device's location services is on\n" +
                    "- Google play location library is included in app dependencies");
            return;
        }

        // forceUpdate=false with a stored controller flag still rebuilds. With both false,
        // onConnected only handles location and disconnects.
        shouldUpdateGeofences = forceUpdate || stateManager.getHasControllerGeofence();
        // A connection is opened only when forced or when location history is on. Otherwise
        // nothing happens, even if shouldUpdateGeofences was set.
        if (forceUpdate || stateManager.getAppConfig().isLocationHistoryEnabled()) {
            connectToGooglePlayServices(context);
        }
    }

    void handleGeofenceTransition(Context context, GeofencingEvent geoFenceTransitionEvent) {
        if (geoFenceTransitionEvent.hasError()) {
            Obsalio.logger().d("Geofence transition failure!\n" +
                    "Reason: " + geoFenceTransitionEvent.getErrorCode());
            return;
        }

        List<Geofence> triggeredFences = geoFenceTransitionEvent.getTriggeringGeofences();

        if (triggeredFences == null || triggeredFences.isEmpty()) {
            Obsalio.logger().d("Geofence transition failure!\n" +
                    "Reason: No matching geofence!");
            return;
        }

        // Stored before any refresh so that performOperations below sorts around this location.
        setAndSaveLastLocation(geoFenceTransitionEvent.getTriggeringLocation());

        int transitionType = geoFenceTransitionEvent.getGeofenceTransition();

        // Dwelling inside a region is reported as an ENTER event
        if (transitionType == Geofence.GEOFENCE_TRANSITION_DWELL) {
            // ENTER is not a registered transition type, so only DWELL and EXIT arrive; any other
            // value falls through both branches.
            for (Geofence triggeredFence : triggeredFences) {
                Obsalio.logger().d("Send geofence ENTER event for id = " + triggeredFence.getRequestId());
                eventSender.sendRequestEvent(EventGeofence.instanceForEnter(triggeredFence.getRequestId()));
            }
        } else if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // The refresh is held until after the loop, so EXIT events for the other fences in the
            // same event still go out.
            boolean controllerExited = false;

            for (Geofence triggeredFence : triggeredFences) {
                if (TextUtils.equals(triggeredFence.getRequestId(), OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)) {
                    controllerExited = true;
                    Obsalio.logger().d("Exited controller region. Restarting geofence monitoring!");
                } else {
                    Obsalio.logger().d("Send geofence EXIT event for id = " + triggeredFence.getRequestId());
                    eventSender.sendRequestEvent(EventGeofence.instanceForExit(triggeredFence.getRequestId()));
                }
            }

            if (controllerExited) {
                // forceUpdate makes the refresh happen whatever the stored flags or history
                // setting.
                performOperations(context, true);
            }
        }
    }

    private void connectToGooglePlayServices(Context context) {
        // The client is built once and reused; connect() runs on every call.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        googleApiClient.connect();
    }

    private void disconnectFromGooglePlayServices() {
        // Cleared even when no client exists, so the next connection always starts without a
        // location.
        lastLocation = null;
        if (googleApiClient == null) {
            return;
        }

        googleApiClient.disconnect();
    }

    private void sendLocationEvent(Location location) {
        // A null location, such as a failed getLastLocation, sends nothing.
        if (location != null) {
            Obsalio.logger().d("Send location event.\n" + location.toString());
            eventSender.sendRequestEvent(new EventLocation(location));
        }
    }

    private void addGeofences(List<ObsalioGeofence> geofences) {
        // Sorts the passed list in place. If lastLocation is null, config order is kept.
        sortGeofencesAccordingToTheDistanceToLastLocation(geofences);

        // Example: 150 fences with limit 100 keep the 100 nearest and add a controller region
        // around the device.
        if (geofences.size() > activeGeofenceLimit) {
            Obsalio.logger().d("Select nearest %d regions among total %d regions.",
                    activeGeofenceLimit, geofences.size());
            // subList is a view over the sorted list, so the loop below walks only the first
            // activeGeofenceLimit entries.
            geofences = geofences.subList(0, activeGeofenceLimit);
            GeofencingRequest request = createControllerGeofence(geofences);
            if (request != null) {
                addGeofenceToPlayServices(request);
                // The stored flag makes a later performOperations rebuild the geofences even when
                // it is not forced.
                stateManager.putHasControllerGeofence(true);
            } else {
                stateManager.putHasControllerGeofence(false);
            }
        }

        // Each fence is sent in its own request, and each successful send adds one to the
        // pending-result count.
        for (ObsalioGeofence userGeofence : geofences) {
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(userGeofence.getId())
                    .setCircularRegion(userGeofence.getLatitude(), userGeofence.getLongitude(), userGeofence.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                    .setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS)
                    .setLoiteringDelay(LOITERING_DELAY)
                    .build();

            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                    .addGeofence(geofence)
                    .build();

            Obsalio.logger().d("Adding geofence region:\n" + geofence.toString());

            addGeofenceToPlayServices(request);
        }
    }

    private GeofencingRequest createControllerGeofence(List<ObsalioGeofence> cutSortedGeofenceList) {
        // With no known centre, addGeofences records that no controller region exists.
        if (lastLocation == null) {
            Obsalio.logger().d("Controller region cannot be created because location is not known!");
            return null;
        }

        float maxDistanceToUserGeofence = Float.MIN_VALUE;

        for (ObsalioGeofence userGeofence : cutSortedGeofenceList) {
            Location geofenceLocation = new Location("");
            geofenceLocation.setLatitude(userGeofence.getLatitude());
            geofenceLocation.setLongitude(userGeofence.getLongitude());

            // Distance from the device to the fence edge. A centre 500 m away with a 100 m radius
            // gives 400; one 1200 m away with 200 m gives 1000, so the controller radius would be
            // 1000 m.
            float dist = Math.abs(lastLocation.distanceTo(geofenceLocation) - userGeofence.getRadius());
            if (dist > maxDistanceToUserGeofence) {
                maxDistanceToUserGeofence = dist;
            }
        }

        // Only EXIT is registered, so leaving this circle around the current position is its one
        // use.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)
                .setCircularRegion(lastLocation.getLatitude(), lastLocation.getLongitude(), maxDistanceToUserGeofence)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                .addGeofence(geofence)
                .build();
    }

    private void sortGeofencesAccordingToTheDistanceToLastLocation(List<ObsalioGeofence> geofences) {
        if (lastLocation == null) {
            Obsalio.logger().d("Geofence regions cannot be sorted because location is not known!");
            return;
        }

        // Each compare builds two Location objects, both measured from the same lastLocation.
        Collections.sort(geofences, new Comparator<ObsalioGeofence>() {
            @Override
            public int compare(ObsalioGeofence geofence1, ObsalioGeofence geofence2) {
                Location location1 = new Location("");
                location1.setLatitude(geofence1.getLatitude());
                location1.setLongitude(geofence1.getLongitude());

                Location location2 = new Location("");
                location2.setLatitude(geofence2.getLatitude());
                location2.setLongitude(geofence2.getLongitude());

                // The same edge distance as createControllerGeofence. A centre 300 m away with
                // radius 250 gives 50 and sorts before one 100 m away with radius 20, which gives
                // 80.
                float dist1 = Math.abs(lastLocation.distanceTo(location1) - geofence1.getRadius());
                float dist2 = Math.abs(lastLocation.distanceTo(location2) - geofence2.getRadius());

                return dist1 > dist2 ? 1 : (dist1 < dist2 ? -1 : 0);
            }
        });
    }

    private void setAndSaveLastLocation(Location location) {
        // Null input leaves both the field and the stored value unchanged.
        if (location != null) {
            lastLocation = location;
            // Persisted as "latitude,longitude" text.
            stateManager.setLastGeoLocation(lastLocation.getLatitude() + "," + lastLocation.getLongitude());
        }
    }

    void addGeofenceToPlayServices(GeofencingRequest geofencingRequest) {
        try {
            LocationServices.GeofencingApi.addGeofences(googleApiClient, geofencingRequest, pendingIntentGeofence)
                    .setResultCallback(this);
            // Counted only after the call returns without throwing; an exception skips the
            // increment.
            awaitingResultCallbackCount.incrementAndGet();
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be started. \n" + e.toString());
        }
    }

    void removeGeofencesFromPlayServices() {
        try {
            // No result callback is set, so removals do not touch the pending count.
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, pendingIntentGeofence);
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be removed. \n" + e.toString());
        }
    }

    Location getLastLocationFromGooglePlayServices() {
        try {
            // Any exception is logged and gives null, which setAndSaveLastLocation then ignores.
            return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (Exception e) {
            Obsalio.logger().d("Last location cannot be got. \n" + e.toString());
            return null;
        }
    }

    void setActiveGeofenceLimit(int activeGeofenceLimit) {
        // Values outside 1..100 are logged and the previous limit stays.
        if (activeGeofenceLimit < 1 || activeGeofenceLimit > 100) {
            Obsalio.logger().d("Geofence active limit must be between 1 and 100");
            return;
        }

        this.activeGeofenceLimit = activeGeofenceLimit;
    }
}

/*
 * Keeps one best-guess device location. requestLocation() must run first: it gets the
 * LocationManager the listeners use, seeds lastLocation with the network provider's cached fix
 * and, when coarse-location permission is granted and the provider is on, subscribes the network
 * listener. A listener keeps an incoming fix only if isBetterLocation prefers it over the held
 * one. It then unregisters itself while permission is still held. getLastLocation() returns
 * whatever is held, which may be null.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

public class LocationHelper {

    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            if (isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                return;
            }
            // Unregistering after the first non-null fix makes the network request a one-shot.
            locationManager.removeUpdates(networkListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            if (isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }
            // A GPS fix stops any pending timeout timer so that it does not fire afterwards.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                return;
            }
            locationManager.removeUpdates(gpsListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private Context context;
    private Location lastLocation;
    private LocationManager locationManager;
    private CountDownTimer timeoutTimer;

    public LocationHelper(Context context) {
        // The application context is kept, so an Activity passed in is not retained by this
        // helper.
        this.context = context.getApplicationContext();
    }

    /**
     * Null-tolerant equality: two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void requestLocation() {
        // The listener callbacks call removeUpdates on this manager, so this method must run
        // before either listener can fire.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            return;
        }
        // This may be null when the provider has no cached fix, and getLastLocation() then returns
        // null until an update arrives.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // With a zero minimum time and distance, updates come as soon as any are available.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this.networkListener);
        }
    }

    // A fix more than two minutes newer or older decides on time alone; otherwise accuracy and provider decide.
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }
        // Accuracy is in metres, and the int cast treats differences under one metre as equal.
        // Example: a fix 60 s newer with 100 m accuracy against 30 m gives a delta of 70, so it is
        // neither more accurate nor equally accurate. It wins only by the last rule, from the same
        // provider. With 250 m against 30 m, the delta of 220 exceeds 200 and the fix is rejected.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        }
        if (isNewer && !isLessAccurate) {
            return true;
        }
        return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }
}

// Stand-in for the Baidu location SDK's LocationClient: start() takes Android's last known fix
// (GPS, then network) and, when the option asks for it, the Geocoder's address, and hands one
// BDLocation to every registered listener on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * This stub returns fixed text, whereas the Baidu SDK's `getVersion` reports the SDK's own
     * version.
     */
    public String getVersion() {
        return "stand-in 1.0";
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        String provider = LocationManager.GPS_PROVIDER;
        try {
            fix = manager.getLastKnownLocation(provider);
            if (fix == null) {
                provider = LocationManager.NETWORK_PROVIDER;
                fix = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            return new BDLocation(BDLocation.TypeServerError, "no location permission");
        }
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, "no fix available");
        }
        boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
        BDLocation location = new BDLocation(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                provider + " fix");
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        location.direction = fix.getBearing();
        location.speed = fix.getSpeed() * 3.6f;
        location.altitude = fix.getAltitude();
        location.hasAltitude = fix.hasAltitude();
        location.satelliteNumber = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        if (option.isNeedAddress) {
            fillAddress(location);
        }
        return location;
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(BDLocation location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.latitude, location.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            location.countryCode = orEmpty(address.getCountryCode());
            location.country = orEmpty(address.getCountryName());
            location.province = orEmpty(address.getAdminArea());
            location.city = orEmpty(address.getLocality());
            location.district = orEmpty(address.getSubLocality());
            location.street = orEmpty(address.getThoroughfare());
            location.streetNumber = orEmpty(address.getSubThoroughfare());
            location.locationDescribe = orEmpty(address.getFeatureName());
            location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
                    : location.province + location.city + location.district + location.street + location.streetNumber;
        } catch (IOException e) {
            location.locTypeDescription = "address lookup failed: " + e.getMessage();
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}

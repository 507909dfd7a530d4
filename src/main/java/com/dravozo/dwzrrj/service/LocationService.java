/*
 * Thin wrapper around one LocationClient: listeners are attached and removed through it, new
 * options are applied only after a stop, and start only starts a client that is not already
 * running. getDefaultLocationClientOption builds one option object with address lookup on and
 * returns that same instance on later calls.
 */
package com.dravozo.dwzrrj.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务，包装百度定位的 LocationClient
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        // Stops the client before applying new options; it stays stopped until start is called
        // again.
        client.stop();
        client.setLocOption(option);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Cached, so changes one caller makes to the returned option are seen by every later
        // caller.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        // Skips start on a client that is already running.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }

    public boolean isStart() {
        return client.isStarted();
    }

    public String getSDKVersion() {
        return client.getVersion();
    }
}

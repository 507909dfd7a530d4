// Stand-in for the Baidu location SDK (not served on Maven Central): the listener base class.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** The stand-in reports no hot-spot state. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /** The stand-in sends no diagnostics. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

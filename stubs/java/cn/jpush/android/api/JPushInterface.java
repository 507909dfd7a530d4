// Stand-in for the JPush Android SDK (not served on Maven Central). setAlias records the alias
// this device receives pushes under; a push is handed to the app as the ACTION_MESSAGE_RECEIVED
// broadcast with EXTRA_TITLE and EXTRA_MESSAGE. That delivery is the push service's part, which
// nothing here runs: the tests send it (AppTestBase.deliverPushes, from the stub server's queue).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** The alias set last: the push service delivers what is queued for it. */
    public static String getAlias() {
        return alias;
    }
}

/*
 * Shows a message as a short toast through the application context.
 */
package com.dravozo.dwzrrj.utils;

import android.widget.Toast;

import com.dravozo.dwzrrj.App;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.getIntance(), msg, Toast.LENGTH_SHORT).show();
    }
}

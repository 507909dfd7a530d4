// Stand-in for the Kongzue dialog v2 library: a dialog that shows a layout, bound by the caller.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomDialog {
    private final Dialog dialog;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private CustomDialog(Context context) {
        dialog = new Dialog(context);
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(context);
        View rootView = LayoutInflater.from(context).inflate(layoutResId, null);
        if (onBindView != null) {
            onBindView.onBind(customDialog, rootView);
        }
        customDialog.dialog.setContentView(rootView);
        customDialog.dialog.show();
        customDialog.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return customDialog;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}

/*
 * Connects ShowKefuActivity's label field and its two clickable views, back and copy, to views
 * under a given root. Both click listeners pass the tapped view to the same onViewClicked, which
 * branches on its id. The clickable views are kept in fields only so that unbind can remove their
 * listeners. unbind also clears the label field and throws if it is called a second time.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravozo.dwzrrj.R;

public class ShowKefuActivity_ViewBinding implements Unbinder {
  private ShowKefuActivity target;

  private View ivBackView;

  private View copyView;

  @UiThread
  public ShowKefuActivity_ViewBinding(ShowKefuActivity target) {
    // Looks up views in the window decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowKefuActivity_ViewBinding(final ShowKefuActivity target, View source) {
    this.target = target;

    View view;
    target.kefu = Utils.findRequiredViewAsType(source, R.id.kefu, "field 'kefu'", TextView.class);
    // The back view has no field on the activity and is required only for its click method. A
    // layout without it fails here with an exception that names the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowKefuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kefu = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}

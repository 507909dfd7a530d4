/*
 * Binds MyPathActivity's views: the constructor fills five fields from the given root and routes
 * back-button clicks to onViewClicked. unbind nulls those fields and detaches the listener, and
 * may run only once.
 */
package com.dravozo.dwzrrj.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravozo.dwzrrj.R;

/**
 * Binds the back button, the list, the location header and the empty-state views.
 */
public class MyPathActivity_ViewBinding implements Unbinder {
  private MyPathActivity target;

  private View ivBackView;

  public MyPathActivity_ViewBinding(MyPathActivity target) {
    // Roots lookups at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyPathActivity_ViewBinding(final MyPathActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws, naming the field, if the view is not an AppCompatImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mPathRecycle = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'mPathRecycle'", RecyclerView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLocationLayout'", LinearLayout.class);
    target.tvEmptyPath = Utils.findRequiredViewAsType(source, R.id.tv_empty_path, "field 'tvEmptyPath'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyPathActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mPathRecycle = null;
    target.mLocationLayout = null;
    target.tvEmptyPath = null;
    target.llEmptyData = null;

    // Detaching the listener drops its reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

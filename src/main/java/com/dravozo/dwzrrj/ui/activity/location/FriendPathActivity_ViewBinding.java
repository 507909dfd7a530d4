/*
 * Wires FriendPathActivity's views from a root view. The back arrow is stored in ivBack and its
 * clicks go to onViewClicked; the list, the empty text and the empty container are stored in their
 * fields. unbind clears all four fields and the click listener, and throws if called a second
 * time.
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

public class FriendPathActivity_ViewBinding implements Unbinder {
  private FriendPathActivity target;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public FriendPathActivity_ViewBinding(FriendPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendPathActivity_ViewBinding(final FriendPathActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click source, so a missing iv_back fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    // Kept so unbind can detach the click listener.
    ivBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // cleared, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPathRecycle = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'mPathRecycle'", RecyclerView.class);
    target.tvEmptyPath = Utils.findRequiredViewAsType(source, R.id.tv_empty_path, "field 'tvEmptyPath'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mPathRecycle = null;
    target.tvEmptyPath = null;
    target.llEmptyData = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

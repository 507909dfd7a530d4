/*
 * Connects MainActivity's layout to its fields and clicks: the constructor looks up the pager and
 * four clickable views by id, and unbind releases them. All four clicks go to the same
 * onViewClicked, which tells them apart by the view passed in. A binding can be unbound only once;
 * a second unbind throws.
 */
package com.dravozo.dwzrrj;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravozo.dwzrrj.ui.customerview.recyclerviewpager.RecyclerViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View messageView;

  private View moreView;

  private View acountView;

  private View addFriendView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerViewPager.
    target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerViewPager'", RecyclerViewPager.class);
    messageView = bindClick(target, source, R.id.message);
    moreView = bindClick(target, source, R.id.more);
    acountView = bindClick(target, source, R.id.acount);
    addFriendView = bindClick(target, source, R.id.addFriend);
  }

  /**
   * Finds a required view, attaches a debouncing listener that forwards to target.onViewClicked,
   * and returns the view so unbind can detach the listener later.
   */
  private static View bindClick(final MainActivity target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPager = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    messageView.setOnClickListener(null);
    messageView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    acountView.setOnClickListener(null);
    acountView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}

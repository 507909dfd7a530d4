/*
 * Binds PayActivity's view fields to views found by id under a given root, and routes taps on the
 * confirm text to the activity's onViewClicked. The constructor resolves each required view and
 * fails if one is missing or has the wrong type. It keeps the confirm view so unbind can detach
 * its listener. unbind clears the activity's fields and that listener, and a binding can be
 * unbound only once.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravozo.dwzrrj.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View tvComfirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClicked'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // The ButterKnife debouncing listener drops repeat taps that arrive in quick succession, so
    // one double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvPayPrompt = Utils.findRequiredViewAsType(source, R.id.tv_pay_prompt, "field 'tvPayPrompt'", TextView.class);
    target.tvReadXieyi = Utils.findRequiredViewAsType(source, R.id.tv_read_xieyi, "field 'tvReadXieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComfirm = null;
    target.ivBack = null;
    target.recyclerview = null;
    target.tvPayPrompt = null;
    target.tvReadXieyi = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}

package com.obrazo.driver.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrazo.driver.R;

/**
 * Binds MyInfo's views. Both clickable views call the same onViewClicked, which tells them apart
 * by view id.
 */
public class MyInfo_ViewBinding implements Unbinder {
  private MyInfo target;

  private View updatePasswordView;
  private View outLoginView;

  @UiThread
  public MyInfo_ViewBinding(MyInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfo_ViewBinding(final MyInfo target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updatePassword, "field 'updatePassword' and method 'onViewClicked'");
    target.updatePassword = Utils.castView(view, R.id.updatePassword, "field 'updatePassword'", TextView.class);
    updatePasswordView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outLogin, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.outLogin, "field 'outLogin'", TextView.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfo target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.updatePassword = null;
    target.outLogin = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
  }
}

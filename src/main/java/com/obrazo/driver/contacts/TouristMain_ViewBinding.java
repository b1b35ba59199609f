package com.obrazo.driver.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrazo.driver.R;

/**
 * ButterKnife binder for TouristMain: sets framelayout from the decor view and clears it on
 * unbind.
 */
public class TouristMain_ViewBinding implements Unbinder {
    private TouristMain target;

    @UiThread
    public TouristMain_ViewBinding(TouristMain target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TouristMain_ViewBinding(TouristMain target, View source) {
        this.target = target;

        target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouristMain target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.framelayout = null;
    }
}

/*
 * Holds only its target reference, and unbind only clears it.
 */
package com.renvavel.carcrash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * The base screen binds no views of its own; subclass bindings chain to it.
 */
public class CarCrashFragmentActivity_ViewBinding implements Unbinder {
  private CarCrashFragmentActivity target;

  @UiThread
  public CarCrashFragmentActivity_ViewBinding(CarCrashFragmentActivity target, View source) {
    this.target = target;
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

/**
 * Copy of Facebook Rebound's BaseSpringSystem, reduced to what this package uses. This copy holds
 * no springs, so a loop step has nothing to advance: the system is idle after it and tells its
 * looper to stop, as Rebound does once no spring is active.
 */
public class BaseSpringSystem {

  private final SpringLooper mSpringLooper;
  private boolean mIdle = true;

  public BaseSpringSystem(SpringLooper springLooper) {
    mSpringLooper = springLooper;
    mSpringLooper.setSpringSystem(this);
  }

  public boolean getIsIdle() {
    return mIdle;
  }

  public void loop(double ellapsedMillis) {
    mIdle = true;
    mSpringLooper.stop();
  }
}

package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

/**
 * Copy of Facebook Rebound's SpringLooper: drives a BaseSpringSystem's loop between start() and
 * stop().
 */
public abstract class SpringLooper {

  protected BaseSpringSystem mSpringSystem;

  public void setSpringSystem(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  public abstract void start();

  public abstract void stop();
}

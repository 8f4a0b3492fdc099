/*
 * Declares two hooks, each given the spring system, named before and after integration.
 */
package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

public interface SpringSystemListener {
  public void onBeforeIntegrate(BaseSpringSystem springSystem);
  public void onAfterIntegrate(BaseSpringSystem springSystem);
}

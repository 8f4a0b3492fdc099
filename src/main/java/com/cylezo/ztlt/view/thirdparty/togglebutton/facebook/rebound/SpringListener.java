/*
 * Declares four callbacks, each given the Spring involved: update, at rest, activation and
 * end-state change.
 */
package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

public interface SpringListener {
  public void onSpringUpdate(Spring spring);
  public void onSpringAtRest(Spring spring);
  public void onSpringActivate(Spring spring);
  public void onSpringEndStateChange(Spring spring);
}

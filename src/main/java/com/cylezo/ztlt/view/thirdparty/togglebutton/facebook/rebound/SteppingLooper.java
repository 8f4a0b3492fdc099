/*
 * Advances a spring system by hand: start resets the clock to zero, and each step adds the given
 * time and loops the system at that total.
 */
package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

public class SteppingLooper extends SpringLooper {

  private long mLastTime;
  private boolean mStarted;

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  /**
   * Returns false if no system is attached or the looper is stopped; otherwise returns whether the
   * system is idle. For example, step(16) twice loops at 16, then at 32.
   */
  public boolean step(long time) {
    boolean idle = false;
    if (mSpringSystem == null || !mStarted) {
      return idle;
    }
    long ct = mLastTime + time;
    mSpringSystem.loop(ct);
    mLastTime = ct;
    idle = mSpringSystem.getIsIdle();
    return idle;
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}

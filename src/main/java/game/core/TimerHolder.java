/*
 * Owns one FrameTimer made at construction and forwards tick to its mark.
 */
package game.core;

public final class TimerHolder {
  private FrameTimer timer;

  public TimerHolder() {
    this.timer = new FrameTimer();
  }

  public final void tick() {
    this.timer.mark();
  }
}

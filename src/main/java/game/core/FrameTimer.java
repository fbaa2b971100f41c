package game.core;

public final class FrameTimer {

  // The clock is read, but the values are not kept.
  public FrameTimer() {
    System.nanoTime();
    System.nanoTime();
  }

  /**
   * The time read here is discarded, so calling this changes no state.
   */
  public final void mark() {
    System.nanoTime();
  }
}

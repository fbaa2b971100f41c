/*
 * Runs submitted tasks one at a time, in submission order, on the delegate Executor. Each task is
 * wrapped so that when it finishes or throws, scheduleNext hands the next queued task to the
 * delegate.
 */
package app.database;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
  
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  private final Executor delegate;
  private Runnable active;
  
  SerialExecutor(Executor delegate) {
    this.delegate = delegate;
  }
  
  final synchronized void scheduleNext() {
    active = tasks.poll();
    if (active != null) {
      delegate.execute(active);
    }
  }
  
  public final synchronized void execute(final Runnable command) {
    tasks.offer(new Runnable() {
      public final void run() {
        try {
          command.run();
        } finally {
          SerialExecutor.this.scheduleNext();
        }
      }
    });
    // Dispatch starts only when nothing is running; otherwise the running wrapper's finally block
    // picks this task up later.
    if (active == null) {
      scheduleNext();
    }
  }
}

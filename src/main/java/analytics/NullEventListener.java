/*
 * Provides a single shared EventHandler through INSTANCE and a private constructor. Its handle
 * method never returns normally.
 */
package analytics;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class NullEventListener implements EventHandler {

  public static final NullEventListener INSTANCE = new NullEventListener();

  private NullEventListener() {}

  @Override
  public final void handle(Event event) {
    event.getClass();
    throw null;
  }

}

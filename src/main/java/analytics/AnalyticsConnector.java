/*
 * Declares the contract for passing consent settings to analytics and for registering named event
 * listeners that receive an int code and a Bundle.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

  public interface AnalyticsConnectorInterface {}

  void setConsent(Bundle bundle);

  AnalyticsConnectorInterface registerListener(String eventName, ConnectorListener listener);

  public interface ConnectorListener {

    void onEventReceived(int eventsCode, Bundle bundle);

  }

}

/*
 * Wraps one AppMeasurementSdk in a process-wide singleton that forwards consent settings and keeps
 * at most one listener registration per supported name. getInstance builds the singleton once,
 * under a class lock, and returns the same object on every later call. For the default FirebaseApp
 * it first subscribes the messaging service and passes that app's data-collection flag to
 * MeasurementService. setConsent and registerListener both check ConnectorRules before doing
 * anything and return quietly when a check fails.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.MeasurementService;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ConnectorRules;
import com.google.firebase.analytics.connector.internal.DefaultListenerRegistration;
import com.google.firebase.analytics.connector.internal.FiamListenerRegistration;
import com.google.firebase.events.Subscriber;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {

  final AppMeasurementSdk measurement;
  /**
   * Maps a listener name to its registration object. A ConcurrentHashMap allows registration from
   * several threads without a lock.
   */
  final ConcurrentHashMap listeners;
  /**
   * Volatile so that a thread reading instance without the lock sees a fully constructed object.
   */
  private static volatile AnalyticsConnectorImpl instance = null;

  public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber messagingService) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(messagingService);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking: the outer test skips the lock once the instance exists, and the
    // inner test stops two racing threads from each building an instance.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          // Only the default app subscribes the messaging service and adds the data-collection
          // flag; for other apps the one-slot Bundle stays empty.
          if (firebaseApp.isDefaultApp()) {
            messagingService.subscribe();
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsConnectorImpl(MeasurementService.getInstance(context, null, null, null, bundle).getSdk());
        }
      }
    }
    return instance;
  }

  AnalyticsConnectorImpl(AppMeasurementSdk measurement) {
    Preconditions.checkNotNull(measurement);
    this.measurement = measurement;
    this.listeners = new ConcurrentHashMap();
  }

  @Override
  public final void setConsent(Bundle consentSettings) {
    if (!ConnectorRules.isServedOrigin("")) {
      return;
    }
    // Returns without logging when the bundle fails ConnectorRules' consent check. Otherwise the
    // bundle is stamped with a long of 1 and passed to logEvent.
    if (!ConnectorRules.isValidConsent(consentSettings)) {
      return;
    }
    consentSettings.putLong("", 1L);
    measurement.logEvent(consentSettings, "", "");
  }

  @Override
  public final AnalyticsConnectorInterface registerListener(String package_name, ConnectorListener originalListener) {
    if (!ConnectorRules.isServedOrigin(package_name)) {
      return null;
    }
    // A non-empty name registers only if it has no entry yet, so a second "fiam" call returns
    // null. The empty name skips this test and replaces any earlier entry.
    if ((package_name.isEmpty() || !this.listeners.containsKey(package_name) || this.listeners.get(package_name) == null)) {
      Object connImpl = null;
      if ("fiam".equals(package_name)) {
        connImpl = new FiamListenerRegistration(measurement, originalListener);
      } else if ("".equals(package_name)) {
        connImpl = new DefaultListenerRegistration(measurement, originalListener);
      }
      // Names other than "fiam" and the empty string leave connImpl null. Nothing is stored and
      // the method falls through to return null.
      if (connImpl != null) {
        this.listeners.put(package_name, connImpl);
        return new ConnectorRegistrationImpl();
      }
    }
    // Null means the name was rejected, is unsupported or is already registered.
    return null;
  }

}

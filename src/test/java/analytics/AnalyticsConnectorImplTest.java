/*
 * Tests the analytics connector under Robolectric against a test measurement object whose settings
 * and events lists can be inspected. The tests cover the single shared instance, which origins
 * listeners may register for, and which consent bundles get logged.
 */
package analytics;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {

  @Test
  public void getInstanceStartsOneConnector() {
    Context context = RuntimeEnvironment.getApplication();
    FirebaseApp app = new FirebaseApp(true, false);
    // A one-slot array lets the lambdas count subscriptions, since a lambda cannot change a local
    // int.
    int[] subscribed = {0};
    assertThrows(NullPointerException.class, () -> AnalyticsConnectorImpl.getInstance(null, context, () -> {}));
    AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, () -> subscribed[0]++);
    // A second call with the same app returns the cached connector without running its callback
    // again, so the count stays at 1.
    assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, () -> subscribed[0]++));
    assertEquals(1, subscribed[0]);
    Bundle settings = ((AnalyticsConnectorImpl) connector).measurement.settings;
    // The default of true makes this fail if the key is missing, so the connector must store false
    // under it.
    assertFalse(settings.getBoolean("dataCollectionDefaultEnabled", true));
  }

  @Test
  public void registerListenerServesAnOriginOnce() {
    AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl(new AppMeasurementSdk(new Bundle()));
    AnalyticsConnector.ConnectorListener listener = (code, bundle) -> {};
    // A first registration for fiam gets a handle, a repeat gets null, and an unrecognised origin
    // also gets null, leaving fiam the only key.
    assertNotNull(connector.registerListener("fiam", listener));
    assertNull(connector.registerListener("fiam", listener));
    assertNull(connector.registerListener("unknown", listener));
    assertEquals(Collections.singleton("fiam"), connector.listeners.keySet());
  }

  @Test
  public void setConsentLogsNonEmptySettings() {
    AppMeasurementSdk measurement = new AppMeasurementSdk(new Bundle());
    AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl(measurement);
    // An empty consent bundle logs nothing.
    connector.setConsent(new Bundle());
    assertTrue(measurement.events.isEmpty());
    Bundle consent = new Bundle();
    consent.putString("ad_storage", "granted");
    connector.setConsent(consent);
    assertEquals(1, measurement.events.size());
    // The logged event holds the caller's own bundle, into which the connector also writes the
    // long 1.
    assertSame(consent, measurement.events.get(0)[0]);
    assertEquals(1L, consent.getLong(""));
  }
}

package analytics;

import android.content.Context;
import android.os.Bundle;

import b2.e_2;

import com.google.android.gms.common.internal.l_2;
import com.google.android.gms.internal.measurement.zzef;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {

  final U1.a_2 measurement;
  final ConcurrentHashMap listeners;
  private static volatile AnalyticsConnectorImpl instance = null;

  public static AnalyticsConnector getInstance(e_2 firebaseApp, Context context, z2.d_2 messagingService) {
    l_2.h(firebaseApp);
    l_2.h(context);
    l_2.h(messagingService);
    l_2.h(context.getApplicationContext());
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          if (firebaseApp.s()) {
            messagingService.a();
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.r());
          }
          instance = new AnalyticsConnectorImpl(zzef.zzg(context, null, null, null, bundle).zzd());
        }
      }
    }
    return instance;
  }

  AnalyticsConnectorImpl(U1.a_2 measurement) {
    l_2.h(measurement);
    this.measurement = measurement;
    this.listeners = new ConcurrentHashMap();
  }

  @Override
  public final void setConsent(Bundle consentSettings) {
    if (!b_2.c("")) {
      return;
    }
    if (!b_2.a(consentSettings)) {
      return;
    }
    consentSettings.putLong("", 1L);
    measurement.m(consentSettings, "", "");
  }

  @Override
  public final AnalyticsConnectorInterface registerListener(String package_name, ConnectorListener originalListener) {
    if (!b_2.c(package_name)) {
      return null;
    }
    if ((package_name.isEmpty() || !this.listeners.containsKey(package_name) || this.listeners.get(package_name) == null)) {
      Object connImpl = null;
      if ("fiam".equals(package_name)) {
        connImpl = new d_2(measurement, originalListener);
      } else if ("".equals(package_name)) {
        connImpl = new f_2(measurement, originalListener);
      }
      if (connImpl != null) {
        this.listeners.put(package_name, connImpl);
        return new ConnectorRegistrationImpl();
      }
    }
    return null;
  }

}

// Stands in for the analytics connector's listener registration for the in-app messaging origin ("fiam").
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class FiamListenerRegistration {

  final AppMeasurementSdk measurement;
  final AnalyticsConnector.ConnectorListener listener;

  public FiamListenerRegistration(AppMeasurementSdk measurement, AnalyticsConnector.ConnectorListener listener) {
    this.measurement = measurement;
    this.listener = listener;
  }

}

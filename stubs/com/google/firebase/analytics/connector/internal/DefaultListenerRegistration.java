// Stands in for the analytics connector's listener registration for the other origin it serves ("").
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class DefaultListenerRegistration {

  final AppMeasurementSdk measurement;
  final AnalyticsConnector.ConnectorListener listener;

  public DefaultListenerRegistration(AppMeasurementSdk measurement, AnalyticsConnector.ConnectorListener listener) {
    this.measurement = measurement;
    this.listener = listener;
  }

}

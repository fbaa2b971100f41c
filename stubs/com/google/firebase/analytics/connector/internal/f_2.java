// Stands in for the analytics connector's listener registration for the other origin it serves ("").
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;

public final class f_2 {

  final U1.a_2 measurement;
  final AnalyticsConnector.ConnectorListener listener;

  public f_2(U1.a_2 measurement, AnalyticsConnector.ConnectorListener listener) {
    this.measurement = measurement;
    this.listener = listener;
  }

}

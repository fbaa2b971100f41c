// Stands in for AppMeasurementSdk: keeps its start settings and the events it is given.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurementSdk {

  public final Bundle settings;
  // each event is {params, origin, name}
  public final List<Object[]> events = new ArrayList<>();

  public AppMeasurementSdk(Bundle settings) {
    this.settings = settings;
  }

  public void logEvent(Bundle params, String origin, String name) {
    events.add(new Object[] {params, origin, name});
  }

}

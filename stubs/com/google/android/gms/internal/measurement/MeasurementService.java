// Stands in for the measurement service core that the analytics connector starts.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementService {

  private final AppMeasurementSdk sdk;

  private MeasurementService(Bundle settings) {
    sdk = new AppMeasurementSdk(settings);
  }

  public static MeasurementService getInstance(Context context, String origin, String name, String appId, Bundle settings) {
    return new MeasurementService(settings);
  }

  public AppMeasurementSdk getSdk() {
    return sdk;
  }

}

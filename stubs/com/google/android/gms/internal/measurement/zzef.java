// Stands in for the measurement service core that the analytics connector starts.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

public final class zzef {

  private final U1.a_2 sdk;

  private zzef(Bundle settings) {
    sdk = new U1.a_2(settings);
  }

  public static zzef zzg(Context context, String origin, String name, String appId, Bundle settings) {
    return new zzef(settings);
  }

  public U1.a_2 zzd() {
    return sdk;
  }

}

// Stands in for the analytics connector's rules: served origins and valid consent settings.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class ConnectorRules {

  public static boolean isValidConsent(Bundle settings) {
    return settings != null && !settings.isEmpty();
  }

  // the origins registerListener builds a listener for
  public static boolean isServedOrigin(String origin) {
    return "fiam".equals(origin) || "".equals(origin);
  }

}

// Stands in for the Play services Preconditions: checkNotNull.
package com.google.android.gms.common.internal;

public final class Preconditions {

  public static void checkNotNull(Object reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
  }

}

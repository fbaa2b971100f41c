// Stands in for the Play services Preconditions: checkNotNull.
package com.google.android.gms.common.internal;

public final class l_2 {

  public static void h(Object reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
  }

}

// Stands in for the Kotlin standard library's empty map.
package collection;

import java.util.Collections;
import java.util.Map;

public final class l_2
{
  public static final Map c = Collections.emptyMap();
}

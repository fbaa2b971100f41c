// Stands in for the Kotlin standard library's empty list.
package collection;

import java.util.Collections;
import java.util.List;

public final class k_2
{
  public static final List c = Collections.emptyList();
}

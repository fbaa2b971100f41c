// Stands in for the Kotlin standard library's empty set.
package collection;

import java.util.Collections;
import java.util.Set;

public final class m_2
{
  public static final Set c = Collections.emptySet();
}

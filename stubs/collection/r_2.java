// Stands in for the Kotlin standard library's map helpers (superclass of MapsKt): putAll of pairs.
package collection;

import java.util.Map;

public class r_2
{
  public static void a(Iterable pairs, Map destination)
  {
    for(Object element : pairs){
      b3.h_2 pair = (b3.h_2)element;
      destination.put(pair.a(), pair.b());
    }
  }
}

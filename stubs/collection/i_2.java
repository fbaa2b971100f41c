// Stands in for the Kotlin standard library's iterable helpers: joinTo and addAll.
package collection;

import java.util.Collection;

public class i_2
{
  // a negative limit joins every element; past the limit the rest is replaced by truncated
  public static void a(Iterable iterable, StringBuilder buffer, String separator, String prefix, String postfix, int limit, String truncated, k3.l_2 transform)
  {
    buffer.append(prefix);
    int count = 0;
    for(Object element : iterable){
      if(++count > 1)
        buffer.append(separator);
      if(limit >= 0 && count > limit)
        break;
      buffer.append(transform != null ? transform.invoke(element) : element);
    }
    if(limit >= 0 && count > limit)
      buffer.append(truncated);
    buffer.append(postfix);
  }

  public static void b(Iterable iterable, Collection destination)
  {
    for(Object element : iterable)
      destination.add(element);
  }
}

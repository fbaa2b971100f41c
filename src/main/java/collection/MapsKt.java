/*
 * Builds insertion-ordered maps from Pairs and computes the initial capacity that keeps a hash
 * table from resizing. For more than one pair the result is a LinkedHashMap sized by mapCapacity,
 * where a later pair with an equal key overwrites the earlier value. For zero or one pair the
 * result is Kotlin's empty map or an immutable singleton map.
 */
package collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MapsKt
{
  /**
   * Returns negative input unchanged. Sizes below 3 get one extra slot (2 → 3), and sizes up to
   * 2^30 are divided by the 0.75 load factor plus one (10 → 14). Larger sizes clamp to
   * Integer.MAX_VALUE so the result never overflows.
   */
  public static int mapCapacity(int expectedSize)
  {
    if(expectedSize < 0) {
      return expectedSize;
    }
    if (expectedSize < 3) {
      expectedSize++;
    } else if (expectedSize < 1073741824) {
      expectedSize = (int)(expectedSize / 0.75f + 1.0f);

    } else {
      expectedSize = Integer.MAX_VALUE;
    }
    return expectedSize;
  }

  /**
   * Keys keep the order of their first appearance, and a duplicate key keeps the last value given.
   */
  public static Map mapOf(Pair ... pairs){
    Map map;
    if(pairs.length > 0){
      map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
      for(Pair pair : pairs)
        map.put(pair.getFirst(), pair.getSecond());
    } else
      map = kotlin.collections.MapsKt.emptyMap();
    return map;
  }

  /**
   * A single pair becomes an immutable singletonMap, and larger lists are copied into a mutable
   * LinkedHashMap.
   */
  public static Map toMap(ArrayList arrayList){
    Map map;
    switch(arrayList.size()){
    case 0:
      map = kotlin.collections.MapsKt.emptyMap();
      break;
    case 1:
      Pair pair = (Pair)arrayList.get(0);
      Intrinsics.checkNotNullParameter(pair, "pair");
      Map map2 = Collections.singletonMap(pair.getFirst(), pair.getSecond());
      Intrinsics.checkNotNullExpressionValue(map2, "singletonMap(pair.first, pair.second)");
      map = map2;
      break;
    default:
      map = new LinkedHashMap(mapCapacity(arrayList.size()));
      kotlin.collections.MapsKt.putAll(map, arrayList);
    }
    return map;
  }

}

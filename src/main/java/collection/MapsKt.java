package collection;

import collection.l_2;
import collection.r_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapsKt
extends r_2
{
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

  public static Map mapOf(b3.h_2 ... pairs){
    Map map;
    if(pairs.length > 0){
      map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
      for(b3.h_2 pair : pairs)
        ((Map)map).put(pair.a(), pair.b());
    } else
      map = l_2.c;
    return map;
  }

  public static Map toMap(ArrayList arrayList){
    Map map;
    switch(arrayList.size()){
    case 0:
      map = l_2.c;
      break;
    case 1:
      b3.h_2 pair = (b3.h_2)arrayList.get(0);
      l3.h_2.e(pair, "pair");
      Map map2 = Collections.singletonMap(pair.a(), pair.b());
      l3.h_2.d(map2, "singletonMap(pair.first, pair.second)");
      map = map2;
      break;
    default:
      map = new LinkedHashMap(mapCapacity(arrayList.size()));
      r_2.a(arrayList, (Map)map);
    }
    return map;
  }

}

package collection;

import collection.i_2;
import collection.k_2;
import collection.m_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionsKt
extends i_2
{
  public static void appendAllTo(ArrayList arrayList, StringBuilder appendable)
  {
    i_2.a(arrayList, appendable, "", "", "", -1, "", null);
  }

  public static String joinToString(Iterable iterable, k3.l_2 transform)
  {
    l3.h_2.e(iterable, "<this>");
    StringBuilder buffer = new StringBuilder();
    String separator = "";
    String prefix = "";
    String postfix = "";
    int limit = -1;
    String truncated = "";
    i_2.a(iterable, buffer, separator, prefix, postfix, limit, truncated, transform);
    String result = buffer.toString();
    l3.h_2.d(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
    return result;
  }

  public static List toList(Iterable iterable)
  {
    l3.h_2.e(iterable, "<this>");
    if((iterable instanceof Collection)){
      Collection collectionItr = (Collection)iterable;
      List objectList;
      int num = collectionItr.size();
      if(num != 0){
        if(num != 1){
          objectList = new ArrayList(collectionItr);
        } else {
          objectList = Collections.singletonList(iterable instanceof List ? ((List)iterable).get(0) : iterable.iterator().next());
          l3.h_2.d(objectList, "singletonList(element)");
        }
      } else {
        objectList = k_2.c;
      }
      return objectList;
    }
    List objectList;
    objectList = (List)(iterable instanceof Collection ? new ArrayList((Collection)iterable) : new ArrayList());
    i_2.b(iterable, (Collection)objectList);
    int num = objectList.size();
    switch(num){
    case 0:
      objectList = k_2.c;
      break;
    case 1:
      objectList = Collections.singletonList(objectList.get(0));
      l3.h_2.d(objectList, "singletonList(element)");
      break;
    default:
      break;
    }
    return objectList;
  }

  public static Set toSet(Iterable iterable)
  {
    l3.h_2.e(iterable, "<this>");
    if((iterable instanceof Collection)){

      Collection collectionItr = (Collection)iterable;
      Set itrSet;
      int num = collectionItr.size();
      if(num != 0){

        if(num != 1){
          itrSet = new LinkedHashSet(MapsKt.mapCapacity(collectionItr.size()));
          i_2.b(iterable, (Collection)itrSet);
        } else {
          itrSet = Collections.singleton(iterable instanceof List ? ((List)iterable).get(0) : iterable.iterator().next());
          l3.h_2.d(itrSet, "singleton(element)");
        }

      } else {
        itrSet = m_2.c;
      }

      return itrSet;
    }

    Set itrSet;
    itrSet = new LinkedHashSet();
    i_2.b(iterable, (Collection)itrSet);
    int num = itrSet.size();
    switch(num){
    case 0:
      itrSet = m_2.c;
      break;
    case 1:
      itrSet = Collections.singleton(itrSet.iterator().next());
      l3.h_2.d(itrSet, "singleton(element)");
      break;
    }

    return itrSet;
  }

}

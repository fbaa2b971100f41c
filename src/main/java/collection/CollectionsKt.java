/*
 * Converts Iterables into lists, sets and joined strings by delegating to kotlin.collections
 * helpers. Results are normalized by size: zero elements give the shared empty instance, one
 * element gives an immutable singleton, and more give a fresh mutable copy. toSet sizes its
 * LinkedHashSet with MapsKt.mapCapacity so the set need not rehash while it fills.
 */
package collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionsKt
{
  /**
   * Appends every element of arrayList to the given builder with no separator, prefix, postfix or
   * limit, and no transform.
   */
  public static void appendAllTo(ArrayList arrayList, StringBuilder appendable)
  {
    kotlin.collections.CollectionsKt.joinTo(arrayList, appendable, "", "", "", -1, "", null);
  }

  /**
   * Joins all elements back to back, with an empty separator and a limit of -1 meaning no
   * truncation, after mapping each element through transform. For example, ["a","b"] with an
   * uppercase transform gives "AB".
   */
  public static String joinToString(Iterable iterable, Function1 transform)
  {
    Intrinsics.checkNotNullParameter(iterable, "<this>");
    StringBuilder buffer = new StringBuilder();
    String separator = "";
    String prefix = "";
    String postfix = "";
    int limit = -1;
    String truncated = "";
    kotlin.collections.CollectionsKt.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform);
    String result = buffer.toString();
    Intrinsics.checkNotNullExpressionValue(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
    return result;
  }

  /**
   * Returns EmptyList for no elements, an immutable singletonList for one, and a new ArrayList
   * otherwise, so callers may not mutate results of size 0 or 1.
   */
  public static List toList(Iterable iterable)
  {
    Intrinsics.checkNotNullParameter(iterable, "<this>");
    if((iterable instanceof Collection)){
      Collection collectionItr = (Collection)iterable;
      List objectList;
      int num = collectionItr.size();
      if(num != 0){
        if(num != 1){
          objectList = new ArrayList(collectionItr);
        } else {
          // Uses get(0) on a List to avoid creating an iterator, and falls back to the iterator
          // for other collections.
          objectList = Collections.singletonList(iterable instanceof List ? ((List)iterable).get(0) : iterable.iterator().next());
          Intrinsics.checkNotNullExpressionValue(objectList, "singletonList(element)");
        }
      } else {
        objectList = EmptyList.INSTANCE;
      }
      return objectList;
    }
    List objectList;
    // Reached only for non-Collection iterables, so the ternary always takes the empty-ArrayList
    // branch. addAll then drains the iterable before the size switch normalizes the result.
    objectList = iterable instanceof Collection ? new ArrayList((Collection)iterable) : new ArrayList();
    kotlin.collections.CollectionsKt.addAll(objectList, iterable);
    int num = objectList.size();
    switch(num){
    case 0:
      objectList = EmptyList.INSTANCE;
      break;
    case 1:
      objectList = Collections.singletonList(objectList.get(0));
      Intrinsics.checkNotNullExpressionValue(objectList, "singletonList(element)");
      break;
    default:
      break;
    }
    return objectList;
  }

  /**
   * Keeps encounter order through LinkedHashSet and drops duplicates, so ["a","b","a"] gives the
   * ordered set {a, b}.
   */
  public static Set toSet(Iterable iterable)
  {
    Intrinsics.checkNotNullParameter(iterable, "<this>");
    if((iterable instanceof Collection)){

      Collection collectionItr = (Collection)iterable;
      Set itrSet;
      int num = collectionItr.size();
      if(num != 0){

        // The size test counts the collection before duplicates are removed. ["a","a"] therefore
        // yields a one-element LinkedHashSet, not an immutable singleton.
        if(num != 1){
          itrSet = new LinkedHashSet(MapsKt.mapCapacity(collectionItr.size()));
          kotlin.collections.CollectionsKt.addAll(itrSet, iterable);
        } else {
          itrSet = Collections.singleton(iterable instanceof List ? ((List)iterable).get(0) : iterable.iterator().next());
          Intrinsics.checkNotNullExpressionValue(itrSet, "singleton(element)");
        }

      } else {
        itrSet = EmptySet.INSTANCE;
      }

      return itrSet;
    }

    // For plain iterables the size is read after duplicates collapse, so one distinct element
    // yields an immutable singleton.
    Set itrSet;
    itrSet = new LinkedHashSet();
    kotlin.collections.CollectionsKt.addAll(itrSet, iterable);
    int num = itrSet.size();
    switch(num){
    case 0:
      itrSet = EmptySet.INSTANCE;
      break;
    case 1:
      itrSet = Collections.singleton(itrSet.iterator().next());
      Intrinsics.checkNotNullExpressionValue(itrSet, "singleton(element)");
      break;
    }

    return itrSet;
  }

}

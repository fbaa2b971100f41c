/*
 * Plain JUnit tests of the Java-callable helpers in CollectionsKt, MapsKt and ArraysKt: joining,
 * copying to lists and sets, building maps from kotlin Pair values, sizing map capacity and
 * copying array ranges. The iterable helper wraps an array in a bare Iterable that is not a
 * Collection, so the helpers' Iterable path is tested beside their Collection path.
 */
package collection;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import org.junit.Test;

public class CollectionHelpersTest
{
  /**
   * A lambda Iterable with no size, so code that branches on Collection takes its other path.
   */
  private static Iterable<String> iterable(String... items)
  {
    return () -> Arrays.asList(items).iterator();
  }

  @Test
  public void joinToStringAppliesTheTransform()
  {
    assertEquals("<a><b>", CollectionsKt.joinToString(Arrays.asList("a", "b"), s -> "<" + s + ">"));
    // A null transform falls back to each item's string form, so null is written as "null"; a null
    // collection throws.
    assertEquals("1null", CollectionsKt.joinToString(Arrays.asList(1, null), null));
    assertThrows(NullPointerException.class, () -> CollectionsKt.joinToString(null, null));
  }

  @Test
  public void appendAllToAppendsEveryItem()
  {
    StringBuilder buffer = new StringBuilder("x");
    // Items of mixed types are appended by their string form after what the buffer already holds.
    CollectionsKt.appendAllTo(new ArrayList<>(Arrays.asList("a", 1)), buffer);
    assertEquals("xa1", buffer.toString());
  }

  @Test
  public void toListCopiesCollectionsAndIterables()
  {
    List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
    List copy = CollectionsKt.toList(source);
    assertNotSame(source, copy);
    assertEquals(source, copy);
    // Three, one and zero items cover each size case of the Iterable path; the empty list covers
    // the Collection path.
    assertEquals(Arrays.asList("a", "b", "c"), CollectionsKt.toList(iterable("a", "b", "c")));
    assertEquals(Collections.singletonList("a"), CollectionsKt.toList(iterable("a")));
    assertTrue(CollectionsKt.toList(new ArrayList<>()).isEmpty());
    assertTrue(CollectionsKt.toList(iterable()).isEmpty());
  }

  @Test
  public void toSetDropsDuplicatesKeepingOrder()
  {
    // The first occurrence fixes the position, so b stays ahead of a after the duplicate is
    // dropped.
    assertEquals(Arrays.asList("b", "a"), new ArrayList<>(CollectionsKt.toSet(Arrays.asList("b", "a", "b"))));
    assertEquals(Collections.singleton("x"), CollectionsKt.toSet(iterable("x", "x")));
    assertEquals(Collections.singleton("y"), CollectionsKt.toSet(Collections.singletonList("y")));
    assertTrue(CollectionsKt.toSet(iterable()).isEmpty());
  }

  @Test
  public void mapOfKeepsPairOrderAndLastValue()
  {
    // A repeated key keeps the position of its first pair and the value of its last, here 3.
    Map map = MapsKt.mapOf(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3));
    assertEquals(Arrays.asList("a", "b"), new ArrayList<>(map.keySet()));
    assertEquals(3, map.get("a"));
    assertTrue(MapsKt.mapOf().isEmpty());
  }

  @Test
  public void toMapPutsEveryPair()
  {
    assertTrue(MapsKt.toMap(new ArrayList<>()).isEmpty());
    assertEquals(Collections.singletonMap("a", 1), MapsKt.toMap(new ArrayList<>(Arrays.asList(new Pair("a", 1)))));
    Map map = MapsKt.toMap(new ArrayList<>(Arrays.asList(new Pair("b", 2), new Pair("a", 1))));
    assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
    assertEquals(1, map.get("a"));
  }

  @Test
  public void mapCapacityLeavesRoomForTheLoadFactor()
  {
    // The result is n / 0.75 rounded down plus one, so the map need not grow: 2 gives 3, 3 gives
    // 5, 12 gives 16 + 1 = 17; 0 gives 1.
    assertEquals(1, MapsKt.mapCapacity(0));
    assertEquals(3, MapsKt.mapCapacity(2));
    assertEquals(5, MapsKt.mapCapacity(3));
    assertEquals(17, MapsKt.mapCapacity(12));
    // Negative counts come back unchanged and very large ones clamp to Integer.MAX_VALUE.
    assertEquals(-1, MapsKt.mapCapacity(-1));
    assertEquals(Integer.MAX_VALUE, MapsKt.mapCapacity(1 << 30));
  }

  @Test
  public void copyIntoCopiesTheRangeOrTheDefaults()
  {
    Object[] source = {1, 2, 3, 4};
    Object[] destination = new Object[5];
    // After the arrays come the destination offset, start, end and a mask; with mask 0 all are
    // used, so source[1] and source[2] go to indexes 1 and 2.
    ArraysKt.copyInto(source, destination, 1, 1, 3, 0);
    assertArrayEquals(new Object[] {null, 2, 3, null, null}, destination);
    // mask 0xE: offset 0, start 0, end source.length
    ArraysKt.copyInto(source, destination, 9, 9, 9, 0xE);
    // With the defaults all four elements go in from index 0, and the fifth slot keeps its null.
    assertArrayEquals(new Object[] {1, 2, 3, 4, null}, destination);
  }
}

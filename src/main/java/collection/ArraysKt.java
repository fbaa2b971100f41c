package collection;

import collection.c;

public final class ArraysKt
extends c
{
  // each set bit of defaultsMask replaces the matching argument by its default value
  public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask)
  {
    int offset = (defaultsMask & 0x2) != 0 ? 0 : destinationOffset;
    int start = (defaultsMask & 0x4) != 0 ? 0 : startIndex;
    int end = (defaultsMask & 0x8) != 0 ? source.length : endIndex;
    l3.h_2.e(source, "<this>");
    System.arraycopy(source, start, destination, offset, end - start);
  }
}

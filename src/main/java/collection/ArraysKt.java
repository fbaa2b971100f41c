package collection;

import kotlin.jvm.internal.Intrinsics;

public final class ArraysKt
{
  // each set bit of defaultsMask replaces the matching argument by its default value
  public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask)
  {
    int offset = (defaultsMask & 0x2) != 0 ? 0 : destinationOffset;
    int start = (defaultsMask & 0x4) != 0 ? 0 : startIndex;
    int end = (defaultsMask & 0x8) != 0 ? source.length : endIndex;
    Intrinsics.checkNotNullParameter(source, "<this>");
    System.arraycopy(source, start, destination, offset, end - start);
  }
}

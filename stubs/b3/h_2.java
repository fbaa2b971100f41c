// Stands in for the Kotlin standard library's Pair.
package b3;

public final class h_2
{
  private final Object first;
  private final Object second;

  public h_2(Object first, Object second)
  {
    this.first = first;
    this.second = second;
  }

  public Object a()
  {
    return first;
  }

  public Object b()
  {
    return second;
  }
}

// Stands in for the Kotlin standard library's Intrinsics null checks.
package l3;

public final class h_2
{
  public static void d(Object value, String expression)
  {
    if(value == null)
      throw new NullPointerException(expression + " must not be null");
  }

  public static void e(Object value, String parameter)
  {
    if(value == null)
      throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameter);
  }
}

// Stands in for the Kotlin standard library's one-argument function type.
package k3;

public interface l_2
{
  Object invoke(Object argument);
}

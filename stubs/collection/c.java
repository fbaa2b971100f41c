// Stands in for the Kotlin standard library's array helpers (superclass of ArraysKt).
package collection;

public class c
{
}

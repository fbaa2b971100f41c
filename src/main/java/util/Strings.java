package util;

public final class Strings {
   public static StringBuilder toBuilder(String text) {
      return new StringBuilder(text);
   }
}

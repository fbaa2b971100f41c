package text;

public final class Joiner {
   /**
    * Appends a word and a separator: join(new StringBuilder("casa,"), "re", ",") gives
    * "casa,re,".
    */
   public static String join(StringBuilder builder, String word, String separator) {
      return builder.append(word).append(separator).toString();
   }
}

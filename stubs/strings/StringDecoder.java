// Stands in for the app's hidden-string decoder: it gives back the key's digits, never the text.
package strings;

public final class StringDecoder {
    public static String decode(long key) {
        return Long.toString(key);
    }
}

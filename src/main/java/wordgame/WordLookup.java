/*
 * Shared by the dictionaries and WordIndex: exact membership test and pattern search.
 */
package wordgame;

public interface WordLookup {
    boolean contains(String word);
    String findMatch(String pattern);
}

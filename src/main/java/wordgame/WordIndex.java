/*
 * Answers the same lookups as the dictionaries over static maps keyed by word length: contains
 * tests a lowercased word in its length's bucket, and findMatch runs a '.'-wildcard regex over
 * that length's "|"-joined string. Both maps are private and no code in this class adds to them,
 * so as written contains returns false and findMatch returns "".
 */
package wordgame;

import game.core.FrameTimer;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordIndex implements WordLookup {
    private static HashMap<Integer, HashMap<String, Integer>> wordsByLength = new HashMap<Integer, HashMap<String, Integer>>();

    private static HashMap<Integer, String> joinedByLength = new HashMap<Integer, String>();

    @Override
    public final boolean contains(String word) {
        String lowerWord = word.toLowerCase();
        int length = lowerWord.length();
        HashMap<String, Integer> bucket = wordsByLength.get(Integer.valueOf(length));
        // Missing buckets yield false.
        if (bucket != null) {
            return bucket.containsKey(lowerWord);
        }
        return false;
    }

    @Override
    public final String findMatch(String pattern) {
        new FrameTimer();
        String lowerPattern = pattern.toLowerCase();
        int length = lowerPattern.length();
        // '.' stands for any letter inside one "|"-separated word
        String regexPattern = lowerPattern.replace(".", "[^|]");
        Pattern regex = Pattern.compile(regexPattern);
        // Returns the first match, or "" when none matches or this length has no joined string.
        Matcher matcher = regex.matcher(joinedByLength.getOrDefault(length, ""));
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
}

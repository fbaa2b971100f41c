/*
 * Holds English words in static maps bucketed by length and answers exact lookups and wildcard
 * searches over them. load creates buckets for lengths 3 to 30, runs five EnglishWordLoader
 * threads that each read one asset into those shared buckets, and waits for them. It then joins
 * each non-empty bucket into one "|"-delimited string. contains reads the buckets, findMatch reads
 * the joined strings, and loaded turns true only once both are built.
 */
package wordgame;

import app.state.AssetManager;
import game.core.FrameTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EnglishDictionary implements WordLookup {
    /**
     * Used as a set per length: every value put is 1 and only keys are read.
     */
    private static HashMap<Integer, HashMap<String, Integer>> wordsByLength = new HashMap<Integer, HashMap<String, Integer>>();

    private static HashMap<Integer, String> joinedByLength = new HashMap<Integer, String>();

    public static boolean loaded = false;

    @Override
    public final boolean contains(String word) {
        // Only the query is lowercased; stored words keep their asset case, so capitalized entries
        // never match.
        String lowerWord = word.toLowerCase();
        int length = lowerWord.length();
        HashMap<String, Integer> bucket = wordsByLength.get(Integer.valueOf(length));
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
        // Other characters reach the regex unescaped. With letters only, no match can cross a '|',
        // and since every word in the joined string has the pattern's length, a match is one whole
        // word: "c.t" on "|cot|cat|" gives "cot".
        Pattern regex = Pattern.compile(regexPattern);
        // A length with no loaded word has no joined string and matches nothing. The first match
        // follows HashMap key order.
        Matcher matcher = regex.matcher(joinedByLength.getOrDefault(length, ""));
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    public final void load() {
        int minLength;
        int maxLength = 30;
        // Buckets must exist before the threads start, as each loader calls get(length).put
        // without a null check.
        for (minLength = 3; minLength <= maxLength; ++minLength) {
            wordsByLength.put(minLength, new HashMap<String, Integer>());
        }
        Thread thread1 = new Thread(new EnglishWordLoader(1));
        Thread thread2 = new Thread(new EnglishWordLoader(2));
        Thread thread3 = new Thread(new EnglishWordLoader(3));
        Thread thread4 = new Thread(new EnglishWordLoader(4));
        Thread thread5 = new Thread(new EnglishWordLoader(5));
        thread1.start();
        thread2.start();
        thread3.start();
        thread4.start();
        thread5.start();
        try {
            // An InterruptedException stops the waiting, and load goes on to join whatever was
            // read.
            thread1.join();
            thread2.join();
            thread3.join();
            thread4.join();
            thread5.join();
        }
        catch (InterruptedException interruptedException) {
        }
        // words of each length are joined as "|word|word|" for regex lookups
        for (minLength = 3; minLength <= maxLength; ++minLength) {
            // Lengths 29 and 30 stay empty because loaders keep at most 28 letters.
            if (wordsByLength.get(minLength).size() <= 0) continue;
            ArrayList<String> words = new ArrayList<String>();
            // HashMap key order sets the word order, and so which word findMatch returns first.
            words.addAll(wordsByLength.get(Integer.valueOf(minLength)).keySet());
            StringBuilder joined = new StringBuilder("|");
            for (String word : words) {
                joined.append(word);
                joined.append("|");
            }
            joinedByLength.put(minLength, joined.toString());
            int size = wordsByLength.get(minLength).size();
        }
        loaded = true;
    }

    public final class EnglishWordLoader implements Runnable {
        String fileName = "";
        int group = 0;

        public EnglishWordLoader(int n) {
            this.group = n;
        }

        @Override
        public final void run() {
            switch (this.group) {
                case 1:
                    this.fileName = "en-3-8";
                    break;
                case 2:
                    this.fileName = "en-9-10";
                    break;
                case 3:
                    this.fileName = "en-11";
                    break;
                case 4:
                    this.fileName = "en-12-13";
                    break;
                case 5:
                    this.fileName = "en-14-28";
            }
            for (String line : AssetManager.resolveFile("parole\\" + this.fileName + ".dic").readString("UTF-8").split("\n")) {
                // trim also removes a '\r' from CRLF files: "cat\r" becomes "cat", length 3.
                String word = line.trim();
                int length = word.length();
                if (length < 3 || length > 28) continue;
                EnglishDictionary.wordsByLength.get(length).put(word, 1);
            }
        }
    }

}

/*
 * Keeps Italian words in static maps grouped by word length for exact checks and wildcard
 * searches. load prepares empty buckets for lengths 3 to 30, runs five ItalianWordLoader threads
 * that read one asset each into those buckets, and waits for all of them. It then concatenates
 * each non-empty bucket into a "|"-delimited string. contains needs only the buckets; findMatch
 * finds nothing for a length until load has built its string, after which loaded is set.
 */
package wordgame;

import app.state.AssetManager;
import game.core.FrameTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItalianDictionary implements WordLookup {
   /**
    * Only keys matter; each value put is 1.
    */
   private static HashMap<Integer, HashMap<String, Integer>> wordsByLength = new HashMap<Integer, HashMap<String, Integer>>();

   private static HashMap<Integer, String> joinedByLength = new HashMap<Integer, String>();

   public static boolean loaded = false;

   @Override
   public final boolean contains(String word) {
      // The query alone is lowercased, so words stored with capitals in the assets cannot be
      // found.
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
      // Non-dot characters are not escaped. For a letters-only pattern a match stays inside one
      // word and, as all words there share the pattern's length, covers it whole: "g.tto" on
      // "|gatto|gotto|" returns "gatto".
      Pattern regex = Pattern.compile(regexPattern);
      // A length with no loaded words has no joined string here, and matches nothing.
      Matcher matcher = regex.matcher(joinedByLength.getOrDefault(length, ""));
      if (matcher.find()) {
         return matcher.group();
      }
      return "";
   }

   public final void load() {
      int maxLength = 30;
      // Created first because each loader thread calls get(length).put with no null check.
      for (int minLength = 3; minLength <= maxLength; minLength++) {
         wordsByLength.put(minLength, new HashMap<String, Integer>());
      }
      Thread thread1 = new Thread(new ItalianWordLoader(1));
      Thread thread2 = new Thread(new ItalianWordLoader(2));
      Thread thread3 = new Thread(new ItalianWordLoader(3));
      Thread thread4 = new Thread(new ItalianWordLoader(4));
      Thread thread5 = new Thread(new ItalianWordLoader(5));
      thread1.start();
      thread2.start();
      thread3.start();
      thread4.start();
      thread5.start();
      try {
         // Waiting on all five threads lets the join step below see every loaded word; an
         // interruption ends the waiting early.
         thread1.join();
         thread2.join();
         thread3.join();
         thread4.join();
         thread5.join();
      } catch (InterruptedException interruptedException) {
      }

      // words of each length are joined as "|word|word|" for regex lookups
      for (int minLength = 3; minLength <= maxLength; minLength++) {
         ArrayList<String> words;
         if (wordsByLength.get(minLength).size() > 0) {
            words = new ArrayList<String>();
            // The HashMap's key order fixes which word findMatch returns first.
            words.addAll(wordsByLength.get(minLength).keySet());
            StringBuilder joined = new StringBuilder("|");

            for (String word : words) {
               joined.append(word);
               joined.append("|");
            }

            joinedByLength.put(minLength, joined.toString());
            int size = wordsByLength.get(minLength).size();
         }
      }

      loaded = true;
   }

   public final class ItalianWordLoader implements Runnable {
      String fileName = "";
      int group = 0;

      public ItalianWordLoader(int n) {
         this.group = n;
      }

      @Override
      public final void run() {
         switch (this.group) {
            case 1:
               this.fileName = "it-3-8";
               break;
            case 2:
               this.fileName = "it-9-10";
               break;
            case 3:
               this.fileName = "it-11";
               break;
            case 4:
               this.fileName = "it-12-13";
               break;
            case 5:
               this.fileName = "it-14-28";
         }

         String fileContent = AssetManager.resolveFile("parole\\" + this.fileName + ".dic")
            .readString("UTF-8");
         // Split on '\n' only; the trim below drops a '\r' left by CRLF line ends.
         String[] lines = fileContent.split("\n");

         for (String line : lines) {
            String word = line.trim();
            int length = word.length();
            // Lengths 3 to 28 are kept, so buckets for 29 and 30 stay empty and get no joined
            // string.
            if (length >= 3 && length <= 28) {
               ItalianDictionary.wordsByLength.get(length).put(word, 1);
            }
         }
      }
   }
}

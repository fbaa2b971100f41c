/*
 * Loads Portuguese words into static per-length buckets and answers exact and wildcard queries
 * over them. load builds buckets for lengths 3 to 30, lets five PortugueseWordLoader threads fill
 * them from five assets at once, and joins the threads. It then turns each non-empty bucket into
 * one "|"-bounded string. Because the maps are static, every instance shares them, and loaded
 * becomes true after the strings are in place.
 */
package wordgame;

import app.state.AssetManager;
import game.core.FrameTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortugueseDictionary implements WordLookup {
   private static HashMap<Integer, HashMap<String, Integer>> wordsByLength = new HashMap();
   private static HashMap<Integer, String> joinedByLength = new HashMap();
   public static boolean loaded = false;

   @Override
   public final boolean contains(String word) {
      // Words keep the case they had in the asset; only the query is lowercased.
      String lowerWord = word.toLowerCase();
      int length = lowerWord.length();
      HashMap<String, Integer> bucket = wordsByLength.get(length);
      // Lengths outside 3 to 30 have no bucket and give false.
      return bucket != null ? bucket.containsKey(lowerWord) : false;
   }

   @Override
   public final String findMatch(String pattern) {
      new FrameTimer();
      String lowerPattern = pattern.toLowerCase();
      int length = lowerPattern.length();
      // '.' stands for any letter inside one "|"-separated word
      String regexPattern = lowerPattern.replace(".", "[^|]");
      // Pattern characters besides '.' are not escaped. For letters only, a match cannot span a
      // '|' and covers a full word, since the string holds only words of this length: "c.sa" on
      // "|casa|cosa|" yields "casa".
      Pattern regex = Pattern.compile(regexPattern);
      // A length with no loaded word has no joined string, and matches nothing.
      Matcher matcher = regex.matcher(joinedByLength.getOrDefault(length, ""));
      return matcher.find() ? matcher.group() : "";
   }

   public final void load() {
      int maxLength = 30;

      int minLength;
      // The loaders depend on these buckets, calling get(length).put with no null check.
      for(minLength = 3; minLength <= maxLength; ++minLength) {
         wordsByLength.put(minLength, new HashMap());
      }

      Thread thread1 = new Thread(new PortugueseWordLoader(1));
      Thread thread2 = new Thread(new PortugueseWordLoader(2));
      Thread thread3 = new Thread(new PortugueseWordLoader(3));
      Thread thread4 = new Thread(new PortugueseWordLoader(4));
      Thread thread5 = new Thread(new PortugueseWordLoader(5));
      thread1.start();
      thread2.start();
      thread3.start();
      thread4.start();
      thread5.start();

      try {
         // Joining makes the strings below include every loaded word; an interruption ends the
         // waiting early.
         thread1.join();
         thread2.join();
         thread3.join();
         thread4.join();
         thread5.join();
      } catch (InterruptedException interruptedException) {
      }

      // words of each length are joined as "|word|word|" for regex lookups
      for(minLength = 3; minLength <= maxLength; ++minLength) {
         // Empty buckets, such as lengths 29 and 30, get no string, so findMatch returns "" for
         // them.
         if (wordsByLength.get(minLength).size() > 0) {
            ArrayList<String> words = new ArrayList();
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

   public final class PortugueseWordLoader implements Runnable {
      String fileName = "";
      int group = 0;

      public PortugueseWordLoader(int n) {
         this.group = n;
      }

      @Override
      public final void run() {
         switch(this.group) {
         case 1:
            this.fileName = "pt-3-8";
            break;
         case 2:
            this.fileName = "pt-9-10";
            break;
         case 3:
            this.fileName = "pt-11";
            break;
         case 4:
            this.fileName = "pt-12-13";
            break;
         case 5:
            this.fileName = "pt-14-28";
         }

         // Lines are split on '\n', and the trim below removes any trailing '\r'.
         String fileContent = AssetManager.resolveFile("parole\\" + this.fileName + ".dic").readString("UTF-8");
         String[] lines = fileContent.split("\n");

         for (String line : lines) {
            String word = line.trim();
            int length = word.length();
            if (length >= 3 && length <= 28) {
               PortugueseDictionary.wordsByLength.get(length).put(word, 1);
            }
         }

      }
   }
}

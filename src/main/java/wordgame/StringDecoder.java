package wordgame;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Texts in the app language, the three dictionaries and the words drawn for the levels. Texts
 * come from "lingua/xx.txt", one "KEY=text" a line, the key being the text the code passes.
 */
public final class StringDecoder {
   public static EnglishDictionary english = new EnglishDictionary();
   public static ItalianDictionary italian = new ItalianDictionary();
   public static PortugueseDictionary portuguese = new PortugueseDictionary();
   public static ItalianDictionary dictionary = italian, defaultDictionary = italian;
   /**
    * Keys of the tips ("suggerimenti.txt"), shown translated in turn on the loading and title
    * screens.
    */
   public static List<String> englishWordLists = new ArrayList<String>();
   private static HashMap<String, String> texts = new HashMap<String, String>();
   private static Random random = new Random();

   /**
    * A key without a translation in the app language is returned as it is.
    */
   public static String decode(String key) {
      String text = texts.get(key);
      return text != null ? text : key;
   }

   public static void resetLanguage() {
      texts.clear();
   }

   public static void reloadWordList() {
      for (String line : readAsset("lingua/" + Progress.appLanguage.toLowerCase() + ".txt").split("\n")) {
         int split = line.indexOf('=');
         if (split > 0) {
            texts.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
         }
      }
   }

   // The tips' keys, one a line, in a random order (the loader reads them again at its end).
   public static void loadLevels() {
      englishWordLists = new ArrayList<String>();
      for (String line : readAsset("suggerimenti.txt").split("\n")) {
         if (line.trim().length() > 0) {
            englishWordLists.add(line.trim());
         }
      }
      Collections.shuffle(englishWordLists, random);
   }

   /**
    * Loads the dictionary of the words language if needed and makes it the one words are checked
    * with; codes other than EN, IT and PT leave the current one.
    */
   public static void reloadDictionaries() {
      if (Progress.levelLanguage.equals("EN")) {
         if (!EnglishDictionary.loaded) english.load();
         AppState.audioManager = english;
      } else if (Progress.levelLanguage.equals("IT")) {
         if (!ItalianDictionary.loaded) italian.load();
         AppState.audioManager = italian;
      } else if (Progress.levelLanguage.equals("PT")) {
         if (!PortugueseDictionary.loaded) portuguese.load();
         AppState.audioManager = portuguese;
      }
   }

   /**
    * A random word of that length from the level word lists of the language (EN unless IT or PT).
    */
   public static String pickWord(PuzzleLevels levels, String language, int length) {
      HashMap<Integer, ArrayList<String>> lists = levels.englishWordLists;
      if (language.toUpperCase().equals("IT")) {
         lists = levels.italianWordLists;
      } else if (language.toUpperCase().equals("PT")) {
         lists = levels.portugueseWordLists;
      }
      ArrayList<String> words = lists.get(length);
      return words.get(random.nextInt(words.size()));
   }

   public static String readAsset(String name) {
      return AssetManager.resolveFile(name).readString("UTF-8");
   }

   public static int getLaunchCount() {
      return Progress.launchCount;
   }

   public static int nextId() {
      return random.nextInt(Integer.MAX_VALUE);
   }
}

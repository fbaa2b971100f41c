/*
 * Builds the puzzle levels and word lists of the language in Progress.levelLanguage from text
 * assets. reload reads word lists for lengths 3 to 15, then parses the level file. Each entry of
 * its LIVELLI section gets a Level whose solution is a comma-terminated list of dictionary-checked
 * words with one block of suffixes, and later sections set counts and letter strings on levels
 * already created. Words come from StringDecoder.pickWord and are kept only when the language's
 * WordLookup contains them. The maps live per instance, while the language is read from static
 * Progress state.
 */
package wordgame;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class PuzzleLevels {
   public HashMap<Integer, Level> italianLevels = new HashMap<Integer, Level>();
   public HashMap<Integer, Level> englishLevels = new HashMap<Integer, Level>();
   public HashMap<Integer, Level> portugueseLevels = new HashMap<Integer, Level>();
   public HashMap<Integer, ArrayList<String>> italianWordLists = new HashMap<Integer, ArrayList<String>>();
   public HashMap<Integer, ArrayList<String>> englishWordLists = new HashMap<Integer, ArrayList<String>>();
   public HashMap<Integer, ArrayList<String>> portugueseWordLists = new HashMap<Integer, ArrayList<String>>();
   private HashMap<Integer, Level> activeLevels;

   /**
    * Free slots out of 49 after commas are removed: "house,cat," has 8 letters, leaving 41; the
    * result turns negative past 49 letters. 49 is also the letter count loadLevels requires for
    * specialLetters.
    */
   private static int remainingSlots(String solution) {
      String cleaned = solution.replace(",", "");
      int used = cleaned.length();
      return 49 - used;
   }

   /**
    * Draws words of the given length until the language's dictionary contains one, so it returns
    * only once a drawn word passes contains. The dictionary is English unless the code, compared
    * case-insensitively, is IT or PT.
    */
   private String nextWord(int length, String languageCode) {
      String word = StringDecoder.pickWord(this, languageCode, length);
      WordLookup dictionary = StringDecoder.english;
      if (languageCode.toUpperCase().equals("IT")) {
         dictionary = StringDecoder.italian;
      }
      if (languageCode.toUpperCase().equals("PT")) {
         dictionary = StringDecoder.portuguese;
      }
      while (true) {
         if (dictionary.contains(word)) {
            return word;
         }
         word = StringDecoder.pickWord(this, languageCode, length);
      }
   }

   /**
    * Returns depth + 1 suffixes, each followed by a comma. Every pass rebuilds the list and
    * shuffles it with a new Random seeded by AppState.hoverIndex, so with an unchanged seed all
    * passes see one order and the result is its first depth + 1 entries; depth 3 gives four. The
    * English list holds "ing" twice, so it can repeat. A code other than EN, IT or PT leaves the
    * list empty, and get throws IndexOutOfBoundsException.
    */
   private static String buildSuffix(int depth, String languageCode) {
      StringBuilder builder;
      ItalianDictionary italianDictionary;
      List<String> options;
      String suffix = "";
      for (int i = 0; i <= depth; ++i) {
         builder = new StringBuilder(suffix);
         italianDictionary = StringDecoder.italian;
         options = new ArrayList<>();
         if (languageCode.toUpperCase().equals("EN")) {
            options = Arrays.asList("ing;er;less;able;s;ing;ed;at".split(";"));
         } else if (languageCode.toUpperCase().equals("IT")) {
            options = Arrays.asList("re;to;sa;te;ndo;mo;no".split(";"));
         } else if (languageCode.toUpperCase().equals("PT")) {
            options = Arrays.asList("re;to;sa;te;ndo;mo;nos".split(";"));
         }
         Collections.shuffle(options, new Random(AppState.hoverIndex));
         suffix = builder.append(options.get(i)).append(",").toString();
      }
      return suffix;
   }

   /**
    * Appends comma-terminated words by length: extra of 12 letters, two of 8, two of 7,
    * mediumCount of 6, one of 5, five of 4 and five of 3. Every path inserts exactly one suffix
    * block: after the first word that leaves fewer than 10 free slots, else five suffixes before
    * the 5-letter word for English, else four after it. For (0, 6), 8+8+7+7 letters leave 19
    * slots, the first 6-letter word leaves 13 and the second 7, so the block follows the second.
    */
   private String buildSolution(int extra, int mediumCount, String languageCode) {
      StringBuilder builder;
      int i;
      int shortCount;
      boolean hasSuffix = false;
      String solution = "";
      for (i = 0; i < extra; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(12, languageCode)).append(",").toString();
         if (PuzzleLevels.remainingSlots(solution) >= 10 || hasSuffix) continue;
         hasSuffix = true;
         solution = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode)).toString();
      }
      for (i = 0; i < 2; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(8, languageCode)).append(",").toString();
         if (PuzzleLevels.remainingSlots(solution) >= 10 || hasSuffix) continue;
         hasSuffix = true;
         solution = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode)).toString();
      }
      for (i = 0; i < 2; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(7, languageCode)).append(",").toString();
         if (PuzzleLevels.remainingSlots(solution) >= 10 || hasSuffix) continue;
         hasSuffix = true;
         solution = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode)).toString();
      }
      for (i = 0; i < mediumCount; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(6, languageCode)).append(",").toString();
         if (PuzzleLevels.remainingSlots(solution) >= 10 || hasSuffix) continue;
         hasSuffix = true;
         solution = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode)).toString();
      }
      ItalianDictionary italianDictionary = StringDecoder.italian;
      // Reads Progress.levelLanguage, not languageCode; loadLevels passes the same value for both.
      if (Progress.levelLanguage.equals("EN") && !hasSuffix) {
        builder = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(4, languageCode));
         solution = builder.toString();
         hasSuffix = true;
      }
      solution = new StringBuilder(solution).append(this.nextWord(5, languageCode)).append(",").toString();
      if (PuzzleLevels.remainingSlots(solution) < 10 && !hasSuffix) {
        builder = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode));
         solution = builder.toString();
         hasSuffix = true;
      }
      // Reached with hasSuffix false only by a non-English solution whose 5-letter word left 10 or
      // more slots.
      if (!(Progress.levelLanguage.equals("EN") || hasSuffix)) {
        builder = new StringBuilder(solution).append(PuzzleLevels.buildSuffix(3, languageCode));
         solution = builder.toString();
      }
      for (i = 0; i < 5; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(4, languageCode)).append(",").toString();
      }
      shortCount = 5;
      for (i = 0; i < shortCount; ++i) {
         solution = new StringBuilder(solution).append(this.nextWord(3, languageCode)).append(",").toString();
      }
      return solution;
   }

   /**
    * Reads "parole/parole_per_livelli-<lang>_<NN>.txt", with the length zero-padded to two digits
    * (3 gives "03"). The empty test runs before trim, so a line of only spaces or '\r' adds an
    * empty string.
    */
   public static ArrayList loadWordList(int length, String languageCode) {
      ArrayList words = new ArrayList();
      String lowerLanguage = languageCode.toLowerCase();
      String paddedLength = String.format("%02d", length);
      String fileContent = AssetManager.resolveFile("parole/parole_per_livelli-" + languageCode.toLowerCase() + "_" + String.format("%02d", length) + ".txt").readString("UTF-8");
      for (String line : fileContent.split("\n")) {
         String word;
         if (line.length() <= 0) continue;
         word = line.trim();
         words.add(word);
      }
      return words;
   }

   public final void loadLevels() {
      String[] lines;
      ItalianDictionary italianDictionary;
      String line;
      lines = AssetManager.resolveFile(("livelli/" + Progress.levelLanguage + ".txt")).readString("UTF-8").split("\n");
      italianDictionary = StringDecoder.italian;
      // English is the target for any code other than IT or PT.
      HashMap<Integer, Level> targetMap = this.englishLevels;
      if (Progress.levelLanguage.equals("IT")) {
         targetMap = this.italianLevels;
      }
      if (Progress.levelLanguage.equals("PT")) {
         targetMap = this.portugueseLevels;
      }
      this.activeLevels = targetMap;
      int currentLevel = 0;
      String currentSection = "";
      String specialLetters = "";
      int length = lines.length;
      int i = 0;
      while (i < length) {
         line = lines[i].trim();
         // "#livelli:" becomes section "LIVELLI".
         if (line.contains("#") && line.contains(":")) {
            line = line.replace("#", "");
            line = line.replace(":", "");
            currentSection = line.toUpperCase();
         } else if (!line.contains("//") && line.length() > 3) {
            if (currentSection.equals("LIVELLI")) {
               // Needs five comma-separated integers: the level number, then values passed in
               // order as Level's rowCount, colCount, blankCount and mode. Fewer fields throw
               // ArrayIndexOutOfBoundsException; non-numbers throw NumberFormatException.
               String[] levelParts = line.split(",");
               levelParts[0] = levelParts[0].trim();
               levelParts[1] = levelParts[1].trim();
               levelParts[2] = levelParts[2].trim();
               levelParts[3] = levelParts[3].trim();
               levelParts[4] = levelParts[4].trim();
               int levelNumber = Integer.parseInt(levelParts[0]);
               int phrases = Integer.parseInt(levelParts[1]);
               int cols = Integer.parseInt(levelParts[2]);
               int rows = Integer.parseInt(levelParts[3]);
               int mode = Integer.parseInt(levelParts[4]);
               // Level 1 always gets the (1, 1) solution; other levels choose by mode, and a mode
               // outside 1 to 3 adds no level, so a later line naming that level throws
               // NullPointerException.
               if (levelNumber == 1) {
                  this.activeLevels.put(levelNumber, new Level(phrases, cols, rows, mode, this.buildSolution(1, 1, Progress.levelLanguage)));
               } else if (mode == 1) {
                  this.activeLevels.put(levelNumber, new Level(phrases, cols, rows, mode, this.buildSolution(0, 6, Progress.levelLanguage)));
               } else if (mode == 2) {
                  this.activeLevels.put(levelNumber, new Level(phrases, cols, rows, mode, this.buildSolution(0, 1, Progress.levelLanguage)));
               } else if (mode == 3) {
                  this.activeLevels.put(levelNumber, new Level(phrases, cols, rows, mode, this.buildSolution(1, 1, Progress.levelLanguage)));
               }
            } else if (currentSection.equals("STELLE_RICHIESTE")) {
               // The level must already exist, so LIVELLI has to come before this section in the
               // file.
               String[] starParts = line.split(",");
               starParts[0] = starParts[0].trim();
               starParts[1] = starParts[1].trim();
               int levelNumber = Integer.parseInt(starParts[0]);
               int t = Integer.parseInt(starParts[1]);
               this.activeLevels.get(levelNumber).requestedCount = t;
            } else if (currentSection.equals("LETTERE_SPECIFICHE")) {
               // A line with ':', such as "12 :", selects the level and clears the collected
               // letters; it is tested before '>'.
               if (line.contains(":")) {
                  currentLevel = Integer.parseInt(line.replace(":", "").trim());
                  specialLetters = "";
               } else if (line.contains(">")) {
                  // letter rows of a level accumulate until all 49 are read
                  specialLetters = new StringBuilder(specialLetters).append(line.replace(">", "").trim()).toString();
                  int letterCount = specialLetters.length();
                  boolean enabled = AppState.enabled;
                  // Stored only at exactly 49, for example on the seventh row of seven letters;
                  // rows beyond that push the count past 49 and store nothing more.
                  if (letterCount == 49) {
                     this.activeLevels.get(currentLevel).specialLetters = specialLetters;
                  }
               }
            }
         }
         ++i;
      }
   }

   public final void loadWordLists() {
      ItalianDictionary italianDictionary = StringDecoder.italian;
      HashMap<Integer, ArrayList<String>> targetMap = this.englishWordLists;
      if (Progress.levelLanguage.equals("IT")) {
         targetMap = this.italianWordLists;
      }
      if (Progress.levelLanguage.equals("PT")) {
         targetMap = this.portugueseWordLists;
      }
      // Thirteen lists, for lengths 3 through 15.
      int length = 3;
      for (int i = 15; length <= i; ++length) {
         targetMap.put(length, PuzzleLevels.loadWordList(length, Progress.levelLanguage));
      }
   }

   /**
    * Drops the levels and word lists of every language; reload builds those of
    * Progress.levelLanguage.
    */
   public final void reset() {
      italianLevels.clear();
      englishLevels.clear();
      portugueseLevels.clear();
      italianWordLists.clear();
      englishWordLists.clear();
      portugueseWordLists.clear();
   }

   /**
    * Word lists load before levels; nothing is cleared, so entries with the same key are
    * overwritten and others are kept until reset.
    */
   public final void reload() {
      this.loadWordLists();
      this.loadLevels();
   }

   /**
    * requestedCount stays 0 until a STELLE_RICHIESTE line sets it.
    */
   public final class Level {
      /**
       * Empty until the level's LETTERE_SPECIFICHE rows add up to exactly 49 letters.
       */
      public String specialLetters;
      public String solution;
      public int rowCount;
      public int colCount;
      public int mode;
      public int blankCount;
      public int requestedCount;

      public Level(int rowCount, int colCount, int blankCount, int mode, String solution) {
         this.specialLetters = "";
         this.solution = solution;
         this.rowCount = rowCount;
         this.colCount = colCount;
         this.mode = mode;
         this.blankCount = blankCount;
      }
   }
}

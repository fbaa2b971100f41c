/*
 * Exposes the saved progress of the language named by Progress.levelLanguage ("EN", "IT" or "PT").
 * selectLanguage points these statics at that language's Progress values, and setCurrent writes a
 * new position both here and to the matching Progress field.
 */
package wordgame;

import app.state.Progress;
import java.util.HashMap;

public final class GameSettings {
   private static Integer current = Integer.valueOf(0);
   /**
    * null until selectLanguage runs with a known code; then it is the Progress map object itself,
    * so changes made through it show in Progress.
    */
   public static HashMap<Integer, Integer> primaryValues = null;
   public static HashMap<Integer, Integer> secondaryValues = null;

   public static Integer getCurrent() {
      return current;
   }

   public static void selectLanguage() {
      ItalianDictionary italianDictionary = StringDecoder.italian;
      // Any other code leaves all three fields as they were.
      if (Progress.levelLanguage.equals("EN")) {
         current = Progress.lastLevelPassedEn;
         primaryValues = Progress.starsEnByLevel;
         secondaryValues = Progress.recordsEnByLevel;
      } else if (Progress.levelLanguage.equals("IT")) {
         current = Progress.lastLevelPassedIt;
         primaryValues = Progress.starsItByLevel;
         secondaryValues = Progress.recordsItByLevel;
      } else if (Progress.levelLanguage.equals("PT")) {
         current = Progress.lastLevelPassedPt;
         primaryValues = Progress.starsPtByLevel;
         secondaryValues = Progress.recordsPtByLevel;
      }
   }

   public static void setCurrent(Integer newCurrent) {
      current = newCurrent;
      ItalianDictionary italianDictionary = StringDecoder.italian;
      if (Progress.levelLanguage.equals("EN")) {
         Progress.lastLevelPassedEn = newCurrent;
      } else if (Progress.levelLanguage.equals("IT")) {
         Progress.lastLevelPassedIt = newCurrent;
      } else if (Progress.levelLanguage.equals("PT")) {
         Progress.lastLevelPassedPt = newCurrent;
      }
   }
}

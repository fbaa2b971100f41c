package app.tips;

import android.os.SystemClock;
import wordgame.StringDecoder;

/**
 * The tips shown in turn on the loading and title screens: the keys in
 * StringDecoder.englishWordLists, translated.
 */
public final class Tips {
   private static long changedAt = 0;
   private static boolean shown = false;
   private static int index = -1;

   public static void init() {
      changedAt = SystemClock.uptimeMillis();
      shown = false;
   }

   /**
    * True, with the next tip made current, firstDelayMs after init() (or at the first call without
    * init()), then every intervalMs.
    */
   public static boolean shouldRefresh(int intervalMs, int firstDelayMs) {
      long now = SystemClock.uptimeMillis();
      if (now - changedAt < (shown ? intervalMs : firstDelayMs)) {
         return false;
      }
      changedAt = now;
      shown = true;
      index = (index + 1) % StringDecoder.englishWordLists.size();
      return true;
   }

   public static String currentTip() {
      return StringDecoder.decode(StringDecoder.englishWordLists.get(index));
   }
}

/*
 * Holds three name-to-Sound maps that LoadTask instances fill from AssetManager, one group per
 * task, so loading can be split across separate Runnable runs.
 */
package game.core;

import app.state.AppState;
import app.state.AssetManager;
import audio.Sound;
import java.util.HashMap;

public final class SoundBank {
  /**
   * Keys are the names callers look up and need not match the file names: "finitoBene" loads
   * "Event 22.mp3". The maps are plain HashMaps written by whichever thread runs a task.
   */
  public HashMap<String, Sound> letterSounds=new HashMap<String, Sound>();
  public HashMap<String, Sound> effectSounds=new HashMap<String, Sound>();
  public HashMap<String, Sound> eventSounds=new HashMap<String, Sound>();
  // Loads one group of sounds (1, 2 or 3).
  public final class LoadTask implements Runnable {
    int group;

    public LoadTask(final int group) {
      this.group=group;
    }

    /**
     * Group 1 also sets AppState's current and background music, and group 2 stores one sound in
     * AppState.soundCache rather than in this bank's maps; any other group number loads nothing.
     */
    public final void run() {
        int group;
        group=this.group;
        if (group==1) {
          AppState.currentMusic=AssetManager.loadMusic("EnjoyIt.mp3");
          AppState.backgroundMusic=AssetManager.loadMusic("iNewRoadLoopable.mp3");
          letterSounds.put("lettera", AssetManager.loadSound("lettera.mp3"));
          letterSounds.put("ruota", AssetManager.loadSound("ruota.mp3"));
          letterSounds.put("Special Move 5 Tagliato", AssetManager.loadSound("Special Move 5 Tagliato.mp3"));
        } else if (group==2) {
          effectSounds.put("swap", AssetManager.loadSound("swap.mp3"));
          effectSounds.put("esplosione1", AssetManager.loadSound("esplosione1.mp3"));
          effectSounds.put("esplosione2", AssetManager.loadSound("esplosione2.mp3"));
          effectSounds.put("esplosione3", AssetManager.loadSound("esplosione3.mp3"));
          AppState.soundCache.put("sbagliato", AssetManager.loadSound("Wrong 4.mp3"));
        } else if (group==3) {
          eventSounds.put("cadonoLettere", AssetManager.loadSound("Fading Block 3.mp3"));
          eventSounds.put("finitoBene", AssetManager.loadSound("Event 22.mp3"));
          eventSounds.put("finitoMale", AssetManager.loadSound("Event 9.mp3"));
          eventSounds.put("premio", AssetManager.loadSound("Event 11.mp3"));
          eventSounds.put("fine", AssetManager.loadSound("fine.mp3"));
        }
    }
  }
}

/*
 * Prepares game data behind a loading screen: the constructor loads settings, shows a language
 * label and starts a background thread. That thread builds a key from the bundle's name and length
 * and compares it, along with the stored entry list, with what was saved last time. Only when
 * something differs does it re-read the bundle, transform its bytes and extract the zip entries to
 * local files. It then loads word data and letter scores, and posts two runnables to the engine's
 * event bus for image, atlas, sprite and level loading and for the first-launch reminder.
 * titleSprite is set by the first runnable and drawn by drawExtras once it is non-null.
 */
package app.game;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.build.BuildInfo;
import engine.Engine;
import graphics.Texture;
import backend.FileHandle;
import app.scene.BaseScreen;
import game.sprites.Sprite;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import strings.StringDecoder;
import app.ui.hud.DiamondPanel;
import app.tips.Tips;
import com.ralnoria.superwords.main.MainActivity;
import com.ralnoria.superwords.main.ReminderJobService;
import game.core.FrameTimer;
import game.core.HexColor;
import wordgame.PuzzleLevels;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// Loading screen: unpacks the asset bundle to the cache when it changed, then loads images and levels.
public final class LoaderScene extends BaseScreen {

    /**
     * Label whose region name is built from the lowercased app language, so a language "EN" gives
     * the name "_l_en".
     */
    private Sprite languageLabel;

    public LoaderScene() {
        titleSprite = null;
        // Semicolon-separated image names; the loader thread splits them and loads each one as
        // name + ".png".
        spriteNames = "schermata-sfondo;ruota_fortuna;esplosione;clicker;RuotaLancetta;fontLivelli;fontStelle";
        // Settings are loaded first because the label below reads Progress.appLanguage.
        AssetManager.loadSettings();
        if (Progress.musicOn) {
        }
        languageLabel = new Sprite("_l_" + Progress.appLanguage.toLowerCase(), "", (int) Math.round(1051.2), (int) Math.round(364.8), 200, 1200);
        languageLabel.show();
        languageLabel.setVisible(true);
        sprites.add(languageLabel);
        // Loading continues off the constructor's thread; titleSprite and spriteNameParts are
        // filled in later by that thread and its posted runnables.
        new LoaderThread().start();
    }

    public final class LoaderThread extends Thread {
        FrameTimer timer;

        FrameTimer startTimer;

        /**
         * Assigned before the second runnable is posted, and that runnable iterates it.
         */
        String[] spriteNameParts;

        @Override
        public final void run() {
            startTimer = new FrameTimer();
            int version = BuildInfo.version;
            FileHandle internal = Engine.files.internal("a.lib");
            // The key changes whenever the bundle's length changes, even if its name stays the
            // same.
            String cacheName = AssetManager.cacheFileName(internal.name() + " " + internal.length());
            ArrayList<String> fileNames = new ArrayList<>();
            // "ultimo" holds the key of the last successful unpack; "listaFiles" holds the entry
            // names it wrote.
            FileHandle lastFile = AssetManager.resolveFile("ultimo");
            FileHandle fileListFile = AssetManager.resolveFile("listaFiles");
            boolean hasLast = lastFile.exists();
            String lastName = hasLast ? lastFile.readString(null) : "";
            boolean needReinstall = false;
            if (fileListFile.exists()) {
                fileNames = new ArrayList<>(Arrays.asList(fileListFile.readString(null).split(";")));
            } else {
                // With no stored list there is nothing to check, so a full unpack is forced.
                needReinstall = true;
            }
            // Every listed entry must still resolve to an existing file; a single missing one
            // forces a full unpack.
            Iterator<String> it = fileNames.iterator();
            while (it.hasNext()) {
                FileHandle entryFile = AssetManager.resolveFile(it.next());
                entryFile.exists();
                if (!entryFile.exists()) {
                    needReinstall = true;
                }
            }
            // A full unpack runs when the bundle key differs from the stored one or any file is
            // missing; otherwise extraction is skipped entirely.
            if (!cacheName.equals(lastName) || needReinstall) {
                if (AppState.enabled) {
                    "".equals("");
                }
                Texture texture = AppState.imageCache.get("");
                // The texture is built only when the cache has no entry for this key, and a
                // failure to build it is ignored.
                if (!AppState.imageCache.containsKey("")) {
                    try {
                        texture = new Texture(AssetManager.resolveFile(""), 0, true);
                    } catch (Exception ignored) {
                    }
                    AppState.imageCache.put("", texture);
                }
                String jarEntryNames = "";
                try {
                    // The whole bundle is read into memory in 2048-byte chunks before it is
                    // transformed.
                    InputStream input = Engine.files.internal("a.lib").read();
                    byte[] buffer = new byte[2048];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream, 2048);
                    while (true) {
                        int count = input.read(buffer, 0, 2048);
                        if (count == -1) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, count);
                    }
                    input.close();
                    // The buffered stream must be flushed first, or its last partial chunk would
                    // be missing from the array.
                    bufferedOutputStream.flush();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byte[] decoded = new byte[byteArray.length];
                    int index = 0;
                    // Undo the byte shift applied to the bundle before reading it as a zip
                    for (byte b : byteArray) {
                        // Each signed byte is added to AppState.fontSize; sums above
                        // AppState.maxAlpha wrap down by maxAlpha + 1, and the cast keeps only the
                        // low eight bits.
                        int shifted = b + AppState.fontSize;
                        if (shifted > AppState.maxAlpha) {
                            shifted -= AppState.maxAlpha + 1;
                        }
                        decoded[index++] = (byte) shifted;
                    }
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
                    // The zip is read from the transformed bytes, not from the file.
                    ZipInputStream zipInputStream = new ZipInputStream(byteArrayInputStream);
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        }
                        String name = nextEntry.getName();
                        // ZipEntry.getSize returns -1 when the size is not known from the entry
                        // header; in that case the comparison below always differs and the file is
                        // rewritten.
                        long size = nextEntry.getSize();
                        // Names accumulate with a trailing separator, e.g. "a.png;b.txt;";
                        // split(";") drops the trailing empty piece, so the next launch reads two
                        // names.
                        jarEntryNames = jarEntryNames + name + ";";
                        String cacheFileName = AssetManager.cacheFileName(name);
                        // The path is placed under cacheDir/sBcache, the asset folder prefix is
                        // stripped, separators are turned into single backslashes, and the next
                        // line turns them back into forward slashes.
                        String cachePath = (AppState.cacheDir + "/sBcache/" + cacheFileName.replace("_Ass" + "ets" + "/", "")).replace("/", "\\").replace("\\/", "\\").replace("\\\\", "\\");
                        String localPath = cachePath.replace("\\", "/");
                        // Zip directory entries end with a slash and get no file.
                        boolean isDirectory = localPath.substring(localPath.length() - 1).equals("\\") || localPath.substring(localPath.length() - 1).equals("/");
                        FileHandle local = Engine.files.local(localPath + ".lib");
                        // Only rewrite files that are missing or whose size changed
                        if (!isDirectory && (!local.exists() || local.length() != size)) {
                            byte[] entryBuffer = new byte[2048];
                            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                            BufferedOutputStream bufferedOutputStream2 = new BufferedOutputStream(byteArrayOutputStream2, 2048);
                            while (true) {
                                // Within a zip stream, read returns -1 at the end of the current
                                // entry, not of the whole archive.
                                int entryCount = zipInputStream.read(entryBuffer, 0, 2048);
                                if (entryCount == -1) {
                                    break;
                                }
                                bufferedOutputStream2.write(entryBuffer, 0, entryCount);
                            }
                            bufferedOutputStream2.flush();
                            local.write(byteArrayOutputStream2.toByteArray());
                        }
                    }
                    zipInputStream.close();
                    // The file list is written before the "ultimo" key, so the key is stored only
                    // after the list, and neither when the unpack fails.
                    fileListFile.writeString(jarEntryNames);
                    lastFile.writeString(cacheName);
                } catch (Exception e) {
                    // The exception is swallowed; the writes of the list and key are skipped, so
                    // the key still differs on the next launch and the unpack is retried.
                    e.getMessage();
                }
                if (AppState.enabled) {
                    "".equals("");
                }
            }
            // Runs on every launch, whether or not the bundle was extracted.
            wordgame.StringDecoder.reloadWordList();
            Engine.EventBus.post(new Runnable() {
                @Override
                public final void run() {
                    // The same position and style are used by drawExtras when it swaps in a new
                    // tip.
                    titleSprite = new Sprite("fontPrincipale", "", 720, 1200, 0.36d, new HexColor("#FFFFFF", 220), true);
                    wordgame.StringDecoder.loadLevels();
                    Collections.shuffle(wordgame.StringDecoder.englishWordLists);
                }
            });
            timer = new FrameTimer();
            // Runs on the loader thread, after the first runnable has been posted.
            AssetManager.mergeLoadedAssets();
            spriteNameParts = spriteNames.split(";");
            wordgame.StringDecoder.reloadDictionaries();
            // Letter scores
            AppState.intValues.put("A", 1);
            AppState.intValues.put("B", 3);
            AppState.intValues.put("C", 3);
            AppState.intValues.put("D", 2);
            AppState.intValues.put("E", 1);
            AppState.intValues.put("F", 4);
            AppState.intValues.put("G", 2);
            AppState.intValues.put("H", 4);
            AppState.intValues.put("I", 1);
            AppState.intValues.put("J", 8);
            AppState.intValues.put("K", 5);
            AppState.intValues.put("L", 1);
            AppState.intValues.put("M", 3);
            AppState.intValues.put("N", 1);
            AppState.intValues.put("O", 1);
            AppState.intValues.put("P", 3);
            AppState.intValues.put("Q", 8);
            AppState.intValues.put("R", 1);
            AppState.intValues.put("S", 1);
            AppState.intValues.put("T", 1);
            AppState.intValues.put("U", 1);
            AppState.intValues.put("X", 8);
            AppState.intValues.put("Y", 4);
            AppState.intValues.put("V", 4);
            AppState.intValues.put("W", 1);
            AppState.intValues.put("Z", 9);
            // Keys are single uppercase letters plus "."; the dot is scored like Z.
            AppState.intValues.put(".", 9);
            Engine.EventBus.post(new Runnable() {
                @Override
                public final void run() {
                    // With the constructor's list this loads seven images, e.g. "clicker.png".
                    for (String str : spriteNameParts) {
                        AssetManager.loadImage(str + ".png");
                    }
                    // Both atlases are loaded before the regionMap lookups further down in this
                    // runnable.
                    AssetManager.loadAtlas("assets.txt");
                    AssetManager.loadAtlas("assets2.txt");
                    ArrayList<String> colors = new ArrayList<>();
                    colors.add("#fed2ff");
                    colors.add("#e1d2ff");
                    colors.add("#d2e2ff");
                    colors.add("#d2fff7");
                    colors.add("#d2ffd6");
                    colors.add("#e8ffd2");
                    colors.add("#fff4d2");
                    // These sprites are constructed and then discarded; only the side effects of
                    // their construction remain.
                    new Sprite("fontPrincipale", wordgame.StringDecoder.decode("SELECT A LEVEL"), 720, 2400, 1.18d, new HexColor("#FFFFFF", 255), true);
                    new Sprite("fontLivelli", "999", 0, 0, 0.4d, new HexColor("#AAAAAA", 250), false);
                    new Sprite(AppState.regionMap.get("mia-stella-grigia"), "mia-stella-grigia", "", (int) Math.round(60.059999999999995), (int) Math.round(56.91), 0, 0);
                    new Sprite(AppState.regionMap.get("mia-stella"), "mia-stella", "", (int) Math.round(60.059999999999995), (int) Math.round(56.91), 0, 0);
                    new Sprite("fontLivelli", "1", 0, 0, 1.0d, new HexColor("#FFFFFF", 255), false);
                    new DiamondPanel(1170);
                    new Sprite(AppState.regionMap.get("icona-mia"), "icona-mia", "", (int) Math.round(693.0), (int) Math.round(693.0), 370, 1800);
                    new Sprite("fontPrincipale", "SUPERWORDS", 720, 1780, 0.6d, new HexColor("#FFFFFF", 190), true);
                    new Sprite("fontPrincipale", "v.1.0.0", 720, 1500, 0.5d, new HexColor("#FFFFFF", 190), true);
                    new Sprite("fontPrincipale", "Copyright 2018 - Sample Games di Mario Rossi", 720, 1400, 0.4d, new HexColor("#FFFFFF", 190), true);
                    new Sprite("fontPrincipale", "Privacy Policy", 200, 1100, 0.4d, new HexColor("#FFFFFF", 190), false);
                    new Sprite("fontPrincipale", "Licenses", 900, 1100, 0.4d, new HexColor("#FFFFFF", 190), false);
                    new Sprite("fontPrincipaleLargo", "CIAO", 720, 700, 1.02d, new HexColor("#FFFFFF", 255), true);
                    // The loader gets its word lists before its levels.
                    AppState.resourceLoader = new PuzzleLevels();
                    AppState.resourceLoader.loadWordLists();
                    AppState.resourceLoader.loadLevels();
                    AssetManager.recordLaunchStats();
                    // On the first launch, schedule a reminder job and store its text
                    if (AppState.mainHelper != null && Progress.launchCount.intValue() == 1) {
                        MainActivity mainActivity = AppState.mainHelper;
                        Context applicationContext = mainActivity.getApplicationContext();
                        // The system service name comes from StringDecoder.decode at run time.
                        JobScheduler jobScheduler = (JobScheduler) applicationContext.getSystemService(StringDecoder.decode(-6256449389504280200L));
                        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(applicationContext, ReminderJobService.class));
                        // 3 * 3600000 ms is 10,800,000 ms, so the job runs no sooner than three
                        // hours later.
                        builder.setMinimumLatency(3 * 3600000);
                        String translate = wordgame.StringDecoder.decode(StringDecoder.decode(-6256448603525265032L));
                        try {
                            File file = new File(mainActivity.getFilesDir(), StringDecoder.decode(-6256449307899901576L));
                            // Opened with append false, so each first launch replaces the stored
                            // text.
                            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                            fileOutputStream.write(translate.getBytes());
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The job is scheduled even when the file write failed, because that
                        // failure is caught above.
                        jobScheduler.schedule(builder.build());
                    }
                    // Language, levels and word list are reloaded after the resource loader is
                    // installed.
                    wordgame.StringDecoder.resetLanguage();
                    wordgame.StringDecoder.loadLevels();
                    wordgame.StringDecoder.reloadWordList();
                    if (AppState.mainHelper != null) {
                        AppState.mainHelper.checkForUpdates();
                    }
                    // Set last, after all the loading in this runnable has finished.
                    AppState.paused = true;
                }
            });
        }
    }

    /**
     * Null until the first posted runnable creates it; drawExtras checks for null before drawing
     * or refreshing it.
     */
    private Sprite titleSprite;

    private String spriteNames;

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
    }

    @Override
    public final void onTouchMoved(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
    }

    @Override
    public final void drawExtras() {
        // The title is drawn between its own begin and end on spriteBatch.
        spriteBatch.begin();
        if (titleSprite != null) {
            titleSprite.draw(spriteBatch);
        }
        spriteBatch.end();

        if (titleSprite != null) {
            // When Tips reports the interval has passed, the title is rebuilt with the next text
            // at the same place and style.
            if (Tips.shouldRefresh(7000, 0)) {
                titleSprite = new Sprite("fontPrincipale", Tips.currentTip(), 720, 1200, 0.36d, new HexColor("#FFFFFF", 220), true);
            }
        }
    }

}

/*
 * Runs one level of a word game on a 7x7 letter board. The constructor loads the level for the
 * current level language, places its solution words and preset letters, and builds the star, timer
 * and special-move panels. Touch callbacks trace a finger path over the tiles to build
 * currentWord, and touchUp validates, scores and clears it, compacts the board and decides whether
 * the round ends. drawExtras runs every frame: it pulses the skip button, drops off-screen
 * sprites, detects the end of the level and shows a local or online result, and steps the level-1
 * tutorial script. The tutorial drives the same touch methods with spoofing set, while real
 * touches are ignored during it. Shared state lives in AppState and Progress statics, including
 * the clock that onPreRender advances and the tutorial reads.
 */
package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import app.state.ServerClient;
import app.ui.hud.LevelResultScreen;
import app.ui.hud.MatchPanel;
import app.ui.hud.MovesPanel;
import app.ui.hud.OnlineResultScreen;
import app.ui.hud.StarBar;
import com.ralnoria.superwords.main.MainActivity;
import engine.Engine;
import game.core.Board;
import game.core.HexColor;
import game.sprites.Sprite;
import tile.LetterTile;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import wordgame.GameSettings;
import wordgame.ItalianDictionary;
import wordgame.PuzzleLevels;
import wordgame.StringDecoder;

public final class GameScreen extends BaseScreen {

    /**
     * 7x7 grid of LetterTile. Selection and compaction index cells as [row][col], while the
     * preset-letter loop in the constructor indexes them as [col][row].
     */
    Board board;
    /**
     * Created with the level's blankCount as its target. Its star count picks the end sound, is
     * saved as progress and is shown on the result screens.
     */
    StarBar scoreCounter;
    /**
     * Holds the round counter that each accepted word decrements; touchUp ends the round when it
     * reaches zero, and in isReady mode updateTimer can end it too.
     */
    MatchPanel timerBar;
    private MovesPanel specialMoves;
    PuzzleLevels.Level level;
    private LevelResultScreen resultScreen;
    /**
     * Uppercase letters of the tiles picked in the current drag, emptied on touchDown. A '.' comes
     * from a tile set by a joker move.
     */
    String currentWord;
    int score;
    int levelIndex;
    PuzzleLevels levels;
    ArrayList<String> words;
    private ArrayList<Sprite> expiredSprites;
    /**
     * While true, touches with spoofing false are ignored. It is set only for level 1 and cleared
     * when the script runs out or the skip button is pressed.
     */
    private boolean cutsceneActive;
    /**
     * Previous point of the drag. traceSelection interpolates from here to the new point, so it
     * must be updated after each trace.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set by touchDown. touchMove and everything in touchUp except the skip-button check run only
     * while it is set.
     */
    boolean touchActive;

    Sprite wordOverlay = null;
    Sprite messageLabel = null;
    Sprite hintLabel = null;
    /**
     * Empty when no special move is armed, otherwise "mossa_swap" or "mossa_jolly". While
     * non-empty, the move buttons are ignored, the word overlay is not redrawn and touchUp applies
     * the move to the selection instead of checking a word.
     */
    private String specialMode = "";

    /**
     * Row and column of the tile added last; -1 means none yet. They stop the tile under a resting
     * finger from being handled again, and touchUp resets them.
     */
    int lastRow = -1;
    int lastCol = -1;

    /**
     * Set by recordScore when the score beats the stored best, then passed to LevelResultScreen.
     */
    boolean newHighScore = false;

    /**
     * Seeded with the current time; it gives the random velocities of scattered tiles and
     * explosion particles.
     */
    Random random = new Random(new Date().getTime());
    /**
     * Cycles 1, 2, 3 to pick the sound "esplosione1" to "esplosione3" for successive accepted
     * words.
     */
    int explosionIndex = 1;
    Sprite skipButton;
    Sprite explosion = null;

    boolean pulsing = false;
    /**
     * Guards the end-of-level block in drawExtras so it runs once.
     */
    boolean levelEnded = false;
    /**
     * Set by shuffleBoard; afterwards touchUp no longer turns pulsing on.
     */
    boolean reshuffled = false;

    /**
     * Opacity of the skip button. While pulsing it moves 0.8 per frame, falling while pulseSuffix
     * is "" and rising while it is "S".
     */
    double pulseValue = 80;
    String pulseSuffix = "";

    /**
     * Counts accepted words of six or more letters; it is sent to the server as nparole.
     */
    int wordCount=0;
    String longestWord="";
    /**
     * Non-null only for level 1; touchUp uses this to know a tutorial exists.
     */
    private TutorialScreen tutorial;
    /**
     * Pointer sprite that follows the tutorial's simulated touch, drawn 126 left and 240 above the
     * point.
     */
    private Sprite clickArea;

    /**
     * lvl selects the level in the list for the level language. It is also logged, and level 1
     * starts the tutorial.
     */
    public GameScreen(int lvl) {
        levels = AppState.resourceLoader;
        words = new ArrayList<String>();
        expiredSprites = new ArrayList<Sprite>();
        currentWord = "";
        score = 0;
        level = null;
        cutsceneActive = false;
        board = new Board();
        levelIndex = lvl;
        AppState.hoverIndex = lvl;
        AssetManager.nextColorPalette();
        ItalianDictionary dictionary = StringDecoder.defaultDictionary;

        // The level language must be EN, IT or PT; any other value leaves level null, and reading
        // level.blankCount below then throws.
        if (Progress.levelLanguage.equals("EN")) {
            level = levels.englishLevels.get(lvl);
        } else
        if (Progress.levelLanguage.equals("IT")) {
            level = levels.italianLevels.get(lvl);
        } else
        if (Progress.levelLanguage.equals("PT")) {
            level = levels.portugueseLevels.get(lvl);
        }

        // blankCount is the score threshold: StarBar gets it as its target and touchUp ends the
        // round once score passes it.
        int needed = level.blankCount;

        // The tutorial measures time as progressValue minus a start value, so the clock restarts
        // from zero with each screen.
        AppState.progressValue = 0;
        AppState.frameScale = 0;

        MainActivity helper = AppState.mainHelper;
        if (helper!=null){
            helper.logEventWithValue(AppState.levelStartKey, AppState.levelKey, ""+lvl);
        }

        // Walks the numbered level files while they exist
        for (int count = 1; count < 1000 && AssetManager.resolveFile("livelli/" + String.format("%03d", count) + ".txt").exists(); count++) {
        }

        helper = AppState.mainHelper;
        if (helper!=null)
        helper.showBanner();

        backgroundColor = new HexColor(AppState.backgroundColor.hex, 255).color;
        backgroundColor.toString();

        // The backdrop is tinted with the accent color after its alpha is set to 200.
        backdrop = new Sprite("schermata-sfondo-colorabile2", "", 1440, 2560, 0, 0);
        AppState.accentColor.alpha = 200;
        AppState.accentColor.setHex(200, AppState.accentColor.hex);
        backdrop.setColor(AppState.accentColor.color);
        HexColor backColor = AppState.accentColor;
        String s = backColor.color.toString();
        backdrop.show();
        backdrop.setVisible(true);

        clickArea = new Sprite("clicker", "", 300, 300, 500, 500);
        clickArea.setVisible(false);

        // The refresh button is shown only outside isReady mode, and touchUp also checks
        // isVisible, so a hidden button does nothing.
        Sprite btn = new Sprite(AppState.regionMap.get("material_refresh"), "material_refresh", "", 100, 100, 1140, 2440);

        if (!AppState.isReady) {
            btn.setVisible(true);
        } else {
            btn.setVisible(false);
        }

        btn.setTag("refresh");
        sprites.add(btn);

        // touchUp finds this button by its "end" tag rather than by reference.
        skipButton = new Sprite(AppState.regionMap.get("material_skip_next"), "material_skip_next", "", 120, 120, 1278, 2430);
        skipButton.show();
        skipButton.setVisible(true);
        skipButton.setTag("end");
        sprites.add(skipButton);

        // Solution words are uppercased and split on commas, so "casa,mare" gives CASA and MARE.
        for (String word : level.solution.toUpperCase().split(",")) {
            words.add(word);
        }
        board.setup(sprites, level);

        // Words are placed only while board.remaining is positive; once it reaches zero the rest
        // are skipped.
        for (String word : words) {
            if (board.remaining > 0) {
                board.placeWord(word, level);
            }
        }

        // Preset letters come as a 7x7 string, '-' marks a free cell
        int index = -1;
        // Preset letters apply only when the string has exactly 49 characters; any other length is
        // ignored.
        if (level.specialLetters.length() == 49) {

            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 7; col++) {
                    index++;
                    String ltr = level.specialLetters.substring(index, index + 1);
                    if (!ltr.equals("-")) {
                        // The character at index row*7+col goes to cells[col][row]; for example
                        // index 1 (row 0, column 1) fills cells[1][0].
                        LetterTile cell = board.cells[col][row];
                        cell.setLetter(ltr);
                    }
                }
            }
        }

        messageLabel = new Sprite("fontPrincipale", "", 720, 830, 0.6, new HexColor("#FFFFFF",255), true);
        sprites.add(messageLabel);

        hintLabel = new Sprite("fontPrincipale", "", 720, 750, 0.6, new HexColor("#FFFFFF",255), true);
        sprites.add(hintLabel);

        timerBar = new MatchPanel(level.colCount, lvl);
        timerBar.addWidgets(sprites);
        timerBar.updateVisibility();
        timerBar.layout(camera);

        // Stars start dim; setScore in touchUp lights them as the score grows.
        scoreCounter = new StarBar(needed);
        scoreCounter.addWidgets(sprites);
        scoreCounter.showStarsDim();
        scoreCounter.layout(camera);

        specialMoves = new MovesPanel(false);
        specialMoves.addWidgets(sprites);
        specialMoves.refreshCounts();
        specialMoves.updateVisibility(true);
        specialMoves.layout(camera);

        AssetManager.updateStageSize(this);

        AssetManager.releaseMusic();
        AssetManager.playMusic(AppState.backgroundMusic);

        // Particles are spawned once here and reused for every accepted word in touchUp.
        explosion = new Sprite("esplosione", "", 180, 180, 0, 0);
        explosion.spawnParticles();

        sprites.add(clickArea);
        AppState.enabled = true;

        // On level 1 the tutorial script runs first, and real touches are blocked until it ends or
        // the skip button is pressed.
        if (lvl == 1) {
            tutorial = new TutorialScreen();
            cutsceneActive = true;
        }
        board.updateCells();
    }

    /**
     * Static helper that the tutorial's "scritta" step uses to show its text.
     */
    static void setMessage(GameScreen scr, String message) {
        scr.messageLabel.setText(message);
    }

    /**
     * Adds to currentWord every free tile crossed between lastTouchX/Y and the new point. Eleven
     * evenly spaced points are tested, so a fast swipe still hits the tiles in between; from
     * (100,100) to (200,300) the step is (10,20) and point 3 is (130,160). When both points are
     * equal, all eleven samples are the same point.
     */
    private void traceSelection(float touchX, float touchY) {
        // Samples the path between the last and the current touch point
        for (int i = 0; i <= 10; i++) {
            float px = lastTouchX + ((touchX - lastTouchX) / 10f) * i;
            float py = lastTouchY + ((touchY - lastTouchY) / 10f) * i;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 7; col++) {
                    if (board.cells[row][col].contains(px, py)) {

                        // The tile added last is skipped, so a finger resting on it adds it once.
                        if (row != lastRow || col != lastCol) {

                            if (!board.cells[row][col].isActive()) {
                                // When trySelect refuses the tile, continue moves on to the next
                                // column and the tile is left out of the word.
                                boolean ok = board.cells[row][col].trySelect(true);
                                if (!ok) continue;
                                currentWord += board.cells[row][col].getLetter().toUpperCase();
                                board.updateCells();
                                lastRow = row;
                                lastCol = col;
                                updateWordOverlay();
                                AssetManager.playSound(AppState.soundCache.get("lettera"), 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the best score and best star count for levelIndex and advances the stored current
     * level when stars improve. Settings are written once, and only when something changed.
     */
    private void recordScore() {
        // In isReady mode nothing is stored locally; drawExtras reports to the server instead.
        if (AppState.isReady) return;
        int best = GameSettings.secondaryValues.get(levelIndex);
        boolean found = false;
        if (score > best) {
            GameSettings.secondaryValues.put(levelIndex, score);
            newHighScore = true;
            found = true;
        }
        int current = scoreCounter.getStarCount();
        // This local shadows the level field and holds the stored star count for the level.
        int level = GameSettings.primaryValues.get(levelIndex);
        if (current > level) {
            GameSettings.primaryValues.put(levelIndex, current);
            found = true;
            int stored = GameSettings.getCurrent();
            // The current level only moves forward; a replay of an earlier level leaves it
            // unchanged.
            if (stored < levelIndex) {
                GameSettings.setCurrent(levelIndex);
            }
        }
        if (found) AssetManager.saveSettings();
    }

    /**
     * Ends the round by resetting every tile and giving it a random velocity: X in [-15, 15) and Y
     * in [0, 50). It also hides the special moves and stops the pulse. drawExtras later removes
     * sprites that drop below -1000 and ends the level once none tagged "lettera" is left.
     */
    private void shuffleBoard() {
        reshuffled = true;
        specialMoves.updateVisibility(false);
        pulsing = false;
        // A fixed opacity of 95 stops the pulse with the button nearly opaque.
        pulseValue = 95;
        skipButton.setOpacity(pulseValue);
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 7; col++) {
                LetterTile ltr = board.cells[row][col];
                ltr.reset();
                ltr.setVelocityX(random.nextDouble() * 30 - 15);
                ltr.setVelocityY(random.nextDouble() * 50);
            }
        }
        AssetManager.playSound(AppState.soundCache.get("cadonoLettere"), 1);
    }

    /**
     * Replaces the overlay sprite with one showing currentWord. While a joker or swap move is
     * armed, the overlay is left unchanged.
     */
    private void updateWordOverlay() {
        if (!specialMode.equals("mossa_jolly") && !specialMode.equals("mossa_swap")) {
            if (wordOverlay != null) sprites.remove(wordOverlay);
            wordOverlay = new Sprite("fontPrincipaleLargo", currentWord, 720, 700, 1.02, new HexColor(AppState.currentColorHex, 255), true);
            sprites.add(wordOverlay);
        }
    }

    @Override
    public void onKeyDown(int keycode) {
        switch (keycode) {
            // Both post BackTask.
            case KeyEvent.KEYCODE_BACK:
                Engine.EventBus.post(new BackTask());
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                Engine.EventBus.post(new BackTask());
                break;
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Hardware touches always pass spoofing false, so the tutorial blocks them.
     */
    @Override
    public void onTouchDown(float x, float y, int pointer, int button) {
        touchDown(x, y, false);
    }

    @Override
    public void onTouchMoved(float x, float y) {
        touchMove(x, y, false);
    }

    @Override
    public void onTouchUp(float x, float y, int pointer, int button) {
        touchUp(x, y, false);
    }

    /**
     * Per-frame logic. Its order matters: expired sprites are removed before the end check counts
     * letters, and the tutorial steps after the end check.
     */
    @Override
    public void drawExtras() {
        if (pulsing) {
            if (pulseSuffix.equals(""))
                pulseValue -= .8;
            else
                pulseValue += .8;

            // From 95 the value falls below 20 after 94 frames (95 - 0.8*94 = 19.8), then rises
            // until it passes 94.
            if (pulseValue<20) pulseSuffix="S";
            if (pulseValue>94) pulseSuffix="";

        }
        skipButton.setOpacity(pulseValue);

        // Removal is deferred to a second list because removing from sprites while iterating it
        // would throw ConcurrentModificationException.
        for (Sprite btn : sprites) {
            if (btn.getY()<-1000) expiredSprites.add(btn);
        }
        if (expiredSprites.size()>0) {
            for (Sprite btn : expiredSprites)
                sprites.remove(btn);
            expiredSprites.clear();
        }
        int cnt =0;
        for (Sprite btn : sprites) {
            if (btn.getTag().equals("lettera")) cnt++;
        }

        // The level ends when no sprite tagged "lettera" remains; levelEnded keeps the block from
        // running again on later frames.
        if (cnt==0 && !levelEnded) {
            levelEnded = true;
            // recordScore runs while isReady is still set, so an online match stores nothing
            // locally.
            recordScore();
            if (scoreCounter.getStarCount()>0) {
                AssetManager.playSound(AppState.soundCache.get("finitoBene"), 1);
                AssetManager.releaseMusic();
            } else {
                AssetManager.playSound(AppState.soundCache.get("finitoMale"), 1);
                AssetManager.releaseMusic();
            }

            Engine.EventBus.post(new ActivityUpdateTask());

            if (AppState.isReady) {
                // Clearing isReady ends online mode, so the next level and refresh button behave
                // as local play.
                AppState.isReady = false;

                int points = score;
                int words = wordCount;
                String longestWord = this.longestWord;
                boolean music = Progress.musicOn;
                // Reports points, words of six or more letters and the longest word for
                // Progress.matchId; only the player name is encoded.
                ServerClient.requestServer("partita_finita.aspx?partita=" + Progress.matchId + "&giocatore=" + ServerClient.encode(Progress.playerName) + "&punti=" + points + "&nparole=" + words + "&parolepiulunga=" + longestWord);
                new OnlineResultScreen(sprites, score, scoreCounter.getStarCount()).show(true);

            } else {
                // The pass event is logged only when at least one star was earned.
                if (scoreCounter.getStarCount() > 0) {

                    MainActivity helper = AppState.mainHelper;
                    if (helper != null) {
                        helper.logEventWithValue(AppState.levelPassKey, AppState.levelKey, "" + levelIndex);
                    }
                }

                resultScreen = new LevelResultScreen(
                        sprites, score, scoreCounter.getStarCount(), newHighScore);
                resultScreen.show(true);
            }
        }

        // Runs every frame, including after the level ends.
        scoreCounter.animateDelta();

        // Tutorial script: each line is a command with ';'-separated arguments
        if (cutsceneActive) {
            // A step that is not finished keeps running; a finished step lets the next script line
            // be read on this same frame.
            if (!tutorial.finished) {
                if (tutorial.command.equals("aspetta")) {
                    // progressValue adds up engine timer deltas, so duration is in thousandths of
                    // that unit.
                    if ((AppState.progressValue - tutorial.startTime) * 1000 > tutorial.duration) {
                        tutorial.finished = true;
                    }
                } else if (tutorial.command.equals("muovi")) {
                    double elapsed = (AppState.progressValue - tutorial.startTime) * 1000;
                    // Clamping elapsed to duration makes the last frame land exactly on the target
                    // point.
                    if (elapsed > tutorial.duration) {
                        elapsed = tutorial.duration;
                        tutorial.finished = true;
                    }

                    // Linear interpolation: from (100,200) to (500,200) over 1000 with elapsed
                    // 250, currentX = 100 + round(400/1000*250) = 200.
                    tutorial.currentX = tutorial.prevX + (int) Math.round((((tutorial.nextX - tutorial.prevX) / (float) tutorial.duration) * (elapsed)));
                    tutorial.currentY = tutorial.prevY + (int) Math.round((((tutorial.nextY - tutorial.prevY) / (float) tutorial.duration) * (elapsed)));

                    clickArea.setX(tutorial.currentX - 126);
                    clickArea.setY(tutorial.currentY - 240);
                    clickArea.setVisible(true);
                    // Posted every frame of the move so the simulated finger drags across the
                    // tiles.
                    Engine.EventBus.post(new MoveCallTask(tutorial));
                }
            } else {
                // Lines are consumed from the front, one per finished step. When none are left the
                // cutscene ends.
                if (tutorial.lines.size() > 0) {
                    String ln = "";
                    if (tutorial.lines.size() > 0) {
                        ln = tutorial.lines.get(0);
                        tutorial.lines.remove(0);
                    }
                    // A line is a command followed by ';'-separated integer or text arguments. An
                    // unknown or empty command does nothing and leaves finished true, so the next
                    // line is read on the next frame.
                    String pieces[] = ln.split(";");
                    tutorial.command = pieces[0];
                    if (tutorial.command.equals("aspetta")) {
                        tutorial.duration = Integer.valueOf(pieces[1]);
                        tutorial.startTime = AppState.progressValue;
                        tutorial.finished = false;
                    } else if (tutorial.command.equals("muovi")) {

                        // "muovi;x;y;ms" continues from the previous target, and
                        // "muovi;x1;y1;x2;y2;ms" gives both ends.
                        if (pieces.length == 4) {
                            tutorial.prevX = tutorial.nextX;
                            tutorial.prevY = tutorial.nextY;
                            tutorial.nextX = Integer.valueOf(pieces[1]);
                            tutorial.nextY = Integer.valueOf(pieces[2]);
                            tutorial.duration = Integer.valueOf(pieces[3]);
                        } else {
                            tutorial.prevX = Integer.valueOf(pieces[1]);
                            tutorial.prevY = Integer.valueOf(pieces[2]);
                            tutorial.nextX = Integer.valueOf(pieces[3]);
                            tutorial.nextY = Integer.valueOf(pieces[4]);
                            tutorial.duration = Integer.valueOf(pieces[5]);
                        }
                        tutorial.startTime = AppState.progressValue;
                        tutorial.currentX = tutorial.prevX;
                        tutorial.currentY = tutorial.prevY;
                        // touchMove acts only while touchActive is set, so the start point joins
                        // the drag only after a touch-down.
                        touchMove(tutorial.currentX, tutorial.currentY, true);
                        clickArea.setX(tutorial.currentX-126);
                        clickArea.setY(tutorial.currentY-240);
                        clickArea.setVisible(true);
                        tutorial.finished = false;
                    } else if (tutorial.command.equals("giu")) {
                        tutorial.currentX = Integer.valueOf(pieces[1]);
                        tutorial.currentY = Integer.valueOf(pieces[2]);
                        clickArea.setX(tutorial.currentX - 126);
                        clickArea.setY(tutorial.currentY - 240);
                        clickArea.setVisible(true);
                        Engine.EventBus.post(new DownCallTask(tutorial));
                        tutorial.finished = true;
                    } else if (tutorial.command.equals("su")) {
                        if (pieces.length == 1) {
                            tutorial.currentX = tutorial.nextX;
                            tutorial.currentY = tutorial.nextY;
                        } else {
                            tutorial.currentX = Integer.valueOf(pieces[1]);
                            tutorial.currentY = Integer.valueOf(pieces[2]);
                        }
                        tutorial.prevX = tutorial.nextX;
                        tutorial.prevY = tutorial.nextY;
                        Engine.EventBus.post(new UpCallTask(tutorial));
                        tutorial.finished = true;
                        clickArea.setVisible(false);
                    } else if (tutorial.command.equals("scritta")) {
                        try {
                            if (pieces[1].length() > 0)
                                pieces[1] = pieces[1].trim();

                            tutorial.text = StringDecoder.decode(pieces[1]);
                        } catch (Exception e) {
                            tutorial.text = "";
                        }
                        GameScreen.setMessage(this, tutorial.text);
                        tutorial.finished = true;
                    } else if (tutorial.command.equals("evidenzia")) {
                        Sprite spr = findSprite(pieces[1]);

                        HexColor marked = new HexColor("#e51e51");
                        spr.setColor(marked.color);
                    } else if (tutorial.command.equals("deevidenzia")) {
                        Sprite spr = findSprite(pieces[1]);
                        spr.setColor((graphics.Tint) null);
                    }
                } else {
                    cutsceneActive = false;
                }
            }
        }

        // In isReady mode the timer panel can end the round when updateTimer returns true.
        if (AppState.isReady) {
            if (timerBar.updateTimer()) shuffleBoard();
        }
    }

    /**
     * Advances the shared clock by the frame delta that the tutorial timing reads.
     */
    @Override
    public void onPreRender() {
        AppState.progressValue += Engine.timer.getDelta();
        AppState.frameScale = Engine.timer.getDelta();
        // Every sprite is prepared and animated before any sprite moves.
        for (Sprite sp : sprites) {
            sp.beginFrame();
            sp.applyAnimation();
        }
        for (Sprite sp : sprites) {
            sp.updateMotion();
            // Particles tagged "cade" take their opacity from their vertical velocity minus 2.6,
            // floored at 0.
            if (sp.getTag().equals("cade")) {
                double falling = sp.getVelocityY();
                falling -= 2.6;
                if (falling < 0) falling = 0;
                sp.setOpacity(falling);
            }
        }
    }

    /**
     * Starts a drag. lastTouch is set to the touch point first, so the trace samples only that
     * point.
     */
    public void touchDown(float touchX, float touchY, boolean spoofing) {
        if (!spoofing && cutsceneActive) return;
        currentWord = "";
        lastTouchX = touchX;
        lastTouchY = touchY;

        traceSelection(touchX, touchY);

        touchActive = true;
    }

    /**
     * Continues a drag. The trace must run before lastTouch is updated, because it interpolates
     * from the previous point.
     */
    public void touchMove(float touchX, float touchY, boolean spoofing) {
        if (!spoofing && cutsceneActive) return;
        if (touchActive) {
            traceSelection(touchX, touchY);

            lastTouchX = touchX;
            lastTouchY = touchY;
        }
    }

    /**
     * Ends a drag. It checks the skip and other buttons, applies an armed special move or
     * validates the word, then compacts the board, checks for the end of the round and forwards
     * the touch to a result screen.
     */
    public void touchUp(float touchX, float touchY, boolean spoofing) {

        // The skip check runs even with no active drag and during the tutorial, so it also works
        // as the way out of the tutorial.
        for (Sprite cmd : sprites) {
            if (cmd.getTag().equals("end")) {
                if (cmd.contains(touchX, touchY)) {
                    if (tutorial != null) {
                        cutsceneActive = false;
                        clickArea.setVisible(false);
                        setMessage(this, "");
                    }
                    shuffleBoard();
                }
            }
        }
        if (touchActive) {
            for (Sprite cmd : sprites) {
                if (cmd.contains(touchX, touchY)) {
                    // Refresh reloads this level through the shared gameScreen.
                    if (cmd.getTag().equals("refresh") && cmd.isVisible()) {
                        Engine.EventBus.post(new ActivityRefreshTask());
                        AppState.gameScreen.refreshLevel(levelIndex);
                    }

                    // During the tutorial or with a move already armed, the remaining buttons are
                    // ignored.
                    if (cutsceneActive || specialMode.length() > 0) {
                        continue;
                    } else if (cmd.getTag().equals("mossa_swap")) {
                        if (Progress.swapMoves > 0) {
                            specialMode = "mossa_swap";
                            Progress.swapMoves = Progress.swapMoves - 1;
                            specialMoves.refreshCounts();
                            AssetManager.saveSettings();
                            messageLabel.setText(StringDecoder.decode("SELEZIONA DUE LETTERE"));
                            hintLabel.setText(StringDecoder.decode("PER SCAMBIARLE"));
                            AssetManager.playSound(AppState.soundCache.get("Special Move 5 Tagliato"), 1);
                        }
                        continue;
                    } else if (cmd.getTag().equals("mossa_piu1")) {
                        // Only Progress.plusOneMoves is checked here; applyPlusOne works on the
                        // timer panel.
                        if (Progress.plusOneMoves > 0) {
                            specialMoves.applyPlusOne(timerBar);
                            AssetManager.playSound(AppState.soundCache.get("Special Move 5 Tagliato"), 1);
                        }
                        continue;
                    } else if (cmd.getTag().equals("mossa_jolly")) {
                        if (Progress.jokerMoves > 0) {
                            specialMode = "mossa_jolly";
                            Progress.jokerMoves = Progress.jokerMoves - 1;
                            specialMoves.refreshCounts();
                            AssetManager.saveSettings();
                            messageLabel.setText(StringDecoder.decode("SELEZIONA UNA LETTERA"));
                            hintLabel.setText(StringDecoder.decode("PER METTERE IL JOLLY"));
                            AssetManager.playSound(AppState.soundCache.get("Special Move 5 Tagliato"), 1);
                        }
                        continue;
                    }
                }
            }
            // Real touches during the tutorial stop here, after the skip and refresh checks.
            if (!spoofing && cutsceneActive) return;
            traceSelection(touchX, touchY);

            lastTouchX = touchX;
            lastTouchY = touchY;

            // Resetting these lets the next drag start on the same tile.
            lastRow = -1;
            lastCol = -1;

            int bonus = 0;

            ArrayList<LetterTile> actCells = board.getActiveCells();

            String lcks = "";
            int cCnt = actCells.size();

            if (specialMode.equals("mossa_jolly")) {
                // The joker is placed only with exactly one tile selected. With any other count it
                // stays armed, and the selection is cleared either way.
                if (actCells.size() == 1) {
                    LetterTile tile = actCells.get(0);
                    tile.setLetter(".");
                    specialMode = "";
                    messageLabel.setText("");
                    hintLabel.setText("");
                }
                board.reset();
            } else if (specialMode.equals("mossa_swap")) {
                // The swap happens only with exactly two tiles selected. Otherwise it stays armed
                // for the next drag. The selection is cleared either way.
                if (actCells.size() == 2) {
                    LetterTile tile1 = actCells.get(0);
                    LetterTile tile2 = actCells.get(1);
                    String lck1 = tile1.getLetter();
                    String lck2 = tile2.getLetter();
                    tile1.setLetter(lck2);
                    tile2.setLetter(lck1);
                    AssetManager.playSound(AppState.soundCache.get("swap"), 1);
                    specialMode = "";
                    messageLabel.setText("");
                    hintLabel.setText("");
                }
                board.reset();
            } else {
                if (wordOverlay!=null) sprites.remove(wordOverlay);
                // Words shorter than three letters are dropped without a sound or a score.
                if (currentWord.length() >= 3) {
                    boolean ok = true;
                    if (currentWord.contains(".")) {
                        // A word with a joker is replaced by a dictionary match. The match must
                        // have at least three letters and is then shown and scored in place of the
                        // typed word.
                        String rep = AppState.audioManager.findMatch(currentWord);
                        if (rep.length()>=3) {
                            currentWord = rep;
                            updateWordOverlay();
                            ok = true;
                        } else {
                            ok = false;
                        }
                    } else {
                        ok = AppState.audioManager.contains(currentWord);
                    }
                    long ts = System.nanoTime();
                    long te = System.nanoTime();

                    if (!ok) {
                        AssetManager.playSound(AppState.soundCache.get("sbagliato"), 2);
                    }
                    else {
                        // Each tile's letter value from AppState.intValues is added to bonus, then
                        // the tile is emptied and particles burst at its position.
                        for (LetterTile l : actCells) {
                            bonus += AppState.intValues.get(l.getLetter());
                            l.setLetter("");
                            explosion.setX(l.getX());
                            explosion.setY(l.getY());
                            for (Sprite b : explosion.getParticles()) {
                                HexColor newColor = new HexColor(AppState.currentColorHex);
                                newColor.alpha = 255;
                                newColor.setHex(255, newColor.hex);
                                b.setColor(newColor.color);
                                b.show();
                                b.setTag("cade");
                                // Particles get upward speed 15 to 45 and sideways speed -80 to
                                // 80, then fade in onPreRender.
                                b.setVelocityY(15 + (random.nextDouble() * 30));
                                b.setVelocityX(-80 + (random.nextDouble() * 160));
                                sprites.add(b);
                            }
                        }

                        AssetManager.playSound(AppState.soundCache.get("esplosione" + explosionIndex), 1);
                        explosionIndex++;
                        if (explosionIndex > 3) explosionIndex = 1;

                        // Points grow faster than letter value or length: bonus 8 with 4 letters
                        // gives round(8^1.1 * 4^1.2 * 0.4) + 8 = round(9.85 * 5.28 * 0.4) + 8 = 21
                        // + 8 = 29.
                        int points = (int) Math.round(Math.pow(bonus, 1.1) * Math.pow((double) currentWord.length(), 1.2) * .4) + bonus;

                        String current = currentWord;
                        score += points;
                        if (current.length() >= 6) wordCount++;
                        if (currentWord.length() > longestWord.length()) longestWord = currentWord;
                        timerBar.decrementRound();
                        // Stars are recomputed from the running score against the level threshold.
                        scoreCounter.setScore(score, level.blankCount);
                        timerBar.refreshStars();

                        if (wordOverlay!=null) sprites.remove(wordOverlay);
                        wordOverlay = new Sprite("fontPrincipaleLargo", currentWord.toUpperCase(), 720, 700, 1.02, new HexColor(AppState.currentColorHex, 255), true);
                        wordOverlay.reset();
                        wordOverlay.setVisible(true);
                        // The accepted word's overlay gets its own upward velocity and is not
                        // redrawn by later traces of this drag.
                        wordOverlay.setVelocityY(28);
                        sprites.add(wordOverlay);

                        // Passing the threshold saves progress at once and ends the round.
                        if (score > level.blankCount) {
                            recordScore();
                            shuffleBoard();
                        }
                    }
                }
                board.reset();
            }
            // Letters fall into the empty cells below them
            for (int pass = 0; pass < 7; pass++) {
                // Each pass moves a letter one column toward index 6, because columns are scanned
                // from 5 down. A letter at column 0 with empty columns after it needs six passes,
                // and seven are run.
                for (int col = 5; col >= 0; col--) {
                    for (int row = 0; row < 7; row++) {
                        if (board.cells[row][col + 1].getLetter().length() == 0) if (board.cells[row][col].getLetter().length() != 0) {
                            LetterTile a = board.cells[row][col];
                            LetterTile b = board.cells[row][col + 1];
                            String swap = a.getLetter();
                            a.setLetter(b.getLetter());
                            b.setLetter(swap);
                        }
                    }
                }
            }
            for (int row = 0; row < 7; row++) {
                int empty=0;
                for (int col = 0; col < 7; col++) {
                    String lck = board.cells[row][col].getLetter();
                    if ((lck.length() == 0)) empty++;
                }
                if (empty==8) break;
            }
            // Closes the gaps along the other axis
            for (int col = 0; col < 7; col++) {
                // The same one-step-per-pass shift moves letters toward row 6; the outer counter
                // only repeats the pass.
                for (int row = 5; row >= 0; row--) {
                    for (int ccol = 0; ccol < 7; ccol++) {
                        if (board.cells[row + 1][ccol].getLetter().length() == 0) if (board.cells[row][ccol].getLetter().length() != 0) {
                            LetterTile a = board.cells[row + 1][ccol];
                            LetterTile b = board.cells[row][ccol];
                            String swap = a.getLetter();
                            a.setLetter(b.getLetter());
                            b.setLetter(swap);
                        }
                    }
                }
            }

            // Counts letters equal to A, E, I, O or U among the tiles left.
            int wrd = 0;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 7; col++) {
                    String ltr = board.cells[row][col].getLetter();
                    if (ltr.length() > 0) lcks += ltr;
                    if (ltr.equals("A") || ltr.equals("E")
                        || ltr.equals("I") || ltr.equals("O")
                        || ltr.equals("U")) {
                        wrd++;
                    }
                }
            }
            int cnt = 0;
            for (int row=0;row<7;row++){
                for (int col=0;col<7;col++){
                    String ltr = board.cells[row][col].getLetter();
                    if (ltr.length()>0) cnt++;
                }
            }

            // Ends the round when the remaining letters can hardly form words
            if (wrd <= 1 || cnt<=2) {
                shuffleBoard();
            }
            // Few letters that are all vowels also end the round; for example A, E and O give cnt
            // 3 and wrd 3.
            if (cnt <= 4 && cnt==wrd) {
                shuffleBoard();
            }
            // The round ends when no rounds remain on the timer panel.
            if (timerBar.getRound()<=0) shuffleBoard();
            // The palette changes after every touch-up, which affects the next overlay and
            // particle colors.
            AssetManager.nextColorPalette();

            if (scoreCounter.getStarCount()>0){
                // With a star earned and fewer than ten letters left, the skip button starts
                // pulsing, unless the round already ended.
                if (cnt<10 && !reshuffled) pulsing = true;
            }

            if (resultScreen != null) {
                int action = resultScreen.handleTouch(touchX, touchY);

                // Result action 1 reloads this level, and actions 2 and 3 both go back. Each hides
                // the banner first.
                switch (action) {
                    case 1:
                        MainActivity helper = AppState.mainHelper;
                        if (helper!=null){
                            helper.hideBanner();
                        }
                        Engine.EventBus.post(new ActivityRefreshTask());
                        AppState.gameScreen.refreshLevel(levelIndex);
                        break;
                    case 2:
                        helper = AppState.mainHelper;
                        if (helper!=null){
                            helper.hideBanner();
                        }
                        Engine.EventBus.post(new BackTask());
                        break;
                    case 3:
                        helper = AppState.mainHelper;
                        if (helper!=null){
                            helper.hideBanner();
                        }
                        Engine.EventBus.post(new BackTask());
                        break;
                }
            }
        }
    }

    /**
     * State of a scripted cutscene: the pending lines, the current command, the start, target and
     * current points, and the start time and duration measured on AppState.progressValue.
     */
    public class Cutscene {
        final GameScreen gameScreen = GameScreen.this;
        ArrayList<String> lines = new ArrayList<String>();
        String command = "";
        int prevX = 0;
        int prevY = 0;
        int nextY = 0;
        int nextX = 0;
        public int currentX = 0;
        public int currentY = 0;
        double startTime = 0;
        double duration = 0;
        String text = "";

        /**
         * Starts true so the first drawExtras call reads the first line at once.
         */
        boolean finished = true;
    }

    /**
     * Loads the tutorial script for the app language and replaces the word placeholder with a word
     * for the level language.
     */
    public final class TutorialScreen extends Cutscene {
        public TutorialScreen() {
            super();
            String tutorialFile = "tutorial-" + (Progress.appLanguage.toLowerCase() + ".txt");
            if (tutorialFile.length() > 0) {
                String txt = StringDecoder.readAsset(tutorialFile);
                for (String line : txt.split("\n")) {
                    // Lines of two characters or fewer, and any line containing "//", are skipped
                    // as blanks or comments.
                    if (line.length() > 2 && (!line.contains("//"))) {
                        if (line.contains("THE WORD 'XXX'")) {
                            String newLine = "";
                            if (Progress.levelLanguage.equals("EN")) {
                                newLine = line.replace("THE WORD 'XXX'", "THE WORD 'CONVERSATION'");
                            } else
                            if (Progress.levelLanguage.equals("IT")) {
                                newLine = line.replace("THE WORD 'XXX'", "THE WORD 'SCALINO'");
                            } else
                            if (Progress.levelLanguage.equals("PT")) {
                                newLine = line.replace("THE WORD 'XXX'", "THE WORD 'MAREMOTO'");
                            }
                            // With a level language other than EN, IT or PT, newLine stays empty
                            // and an empty line is queued, which drawExtras passes over as an
                            // unknown command.
                            line = newLine;
                        }
                        lines.add(line.trim());
                    }
                }
            }
        }
    }
}

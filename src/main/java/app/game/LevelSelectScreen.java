/*
 * Builds the level-selection page for one world of twelve levels. AppState.selectedIndex chooses
 * the world and Progress.levelLanguage chooses the level set. The constructor does all the setup:
 * it picks the level map, colours the screen from three parallel palettes indexed by world, and
 * sums the stars earned over levels 1..999. It then calls addLevelButtons for every level, so each
 * level records whether it is unlocked and, when it lies in the shown world, adds its tile
 * sprites. The touch handlers read sprite tags: a numeric tag starts that level if it is unlocked,
 * and other tags switch world, open the shop or wheel, or share. Switching world changes
 * selectedIndex and calls showLevelSelect again so the page is rebuilt.
 */
package app.game;

import android.view.KeyEvent;
import app.scene.BaseScreen;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import app.ui.hud.DiamondPanel;
import game.core.FrameTimer;
import game.core.HexColor;
import graphics.Tint;
import java.util.ArrayList;
import java.util.HashMap;
import game.sprites.Sprite;
import widgets.Button;
import wordgame.GameSettings;
import wordgame.ItalianDictionary;
import wordgame.PuzzleLevels;
import wordgame.StringDecoder;

public final class LevelSelectScreen extends BaseScreen {


    Button nextButton, prevButton, spinButton;
    private DiamondPanel levelWheel;
    /**
     * Grid cursor shared by successive addLevelButtons calls: the column 0..2 inside the current
     * row and the row count, so tiles are placed in the order their levels are added.
     */
    int slotInRow = 0, rowIndex = 0;

    /**
     * Level number to playable flag, filled by the constructor for each level it adds and looked
     * up by onTouchDown through the touched sprite's tag.
     */
    private HashMap<Integer, Boolean> unlockedLevels = new HashMap<Integer, Boolean>();
    PuzzleLevels levelData;
    HashMap<Integer, PuzzleLevels.Level> levelMap;
    /**
     * Sum of earned stars over levels 1..999, used as the budget compared with each level's
     * requestedCount.
     */
    private int totalStars;
    /**
     * Set to levelMap.size() + 1 by the constructor; levels at or above it get the category image
     * instead of a number or padlock.
     */
    private int levelCount;
    /**
     * GameSettings.getCurrent() + 1, the highest level that can be unlocked by stars.
     */
    private int reachedLevel;
    FrameTimer timer;

    /**
     * World holding the current level; the next arrow is hidden once the selected world reaches
     * it.
     */
    private int unlockedWorld;

    Tint bgColor = null, levelColor = null;

    /**
     * Three parallel palettes of seven entries: col1 gives the backdrop tint (alpha 50) and tile
     * tint (alpha 230), col3 the shared background colour and col2 the accent colour.
     */
    ArrayList<String> col1 = new ArrayList<String>();
    ArrayList<String> col2 = new ArrayList<String>();
    ArrayList<String> col3 = new ArrayList<String>();

    public LevelSelectScreen() {
        levelData = AppState.resourceLoader;
        AppState.isLoading = false;
        timer = new FrameTimer();
        totalStars = 0;
        levelCount = -1;

        long t1 = System.nanoTime();
        ItalianDictionary dict = StringDecoder.dictionary;
        // Only the codes EN, IT and PT select a level map.
        if (Progress.levelLanguage.equals("EN")) {
            levelMap = levelData.englishLevels;
        } else if (Progress.levelLanguage.equals("IT")) {
            levelMap = levelData.italianLevels;
        } else if (Progress.levelLanguage.equals("PT")) {
            levelMap = levelData.portugueseLevels;
        }
        col1.add("#179aff");
        col1.add("#7054ff");
        col1.add("#b017ff");
        col1.add("#ff51c4");
        col1.add("#ff9517");
        col1.add("#88c61d");
        col1.add("#10b546");

        col2.add("#107bff");
        col2.add("#6054ff");
        col2.add("#c461f7");
        col2.add("#ff51c4");
        col2.add("#ff9517");
        col2.add("#88c61d");
        col2.add("#10b546");

        col3.add("#a0e5fb");
        col3.add("#e8e3fe");
        col3.add("#e8e3fe");
        col3.add("#fdabe1");
        col3.add("#fbd8ae");
        col3.add("#bbcb9f");
        col3.add("#82b593");

        reachedLevel = GameSettings.getCurrent() + 1;
        // With no world chosen yet (-1), pick the world of the next level to play: for current 11
        // (next level 12) that is world 1, for current 12 world 2.
        if (AppState.selectedIndex == -1) {
            if (GameSettings.getCurrent() > 0) {
                AppState.selectedIndex = GameSettings.getCurrent()/12+1;
            } else {
                AppState.selectedIndex = reachedLevel/12+1;
            }
        }
        // Zero-based world, wrapped over the seven palette entries; selectedIndex 9 gives sel 8
        // and entry 8 % 7 = 1, the same colours as world 2. selectedIndex must be at least 1 here.
        int sel = AppState.selectedIndex - 1;
        int size = col1.size();
        bgColor = new HexColor(col1.get(sel % size), 50).color;
        AppState.backgroundColor = new HexColor(col3.get(sel % size), 50);
        AppState.accentColor = new HexColor(col2.get(sel % size), 50);
        levelColor = new HexColor(col1.get(sel % size), 230).color;
        AssetManager.loadSettings();
        AppState.isReady = false;
        backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
        backdrop.setColor(bgColor);
        backdrop.setVisible(true);
        // levelCount is computed before any addLevelButtons call because the tile choice there
        // depends on it.
        levelCount = levelMap.size() + 1;

        // For example, current level 25 gives 25 / 12 + 1 = 3.
        unlockedWorld = GameSettings.getCurrent()/12 + 1;

        Sprite heading = new Sprite("fontPrincipale", StringDecoder.decode("SELECT A LEVEL"), 720, 2260, 0.8, new HexColor("#FFFFFF", 255),true);
        sprites.add(heading);

        Button waShare;
        waShare = new Button(AppState.regionMap.get("wa-share"), "wa-share", 190, 190,460, 80);
        waShare.setVisible(true);
        waShare.setTag("share");
        sprites.add(waShare);

        // Levels with no stored value count as 0 stars.
        for (int i = 1; i <= 999; i++) {
            Integer stars = GameSettings.primaryValues.get(i);
            if (stars == null) stars = 0;
            totalStars += stars;
        }

        // Levels up to reachedLevel open only when totalStars covers their requestedCount; a
        // locked one passes its cost so the tile shows it, e.g. cost 30 with 24 stars stays locked
        // and shows 30. Levels missing from the map are skipped and get no unlockedLevels entry.
        for (int i = 1; i <= reachedLevel; i++) {
            if (levelMap.get(i) == null) continue;
            if (levelMap.get(i).requestedCount <= totalStars) {
                addLevelButtons(i, 0, true, false);
                unlockedLevels.put(i, true);
            } else {
                addLevelButtons(i, levelMap.get(i).requestedCount, false, false);
                unlockedLevels.put(i, false);
            }
        }
        // Levels past reachedLevel are drawn dimmed (freeze) with no star cost shown.
        for (int i = reachedLevel+1; i <= levelMap.size(); i++) {
            addLevelButtons(i, 0, false, true);
            unlockedLevels.put(i, false);
        }

        // Both labels sit at the same point, so whichever is set clears the other.
        levelLabel = new Sprite("fontPrincipale", "", 720, 400, 0.66, new HexColor("#FFFFFF", 180),true);
        sprites.add(levelLabel);
        levelSubLabel = new Sprite("fontPrincipale", "", 720, 400, 0.4, new HexColor("#FFFFFF", 180),true);
        sprites.add(levelSubLabel);

        // Vertical position for the panel: 1920 - 750 = 1170.
        int top = 1920-750;
        levelWheel = new DiamondPanel(top);
        levelWheel.setDiamondCount(totalStars);
        levelWheel.setStarCount(Progress.diamonds);
        levelWheel.show();
        levelWheel.addWidgets(sprites);
        levelWheel.layout(camera);

        prevButton = new Button(AppState.regionMap.get("lev-meno"), "lev-meno", (int)Math.round(189.5), (int)Math.round(0.155*1775), 20, 1100);
        prevButton.refresh();
        // The previous arrow appears only from world 2 on, since world 1 has nothing before it.
        if (AppState.selectedIndex > 1) {
            prevButton.setOpacity(24);
            prevButton.setVisible(true);
        } else {
            prevButton.setVisible(false);
        }
        prevButton.setTag("prec");
        sprites.add(prevButton);
        nextButton = new Button(AppState.regionMap.get("lev-piu"), "lev-piu", (int)Math.round(189.5), (int)Math.round(0.155*1775), 1230, 1100);
        nextButton.refresh();
        // The next arrow appears only for worlds before the one holding the current level.
        if (AppState.selectedIndex >= unlockedWorld) {
            nextButton.setVisible(false);
        } else {
            nextButton.setOpacity(24);
            nextButton.setVisible(true);
        }

        nextButton.setTag("succ");
        sprites.add(nextButton);

        spinButton = new Button();
        spinButton.setVisible(true);
        spinButton.refresh();
        spinButton.setTag("ruota");
        sprites.add(spinButton);
        if (reachedLevel > 3) {
            spinButton.setVisible(true);
        }
        if (reachedLevel < 5) {
            waShare.setVisible(false);
        }
        // With both buttons visible they sit side by side at 460 and 785; otherwise both are
        // placed at 622.
        if (waShare.isVisible() && spinButton.isVisible()) {
            waShare.setX(460);
            spinButton.setX(785);
        } else {
            waShare.setX(622);
            spinButton.setX(622);
        }

        AssetManager.updateStageSize(this);
        if (AppState.mainHelper != null) AppState.mainHelper.hideBanner();
        addBackButton();
        AppState.enabled = false;
        // The confirm dialog opens only after more than five launches and while no alert date is
        // stored.
        if (AppState.mainHelper != null) {
            if (StringDecoder.getLaunchCount() > 5) {
                if (Progress.alertSeenDate == null) {
                    AppState.mainHelper.showConfirmDialog();
                }
            }
        }
        // With more than 19 diamonds the sub-label offers the exchange and the main label is
        // emptied.
        if (Progress.diamonds > 19) {
            levelLabel.setText("");
            levelSubLabel.setText(StringDecoder.decode("EXCHANGE DIAMONDS FOR SPECIAL MOVES"));
        }
    }

    @Override
    public final void onKeyDown(int code) {
        // Back and Escape both return to the menu.
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
                AppState.gameScreen.showMenu();
                break;

            case KeyEvent.KEYCODE_ESCAPE:
                AppState.gameScreen.showMenu();
                break;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
        // Each tile part carries its level number as tag, so touching any part of a tile works.
        // Non-numeric tags make parseInt throw NumberFormatException, which is caught so the loop
        // moves on; the loop breaks only after a numeric tag was handled.
        for (Sprite sprite : sprites) {
            if (sprite.contains(x,y)) {
                try {
                    boolean playing = unlockedLevels.get(Integer.parseInt(sprite.getTag()));
                    if (playing) {
                        Integer lastlevel = Integer.parseInt(sprite.getTag());
                        HashMap<Integer, Integer> primary = GameSettings.primaryValues;
                        // The last played level is stored per language and saved before the level
                        // starts, so it persists.
                        if (Progress.levelLanguage.equals("EN")) {
                            Progress.lastLevelPlayedEn = lastlevel;
                        } else if (Progress.levelLanguage.equals("IT")) {
                            Progress.lastLevelPlayedIt = lastlevel;
                        } else if (Progress.levelLanguage.equals("PT")) {
                            Progress.lastLevelPlayedPt = lastlevel;
                        }
                        AssetManager.saveSettings();
                        AppState.gameScreen.startLevel(Integer.parseInt(sprite.getTag()));
                    } else {
                        AssetManager.playSound(AppState.soundCache.get("sbagliato"), 2);
                        levelSubLabel.setText("");
                        levelLabel.setText(StringDecoder.decode("GET MORE STARS TO UNLOCK"));
                    }
                    break;
                } catch (NumberFormatException ignore) {

                }
            }
        }
    }

    @Override
    public final void onTouchMoved(float x, float y) {

    }

    @Override
    public final void drawExtras() {
        levelWheel.animatePlus();
    }

    /**
     * Every level goes through here, but only levels of the selected world add sprites and advance
     * the grid cursor. World n covers levels 12(n-1)+1 to 12n, so world 2 shows 13..24. stars is
     * the cost to print (0 prints none), active means unlocked, and freeze draws every part at
     * opacity 30.
     */
    private void addLevelButtons(int i, int stars, boolean active, boolean freeze) {
        int startLevel = (AppState.selectedIndex-1) * 12 + 1, endLevel = AppState.selectedIndex * 12;
        if ((endLevel + 1) <= endLevel) endLevel = endLevel + 1;
        // Keeps the range at most thirteen levels wide.
        if (endLevel > startLevel + 12) endLevel = startLevel + 12;

        // Earned stars for level i, 0 when none stored; muturiGrigi is the grey remainder up to
        // three, so 2 earned gives 1 grey.
        Integer uccaSpogli = GameSettings.primaryValues.get(i);
        if (uccaSpogli == null) uccaSpogli = 0;

        int muturiGrigi = 3 - uccaSpogli;
        if (i >= startLevel && i <= endLevel) {
            // Three level tiles per row, rows going downwards
            if (slotInRow > 2) { slotInRow = 0; rowIndex++; }
            // Tiles step 330 across and 360 down; the fourth tile resets slotInRow to 0 and moves
            // to row 1 (X -40, Y 440), so twelve levels fill four rows.
            int X_i = -40 + 330 * slotInRow, Y_i = 800 + -360 * rowIndex;
            slotInRow++;
            Sprite levelBg;
            levelBg = new Sprite(AppState.regionMap.get("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", "", (int)Math.round(355.68), (int)Math.round(406.64), X_i + 270 - 22, Y_i + 800-20);
            levelBg.setTag("" + i);
            levelBg.setColor(levelColor);
            if (freeze) {
                levelBg.setOpacity(30);
                levelBg.refresh();
            }
            levelBg.setVisible(true);
            sprites.add(levelBg);
            // Tile face: a padlock for a locked level below levelCount, the category image for a
            // level at or past levelCount, otherwise the level number.
            if (!active && i < levelCount) {
                Sprite catenaccio;
                catenaccio = new Sprite(AppState.regionMap.get("catenaccio"), "catenaccio", "", (int)Math.round(0.111 * 1277), (int)Math.round(0.111 * 1527), X_i + 270 + 84, Y_i + 800 + 140);
                catenaccio.setVisible(true);
                if (freeze) {
                    catenaccio.setOpacity(30);
                    catenaccio.refresh();
                }
                catenaccio.setTag("" + i);
                sprites.add(catenaccio);
            } else if (!active && i >= levelCount || active && i >= levelCount) {
                Sprite category;
                category = new Sprite(AppState.regionMap.get("schermata-scelta-livelli-cat"), "schermata-scelta-livelli-cat", "", (int)Math.round(0.254 * 1280), (int)Math.round(371.45), X_i + 270, Y_i + 800);
                category.setVisible(true);
                if (freeze) {
                    category.setOpacity(30);
                    category.refresh();
                }
                category.setTag("" + i);
                sprites.add(category);
            } else {
                Sprite levelText;
                levelText = new Sprite("fontLivelli", "" + i, 0,  + 1080 + Y_i, 1.0, new HexColor("#FFFFFF", 255), false);
                // The number is centred on the tile, with an extra 23 px shift for any number
                // containing the digit 5.
                levelText.setX(720 - 290 + X_i + (("" + i).contains("5") ? 23 : 0) - levelText.getWidth() / 2.0);
                levelText.setTag("" + i);
                if (freeze) {
                    levelText.setOpacity(30);
                    levelText.refresh();
                }
                sprites.add(levelText);
            }
            // Star cost: a number and a grey star. Wider numbers move the text left by off (12 for
            // two digits, 15 for three) and the star right by off / 3.
            if (stars > 0) {
                Sprite requested;
                Y_i = 1080 + Y_i - 187 - 14 - 60;

                requested = new Sprite("fontLivelli", "" + stars, 0,  + 2 * 24 + Y_i + 5, 0.4, new HexColor("#AAAAAA", 250), false);

                int off = 0;
                if (stars > 99) off = 15;
                else if (stars > 9) off = 12;

                requested.setX(X_i + 430 - requested.getWidth() / 2.0 - 30 - 25 - off + 18 + 25);
                requested.setTag("" + i);
                if (freeze) {
                    requested.setOpacity(30);
                    requested.refresh();
                }
                sprites.add(requested);
                requested = new Sprite(AppState.regionMap.get("mia-stella-grigia"), "mia-stella-grigia", "", (int)Math.round(0.07 * 858), (int)Math.round(0.07 * 813), X_i + 40 + 292, Y_i + 5);
                requested.setX(X_i + 430 - requested.getWidth() / 2.0 + 26 + 25 + off / 3f);
                requested.setVisible(true);
                requested.setTag("" + i);
                if (freeze) {
                    requested.setOpacity(30);
                    requested.refresh();
                }
                sprites.add(requested);
            }

            // Earned stars for an unlocked level: filled stars first, then grey ones, each 70 px
            // further right. stars is 0 for unlocked levels, so Y_i here is still the row
            // position.
            if (i < levelCount && active) {
                int added = 0;
                for (int st = 1; st <= uccaSpogli; st++) {
                    Sprite mia_stella;
                    mia_stella = new Sprite(AppState.regionMap.get("mia-stella"),"mia-stella", "", (int)Math.round(0.07 * 858), (int)Math.round(0.07 * 813), added + X_i + 330 + 2, Y_i + 836 - 12);
                    mia_stella.setVisible(true);
                    mia_stella.setTag("" + i);
                    if (freeze) {
                        mia_stella.setOpacity(30);
                        mia_stella.refresh();
                    }
                    sprites.add(mia_stella);
                    added+=70;
                }
                for (int st = 1; st <= muturiGrigi; st++) {
                    Sprite mia_stella;
                    mia_stella = new Sprite(AppState.regionMap.get("mia-stella-grigia"),"mia-stella-grigia", "", (int)Math.round(0.07 * 858), (int)Math.round(0.07 * 813), added + X_i + 330 + 2, Y_i + 836 - 12);
                    mia_stella.setVisible(true);
                    mia_stella.setTag("" + i);
                    if (freeze) {
                        mia_stella.setOpacity(30);
                        mia_stella.refresh();
                    }
                    sprites.add(mia_stella);
                    added+=70;
                }
            }
        }
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
        // The share tag reacts only while its button is visible; prec and succ move one world back
        // or forward and rebuild the page, and ruota opens the wheel.
        for (Sprite sprite : sprites) {
            if (sprite.getTag().equals("share")) {
                if (sprite.contains(x, y) && sprite.isVisible()) {
                    if (AppState.mainHelper != null) AppState.mainHelper.shareToWhatsAppWithText();
                }
            }
            if (sprite.getTag().equals("ruota")) {

            }
            if (sprite.contains(x, y)) {
                if (sprite.getTag().equals("prec")) {
                    AppState.selectedIndex--;
                    AppState.gameScreen.showLevelSelect();
                }
                if (sprite.getTag().equals("succ")) {
                    AppState.selectedIndex++;
                    AppState.gameScreen.showLevelSelect();
                }
                if (sprite.getTag().equals("compraMosse")) {
                    AppState.gameScreen.showShop();
                }
                if (sprite.getTag().equals("compraMosse")) {
                    AppState.gameScreen.showShop();
                }
                if (sprite.getTag().equals("ruota")) {
                    AppState.gameScreen.showWheel();
                }
            }
        }
    }

    Sprite levelLabel, levelSubLabel;

}

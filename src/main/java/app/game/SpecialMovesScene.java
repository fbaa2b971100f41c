/*
 * Shows a purchase screen where diamonds buy three special moves: swap for 2, plus-one for 3 and
 * jolly for 9. The constructor lays out one tappable item per move, plus the diamond panel and a
 * moves panel. Every widget of an item carries the tag move name + "compra", which onTouchUp maps
 * back to a move. spendMoves checks the balance, updates Progress, saves settings, refreshes both
 * panels and spawns a sprite that drawExtras moves each frame until it leaves the screen. showHint
 * keeps a single two-line explanation on screen.
 */
package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;
import game.sprites.Sprite;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import widgets.Button;
import app.ui.hud.DiamondPanel;
import app.ui.hud.MovesPanel;
import game.core.FrameTimer;
import game.core.HexColor;
import wordgame.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Special moves purchase screen
public final class SpecialMovesScene extends BaseScreen {
    /**
     * Current hint lines, replaced as a pair by showHint.
     */
    Sprite titleLine;

    Sprite subtitleLine;

    private MovesPanel movesPanel = null;

    /**
     * Bought-move sprites still moving; finishedMoves collects the ones past the right edge so
     * they can be removed after the iteration.
     */
    ArrayList<Sprite> flyingMoves;

    ArrayList<Sprite> finishedMoves;

    FrameTimer timer;

    private DiamondPanel panel;

    public SpecialMovesScene() {
        new HashMap<>();
        flyingMoves = new ArrayList<>();
        finishedMoves = new ArrayList<>();
        timer = new FrameTimer();
        this.backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
        this.backdrop.setVisible(true);
        // The costs shown here match the costs onTouchUp passes to spendMoves.
        addMoveItem(-130, 650, "mossa_swap", 2);
        addMoveItem(500, 650, "mossa_piu1", 3);
        addMoveItem(-130, -50, "mossa_jolly", 9);
        this.panel = new DiamondPanel(1070);
        this.panel.setStarCount(Progress.diamonds);
        this.panel.show();
        this.panel.hide();
        // The panel's widgets go into sprites, which onTouchUp scans for tags.
        this.panel.addWidgets(sprites);
        this.panel.layout(camera);
        this.panel.hidePlus();
        Sprite sprite = new Sprite("fontPrincipale", StringDecoder.decode("BUY MOVES WITH DIAMONDS"), 720, 2250, 0.58d, new HexColor("#FFFFFF", 255), true);
        sprites.add(sprite);
        sprites.add(new Sprite("fontPrincipale", StringDecoder.decode("YOUR SPECIAL MOVES").trim() + ":", 720, 380, 0.58d, new HexColor("#FFFFFF", 255), true));
        this.movesPanel = new MovesPanel(true);
        this.movesPanel.addWidgets(sprites);
        this.movesPanel.refreshCounts();
        this.movesPanel.updateVisibility(true);
        // baseY is set before layout is called.
        this.movesPanel.baseY = -2100;
        this.movesPanel.layout(camera);
        AssetManager.updateStageSize(this);
        if (AppState.mainHelper != null) {
            AppState.mainHelper.hideBanner();
        }
        AppState.enabled = false;
        addBackButton();
        activate();
        this.paused = true;
    }

    // Adds the sprite of a bought move at its start position; drawExtras then moves it off screen
    private void addMoveSprite(String str) {
        // Trace: swap lands at (280, 1700); plus-one gets baseX 910 and keeps y 1700, so (910,
        // 1700); jolly keeps x 280 and gets y 1000, so (280, 1000).
        boolean isSwap = str.equals("mossa_swap");
        int y = 1700;
        int x = 280;
        int baseY;
        int baseX;
        if (isSwap) {
            baseY = 1700;
            baseX = 280;
        } else {
            baseY = 0;
            baseX = 0;
        }
        if (str.equals("mossa_piu1")) {
            baseX = 910;
        } else {
            y = baseY;
        }
        if (str.equals("mossa_jolly")) {
            y = 1000;
        } else {
            x = baseX;
        }
        Sprite sprite = new Sprite(AppState.regionMap.get(str), str, "", 240, 240, x, y);
        sprite.setX(x);
        sprite.setY(y);
        sprites.add(sprite);
        this.flyingMoves.add(sprite);
    }

    private void addMoveItem(int x, int y, String name, int cost) {
        // Background, icon, diamond and cost label are offset from (x, y), and all four share the
        // same tag, so tapping any of them selects the move.
        Button button = new Button(AppState.regionMap.get("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", (int) Math.round(547.2), (int) Math.round(625.6), x + 270 - 22, y + 800 - 20);
        button.setTag(name.concat("compra"));
        button.setColor(new HexColor("#288bff", 230).color);
        button.setRadius(30.0d);
        button.refresh();
        button.setVisible(true);
        sprites.add(button);
        Button button2 = new Button(AppState.regionMap.get(name), name, 240, 240, x + 400, y + 1030);
        button2.setTag(name.concat("compra"));
        sprites.add(button2);
        // Label x for cost 2 at x = -130 is -30 + 17 + 320 = 307; for cost 9 at x = -130 it is -30
        // + 320 = 290.
        int labelX = x + 100;
        Button button3 = new Button(AppState.regionMap.get("diamante"), "diamante", 120, 120, labelX + 400, y + 830);
        button3.setTag(name.concat("compra"));
        sprites.add(button3);
        if (cost == 1) {
            labelX += 25;
        }
        if (cost == 2) {
            labelX += 17;
        }
        labelX += 320;
        Sprite sprite = new Sprite("fontLivelli", "" + cost, labelX, y + 924, 0.6d, new HexColor("#288bff", 230), false);
        sprite.setTag(name.concat("compra"));
        sprites.add(sprite);
    }

    private void showHint(String line1, String line2) {
        // Old lines are removed first so only one pair is ever in sprites.
        if (this.titleLine != null) {
            sprites.remove(this.titleLine);
        }
        if (this.subtitleLine != null) {
            sprites.remove(this.subtitleLine);
        }
        this.titleLine = new Sprite("fontPrincipale", line1, 720, 700, 0.6d, new HexColor("#FFFFFF", 180), true);
        sprites.add(this.titleLine);
        this.subtitleLine = new Sprite("fontPrincipale", line2, 720, 600, 0.6d, new HexColor("#FFFFFF", 180), true);
        sprites.add(this.subtitleLine);
    }

    @Override
    public final void onKeyDown(int keyCode) {
        switch (keyCode) {
            // Both leave the screen.
            case KeyEvent.KEYCODE_BACK:
                AppState.gameScreen.goBack();
                return;
            case KeyEvent.KEYCODE_ESCAPE:
                AppState.gameScreen.goBack();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
    }

    @Override
    public final void onTouchMoved(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
        // Every sprite under the point is checked; when several match, the last one wins, and the
        // widgets of one item all yield the same move.
        Iterator<Sprite> it = sprites.iterator();
        String str = "";
        while (it.hasNext()) {
            Sprite next = it.next();
            if (next.contains(x, y)) {
                if (next.getTag().equals("mossa_swapcompra")) {
                    str = "mossa_swap";
                }
                if (next.getTag().equals("mossa_piu1compra")) {
                    str = "mossa_piu1";
                }
                if (next.getTag().equals("mossa_jollycompra")) {
                    str = "mossa_jolly";
                }
            }
        }
        // The hint is set after spendMoves, so it replaces the blank hint spendMoves sets on
        // success, and it is shown even when the purchase fails.
        if (str.equals("mossa_swap")) {
            spendMoves(2, "mossa_swap");
            showHint(StringDecoder.decode("THIS SPECIAL MOVE ALLOWS YOU"), StringDecoder.decode("TO SWAP TWO LETTERS"));
        }
        if (str.equals("mossa_piu1")) {
            spendMoves(3, "mossa_piu1");
            showHint(StringDecoder.decode("THIS SPECIAL MOVE SUPPLIES YOU"), StringDecoder.decode("ONE MORE MOVE"));
        }
        if (str.equals("mossa_jolly")) {
            spendMoves(9, "mossa_jolly");
            showHint(StringDecoder.decode("THIS SPECIAL MOVE SUPPLIES YOU"), StringDecoder.decode("A JOLLY LETTER!"));
        }
    }

    @Override
    public final void drawExtras() {
        if (this.flyingMoves.size() > 0) {
            Iterator<Sprite> it = this.flyingMoves.iterator();
            while (it.hasNext()) {
                Sprite next = it.next();
                // Each frame moves a sprite 10 to the right and 22 up; from x 280 it passes 1480
                // after 121 frames, and from 910 after 58.
                next.setX(next.getX() + 10.0d);
                next.setY(next.getY() + 22.0d);
                if (next.getX() > 1480.0d) {
                    this.finishedMoves.add(next);
                }
            }
        }
        // Removal happens outside the loop over flyingMoves, which avoids a
        // ConcurrentModificationException from changing the list while iterating it.
        if (this.finishedMoves.size() > 0) {
            Iterator<Sprite> it2 = this.finishedMoves.iterator();
            while (it2.hasNext()) {
                this.flyingMoves.remove(it2.next());
            }
            this.finishedMoves.clear();
        }
    }

    public final void spendMoves(int cost, String move) {
        // An equal balance passes: 2 diamonds buy a swap and leave 0.
        if (Progress.diamonds.intValue() >= cost) {
            AssetManager.playSound(AppState.soundCache.get("Special Move 5 Tagliato"), 1.0d);
            if (move.equals("mossa_swap")) {
                // The balance is reduced, the counter raised and settings saved before the panels
                // are refreshed from Progress.
                Progress.diamonds = Integer.valueOf(Progress.diamonds.intValue() - cost);
                Progress.swapMoves = Integer.valueOf(Progress.swapMoves.intValue() + 1);
                AssetManager.saveSettings();
                this.panel.setStarCount(Progress.diamonds);
                addMoveSprite("mossa_swap");
                showHint("", "");
                this.movesPanel.refreshCounts();
            }
            if (move.equals("mossa_piu1")) {
                Progress.diamonds = Integer.valueOf(Progress.diamonds.intValue() - cost);
                Progress.plusOneMoves = Integer.valueOf(Progress.plusOneMoves.intValue() + 1);
                AssetManager.saveSettings();
                this.panel.setStarCount(Progress.diamonds);
                addMoveSprite("mossa_piu1");
                showHint("", "");
                this.movesPanel.refreshCounts();
            }
            if (move.equals("mossa_jolly")) {
                Progress.diamonds = Integer.valueOf(Progress.diamonds.intValue() - cost);
                Progress.jokerMoves = Integer.valueOf(Progress.jokerMoves.intValue() + 1);
                AssetManager.saveSettings();
                this.panel.setStarCount(Progress.diamonds);
                addMoveSprite("mossa_jolly");
                showHint("", "");
                this.movesPanel.refreshCounts();
                return;
            }
            // An unrecognised move name with enough diamonds plays the success sound and changes
            // nothing else.
            return;
        }
        // Reached only when diamonds are fewer than the cost; nothing is deducted.
        AssetManager.playSound(AppState.soundCache.get("sbagliato"), 2.0d);
    }
}

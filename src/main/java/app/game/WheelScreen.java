/*
 * Runs a prize wheel. A tap adds speed, and drawExtras slows the wheel each frame until it rests
 * inside one of ten 36-degree sectors. The sector picks a prize icon; tapping the icon adds the
 * prize to Progress, saves, and flies the icon off screen, after which updateMessage rechecks the
 * cooldown. The cooldown uses Progress.lastWheelTime (three hours) and the video state in
 * lastWheelVideoTime and wheelSpunWithVideo. reset returns the spin state to its start values but
 * keeps the wheel's angle.
 */
package app.game;

import android.view.KeyEvent;
import app.scene.BaseScreen;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import com.ralnoria.superwords.main.InterstitialShowTask;
import game.core.FrameTimer;
import game.core.HexColor;
import java.util.HashMap;
import java.util.Random;
import game.sprites.Sprite;
import widgets.Button;
import wordgame.GameSettings;
import wordgame.StringDecoder;

public final class WheelScreen extends BaseScreen {

    private Sprite wheelSprite;
    private Sprite pointerSprite;

    Sprite orSprite, watchSprite;

    @Override
    public final void reset() {
        // target -1 stops the first frame of a new spin from counting as still.
        lastSector = 10;
        stillFrames = 0;
        velocity = 0;
        spinning = false;
        canSpin = true;
        prizeShown = false;
        target = -1f;
        wheelSprite.setOpacity(100);
        pointerSprite.setOpacity(100);
        showMessage(StringDecoder.decode(SPIN_WHEEL_MSG_1), StringDecoder.decode(SPIN_WHEEL_MSG_2));
        orSprite.setVisible(false);
        watchSprite.setVisible(false);
        videoButton.setVisible(false);
        canSpin = true;
    }

    public WheelScreen() {
        new HashMap<Integer, Boolean>();
        timer = new FrameTimer();
        prizeType = "";

        long t1 = System.nanoTime();
        long t = System.currentTimeMillis();
        t = System.currentTimeMillis();
        int prima = GameSettings.getCurrent()/12;
        backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
        backdrop.setVisible(true);

        wheelSprite = new Sprite("ruota_fortuna", "", 1200, 1200, 110, 800);
        wheelSprite.centerOrigin();
        wheelSprite.setVisible(true);
        wheelSprite.refresh();
        sprites.add(wheelSprite);

        pointerSprite = new Sprite("RuotaLancetta", "", 200,200,616,750);
        pointerSprite.setVisible(true);
        pointerSprite.refresh();
        sprites.add(pointerSprite);

        // Prize icons, shown when the wheel stops
        diamondSprite = new Sprite(AppState.regionMap.get("diamante"),"diamante", "",240,240,594,1274);
        swapSprite = new Sprite(AppState.regionMap.get("mossa_swap"), "mossa_swap", "", 240,240,594,1274);
        plusOneSprite = new Sprite(AppState.regionMap.get("mossa_piu1"), "mossa_piu1", "",240,240,594,1274);
        jollySprite = new Sprite(AppState.regionMap.get("mossa_jolly"), "mossa_jolly", "",240,240,594,1274);

        Sprite title = new Sprite("fontPrincipale", StringDecoder.decode("THE WHEEL"), 720, 2400, 0.95, new HexColor("#FFFFFF", 255),true);
        sprites.add(title);
        orSprite = new Sprite("fontPrincipale", StringDecoder.decode("OR"), 720, 440, 0.7, new HexColor("#FFFFFF", 255), true);
        sprites.add(orSprite);
        watchSprite = new Sprite("fontPrincipale", StringDecoder.decode("WATCH A VIDEO NOW"), 720, 325, 0.7, new HexColor("#FFFFFF", 255), true);
        sprites.add(watchSprite);
        videoButton = new Button(AppState.regionMap.get("guarda_video"), "guarda_video", (int) Math.round(0.16 * 1185), (int) Math.round(0.16 * 1185), 610, 30);
        videoButton.setVisible(true);
        videoButton.setTag("video");
        sprites.add(videoButton);

        // The video bonus lasts 30 minutes; after that the flag is cleared so a new video can
        // grant another spin.
        if (System.currentTimeMillis() - Progress.lastWheelVideoTime >= 30 * 60 * 1000) Progress.wheelSpunWithVideo = false;

        updateMessage();
        AssetManager.updateStageSize(this);
        if (AppState.mainHelper != null) AppState.mainHelper.hideBanner();
        addBackButton();
        ready = true;
        AppState.enabled = false;
        AssetManager.refreshScreen();

    }

    Sprite prizeSprite;
    Button videoButton;

    // Within 3 hours of the last spin the wheel stays locked, unless a video
    // was watched in the last half hour and has not been used for a spin yet
    private void updateMessage() {
        if (System.currentTimeMillis() - Progress.lastWheelTime <= 3 * 60 * 60 * 1000
                && (System.currentTimeMillis() - Progress.lastWheelVideoTime >= 30 * 60 * 1000 || Progress.wheelSpunWithVideo)) {
            showMessage(StringDecoder.decode(NO_SPIN_MSG_1), StringDecoder.decode(NO_SPIN_MSG_2));
            spinning = false;
            wheelSprite.setOpacity(30);
            pointerSprite.setOpacity(30);
            // Once the video spin has been used the video offer is hidden; otherwise those
            // controls keep their current visibility. For example, a spin one hour ago with no
            // video leaves the wheel locked and the offer shown.
            if (Progress.wheelSpunWithVideo) {
                orSprite.setVisible(false);
                watchSprite.setVisible(false);
                videoButton.setVisible(false);
            }
            canSpin = false;
        } else {
            showMessage(StringDecoder.decode(CAN_SPIN_MSG_1), StringDecoder.decode(CAN_SPIN_MSG_2));
            orSprite.setVisible(false);
            watchSprite.setVisible(false);
            videoButton.setVisible(false);
            canSpin = true;
        }
    }

    // localized messages
    private static final String SPIN_WHEEL_MSG_1 = "SPIN THE WHEEL";
    private static final String SPIN_WHEEL_MSG_2 = "TO GET FANTASTIC PRIZES";
    private static final String NO_SPIN_MSG_1 = "COME BACK IN 3 HOURS";
    private static final String NO_SPIN_MSG_2 = "FOR OTHER FANTASTIC PRIZES";
    private static final String CAN_SPIN_MSG_1 = SPIN_WHEEL_MSG_1;
    private static final String CAN_SPIN_MSG_2 = SPIN_WHEEL_MSG_2;
    private static final String WIN_MSG_1 = "YOU WON!!!";
    private static final String WIN_MSG_2 = "WITHDRAW THE PRIZE WITH A CLICK";

    // Keep references to current message sprites so we can replace them
    Sprite messageLine1, messageLine2;

    /**
     * The previous pair of message sprites is removed first, so only one pair is drawn at a time.
     */
    private void showMessage(String line1, String line2) {
        if (messageLine1 != null) sprites.remove(messageLine1);
        if (messageLine2 != null) sprites.remove(messageLine2);
        messageLine1 = new Sprite("fontPrincipale", line1, 720, 700, 0.6, new HexColor("#FFFFFF", 255), true);
        sprites.add(messageLine1);
        messageLine2 = new Sprite("fontPrincipale", line2, 720, 600, 0.6, new HexColor("#FFFFFF", 255), true);
        sprites.add(messageLine2);
    }

    @Override
    public final void onKeyDown(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
                AppState.gameScreen.showLevelSelect();
                break;

            case KeyEvent.KEYCODE_ESCAPE:
                AppState.gameScreen.showLevelSelect();
                break;
        }
    }

    @Override
    public final void onPause() {
    }

    /**
     * Rotation in degrees, never wrapped: angle % 36 is the position inside a sector and angle %
     * 360 picks the sector.
     */
    private float angle = 18 * 2;

    /**
     * Each frame the angle grows by velocity squared, so velocity 4 turns the wheel 16 degrees.
     */
    private float velocity = 0f;

    private boolean spinning = false;
    private boolean canSpin = true;
    private boolean prizeShown = false;
    String prizeType;
    Sprite diamondSprite, swapSprite, plusOneSprite, jollySprite;
    /**
     * Angle of the previous frame, compared with the current one to detect that the wheel has
     * stopped.
     */
    private float target = -1;
    /**
     * Number of frames in which the angle changed by under 0.005; more than 20 ends the spin.
     */
    private int stillFrames = 0;
    FrameTimer timer;
    /**
     * Position inside the sector on the previous frame; a drop means a sector boundary was
     * crossed.
     */
    float lastSector = 10;

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
        if (canSpin) {
            if (wheelSprite.contains(x, y)) {
                // Each tap adds between 2 and 5 while velocity is under 10, so taps stack: 8 plus
                // 4 gives 12 and later taps are ignored.
                if (velocity < 10) {
                    velocity += new Random().nextFloat() * 3 + 2;
                    spinning = true;
                    messageLine1.setText("");
                    messageLine2.setText("");
                }
            }
        }
        if (prizeSprite != null) {
            // The prize is taken once: the spin time is recorded, and a spin within 30 minutes of
            // a video uses up the video spin.
            if (!prizeShown && prizeSprite.contains(x, y)) {
                showMessage("", "");
                prizeShown = true;
                Progress.lastWheelTime = System.currentTimeMillis();
                if (System.currentTimeMillis() - Progress.lastWheelVideoTime < 30 * 60 * 1000) {
                    Progress.wheelSpunWithVideo = true;
                }
                // Award the prize that was won
                if (prizeType.equals("swap")) { Progress.swapMoves++; }
                else if (prizeType.equals("+1")) { Progress.plusOneMoves++; }
                else if (prizeType.equals("jolly")) { Progress.jokerMoves++; }
                else if (prizeType.equals("diamante")) { Progress.diamonds++; }
                AssetManager.saveSettings();
                AssetManager.playSound(AppState.soundCache.get("Special Move 5 Tagliato"), 1);
            }
        }
    }

    @Override
    public final void onTouchMoved(float x, float y) {

    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
        // The visible video button asks the main helper to show an interstitial, posted to the UI
        // thread.
        for (Sprite sprite : sprites) {
            if (sprite.contains(x, y)) {
                if (sprite.isVisible()) {
                    if (sprite.getTag().equals("video")) {
                        if (AppState.mainHelper != null) AppState.mainHelper.runOnUiThread(new InterstitialShowTask(AppState.mainHelper));
                    }
                }
            }
        }
    }

    @Override
    public final void drawExtras() {
        // After collection the icon moves 10 across and 22 in y each frame until it passes x 1480,
        // then the cooldown message returns.
        if (prizeShown) {
            prizeSprite.setX(prizeSprite.getX() + 10);
            prizeSprite.setY(prizeSprite.getY() + 22);
        }
        if (prizeSprite != null) {
            if (prizeShown && prizeSprite.getX() > 1440 + 40) {
                prizeShown = false;
                updateMessage();
            }
        }

        if (spinning) {
            float sector = angle % 36;
            // Friction of 0.01 per frame; below speed 1 canSpin turns false, so taps can no longer
            // add speed.
            if (velocity > 0) velocity-= 0.01;
            if (velocity < 0) velocity += 0.01;
            if (velocity < 1) canSpin = false;
            if (Math.abs(velocity) < 0.05) {
                // Nearly stopped: ease the wheel towards the middle of its sector
                if (angle % 36 < 17) {
                    angle += (17 - angle % 36) / 100;
                } else if (angle % 36 > 19) {
                    angle -= (angle % 36 - 19) / 100;
                }
            } else {
                // Tick each time a sector boundary is passed
                if (sector < lastSector) AssetManager.playSound(AppState.soundCache.get("swap"), 1);
            }
            lastSector = sector;
            // Counts frames in which the wheel has barely moved since the last frame.
            if (Math.abs(angle - target) < 0.005) stillFrames++;
            if (stillFrames > 20) {
                spinning = false;
                wheelSprite.setOpacity(30);
                pointerSprite.setOpacity(30);
                // Show prize overlay with symbol from region map
                showMessage(StringDecoder.decode(WIN_MSG_1), StringDecoder.decode(WIN_MSG_2));
                AssetManager.playSound(AppState.soundCache.get("premio"), 1);
                // Map sector (0..9) to symbol (0 and 5 diamond, 1, 3 and 6 +1, 2, 7 and 9 swap, 4 and 8 jolly)
                int idx = (int) ((angle % 360) / (360 / 10));
                switch (idx) {
                    case 0: // diamond
                    case 5: prizeType = "diamante"; prizeSprite = diamondSprite; break;
                    case 1: // +1
                    case 3:
                    case 6: prizeType = "+1"; prizeSprite = plusOneSprite; break;
                    case 2: // swap
                    case 7:
                    case 9: prizeType = "swap"; prizeSprite = swapSprite; break;
                    case 4: // jolly
                    case 8: prizeType = "jolly"; prizeSprite = jollySprite; break;
                }
                prizeSprite.setVisible(true);
                sprites.add(prizeSprite);
            }
            // The angle is saved before this frame's step so the next frame can measure how far it
            // moved.
            target = angle;
            angle += velocity*velocity;

            wheelSprite.setRotation(angle);
        }
    }
}

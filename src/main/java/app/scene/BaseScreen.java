/*
 * Provides the shared frame for screens: a camera with two viewports, a list of sprites drawn each
 * frame, and touch handling that turns pixels into world coordinates before calling subclass
 * hooks. touchDown, touchMoved and touchUp first update the button sprites (type "BOTTONE") and
 * then call onTouchDown, onTouchMoved or onTouchUp. render draws the backdrop through the HUD
 * viewport, then every sprite through the world viewport, then drawExtras. Only afterwards does it
 * apply the pending spritesToRemove and spritesToAdd lists, so changes made during a frame do not
 * disturb the loop over sprites. Subclasses must override the four hooks whose defaults throw.
 */
package app.scene;

import game.core.HexColor;

import engine.Engine;

import engine.InputMultiplexer;

import android.opengl.GLES20;

import graphics.Camera;
import graphics.StretchViewport;
import graphics.Tint;
import graphics.Viewport;

import g2d.SpriteBatch;

import math.Vector3;

import game.ui.Stage;

import widgets.Button;

import game.sprites.Sprite;

import app.state.AppState;

import java.util.ArrayList;

public class BaseScreen {

	protected Camera camera;
	protected Viewport hudViewport;
	protected StretchViewport worldViewport;

	protected Stage sceneRoot;

	// Variabili Multimediali
	protected Tint backgroundColor;
	protected Sprite backdrop;

	// Controlli e stato partita
	protected ArrayList<Sprite> sprites;
	/**
	 * These are queued changes applied at the end of render; editing sprites while a touch or
	 * render loop iterates over it would throw ConcurrentModificationException.
	 */
	protected ArrayList<Sprite> spritesToRemove;
	protected ArrayList<Sprite> spritesToAdd;

	// Tasto per tornare indietro
	protected Button backButton;

	// Stato del gioco
	protected boolean paused;
	protected boolean ready;

	// Scenografia
	protected SpriteBatch spriteBatch;

	/**
	 * Placing the camera at half the viewport width and height makes the visible world run from 0
	 * to viewportWidth on x and from 0 to viewportHeight on y.
	 */
	public BaseScreen() {
		backgroundColor = new HexColor("#384362", 255).color;
		backdrop = null;
		sprites = new ArrayList<>();
		spritesToRemove = new ArrayList<>();
		spritesToAdd = new ArrayList<>();

		backButton = null;

		paused = false;
		AppState.offsetX = Engine.display.width();
		AppState.offsetY = Engine.display.height();
		spriteBatch = new SpriteBatch();
		camera = new Camera();

		hudViewport = new Viewport(camera);

		worldViewport = new StretchViewport(camera);
		worldViewport.apply(false);
		// Centro la camera
		camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
		camera.update();


	}


	public final void disposeBatch() {
		spriteBatch.dispose();
	}

	public void onShow() {
	}

	/**
	 * The back button is tagged BACK, and touchUp handles that tag itself, so subclasses need not.
	 * It sits at x 0, y 2430 and is 126 square (126.4 rounded). Sprites draw in list order, so
	 * calling this after adding other sprites draws it on top of them.
	 */
	public final void addBackButton() {
		backButton = new Button(AppState.regionMap.get("material_back"), "material_back",
				(int) Math.round(126.4), (int) Math.round(126.4), 0, 2430);
		backButton.setOpacity(70.0);
		backButton.setTag("BACK");
		backButton.setStatic(true);
		sprites.add(backButton);
	}

	public void onKeyDown(int val) {
	}

	public void onPause() {
	}

	// Puts the screen back as it was first shown.
	public void reset() {
	}

	// Marks the screen as built.
	protected final void activate() {
		ready = true;
	}

	public final void touchDown(int x, int y, int pointer, int button) {
		// The raw pointer is unprojected into world units using the world viewport's screen
		// rectangle, so hit tests use the same coordinates the sprites were placed with.
		Vector3 touchPoint = new Vector3(x, y, 0.0F);
		camera.unproject(touchPoint, worldViewport.getScreenX(), worldViewport.getScreenY(),
				worldViewport.getScreenWidth(), worldViewport.getScreenHeight());

		for (Sprite spr:sprites)
			if (spr.contains(touchPoint.x, touchPoint.y) && spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				btn.press();
			}

		onTouchDown(touchPoint.x, touchPoint.y, pointer, button);
	}

	public final void touchMoved(int x, int y, int pointer) {
		Vector3 touchPoint = new Vector3(x, y, 0.0F);
		camera.unproject(touchPoint, worldViewport.getScreenX(), worldViewport.getScreenY(),
				worldViewport.getScreenWidth(), worldViewport.getScreenHeight());

		for (Sprite spr:sprites)
			if (spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				// Hover is set on every button: true for the one under the point and false
				// elsewhere, so moving off a button clears it.
				btn.setHovered(spr.contains(touchPoint.x, touchPoint.y));
			}

		onTouchMoved(touchPoint.x, touchPoint.y);
	}

	public final void touchUp(int x, int y, int pointer, int button) {
		Vector3 touchPoint = new Vector3(x, y, 0.0F);
		camera.unproject(touchPoint, worldViewport.getScreenX(), worldViewport.getScreenY(),
				worldViewport.getScreenWidth(), worldViewport.getScreenHeight());

		// Every button is released, not only the one under the point, so a press that ends
		// elsewhere still resets.
		for (Sprite spr:sprites)
			if (spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				spr.contains(touchPoint.x, touchPoint.y);
				btn.release();
			}

		// A release over BACK resumes the game screen when paused and otherwise goes back; the
		// subclass hook still runs afterwards.
		for (Sprite spr:sprites) {
			if (spr.contains(touchPoint.x, touchPoint.y)
					&& spr.getTag().equals("BACK")) {
				if (paused) {
					AppState.gameScreen.resume();
				} else
					AppState.gameScreen.goBack();
			}
		}

		onTouchUp(touchPoint.x, touchPoint.y, pointer, button);
	}

	public final void render() {
		long start = System.nanoTime();
		long endStart = System.nanoTime();
		onPreRender();
		GLES20.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// REGIONE HUD
		hudViewport.apply(false);
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		// Scene Root
		if (backdrop != null) backdrop.draw(spriteBatch);
		spriteBatch.end();

		// REGIONE WORLD
		worldViewport.apply(false);
		spriteBatch.setProjectionMatrix(worldViewport.getCamera().combined);
		spriteBatch.begin();
		// Modalità di blending corrente: -1 nessuna, 0 opaca, 1 trasparente
		int blendMode = -1;
		// Scene Root
		for (Sprite s:sprites) {
			// The blend source is switched only when a sprite's blended flag differs from the
			// previous sprite's. Starting at -1 makes the first sprite always set it: opaque
			// sprites use GL_ONE and blended ones use GL_SRC_ALPHA.
			if (!s.isBlended()) {
				if (blendMode != 0) {
					spriteBatch.setBlendSource(GLES20.GL_ONE);
					blendMode = 0;
				}
			} else {
				if (blendMode != 1) {
					spriteBatch.setBlendSource(GLES20.GL_SRC_ALPHA);
					blendMode = 1;
				}
			}
			s.draw(spriteBatch);
		}
		spriteBatch.end();

		// This runs after the world batch has ended, so a subclass drawing here must begin and end
		// its own batch.
		drawExtras();

		// Rimuovo gli sprite
		if (spritesToRemove.size() > 0) {
			// Removals are applied before additions, so a sprite queued in both lists ends up
			// present.
			for (Sprite s:spritesToRemove)
				sprites.remove(s);
			spritesToRemove.clear();
		}

		// Aggiungo gli sprite
		if (spritesToAdd.size() > 0) {
			for (Sprite s:spritesToAdd)
				sprites.add(s);
			spritesToAdd.clear();
		}
	}

	public void onPreRender() {
	}

	public final void resize(int width, int height) {
		// Both viewports take the new window size and the camera is re-centred on the updated
		// viewport dimensions.
		worldViewport.update(width, height, false);
		hudViewport.update(width, height, false);
		camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
	}

	//Cerca uno sprite nella lista degli sprite
	public final Sprite findSprite(String name) {
		// Returns the first sprite in draw order whose tag equals name, or null when none does;
		// every sprite's getTag must return non-null, or equals here throws.
		for (Sprite s:sprites)
			if (s.getTag().equals(name))
				return s;
		return null;
	}

	public final void initScene() {
		// Input is routed first to the Stage and then to AppState.gameScreen through a
		// multiplexer, which replaces any input processor set before.
		sceneRoot = new Stage();
		sceneRoot.setViewport(worldViewport);
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		Engine.input.setInputProcessor(inputMultiplexer);
		inputMultiplexer.addProcessor(sceneRoot);
		inputMultiplexer.addProcessor(AppState.gameScreen);
	}

	public void onTouchDown(float touchX, float touchY, int pointer, int button) {
		// throw null raises a NullPointerException, so any subclass that receives touches or is
		// rendered must override these hooks.
		throw null;
	}

	public void onTouchMoved(float touchX, float touchY) {
		throw null;
	}

	public void onTouchUp(float touchX, float touchY, int pointer, int button) {
		throw null;
	}

	public void drawExtras() {
		throw null;
	}
}

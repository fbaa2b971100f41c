package app.scene;

import game.core.HexColor;

import engine.Engine;

import a0.e_2;

import android.opengl.GLES20;

import i0.h_2;

import j0.i_2;

import p0.k_2;

import y0.c;

import widgets.Button;

import game.sprites.Sprite;

import app.state.AppState;

import java.util.ArrayList;

/**
 * Base for the screens. It holds the sprite list, the camera and the viewports. Subclasses must
 * override onTouchDown, onTouchMoved, onTouchUp and drawExtras, because the defaults throw
 * NullPointerException.
 */
public class BaseScreen {

	protected h_2 camera;
	protected c hudViewport;
	protected y0.a_2 worldViewport;

	protected s0.h_2 sceneRoot;

	// Variabili Multimediali
	protected i0.a_2 backgroundColor;
	protected Sprite backdrop;

	// Controlli e stato partita
	protected ArrayList<Sprite> sprites;
	protected ArrayList<Sprite> spritesToRemove;
	protected ArrayList<Sprite> spritesToAdd;

	// Tasto per tornare indietro
	protected Button backButton;

	// Stato del gioco
	protected boolean paused;
	protected boolean ready;

	// Scenografia
	protected i_2 spriteBatch;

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
		spriteBatch = new i_2();
		camera = new h_2();

		float aspectRatio = (float) AppState.offsetX / (float) AppState.offsetY;
		float scaledWidth = 1440.0F;
		Math.round(scaledWidth / aspectRatio);

		hudViewport = new c(camera);

		worldViewport = new y0.a_2(camera);
		worldViewport.a(false);
		// Centro la camera
		camera.a.c(camera.j / 2.0F, camera.k / 2.0F, 0.0F);
		camera.b();


	}


	public final void disposeBatch() {
		spriteBatch.b();
	}

	public void onShow() {
	}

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

	/**
	 * The screen coordinates are unprojected through the world viewport, so hit tests use the same
	 * coordinates the sprites were placed in.
	 */
	public final void touchDown(int x, int y, int pointer, int button) {
		new k_2();
		k_2 touchPoint = new k_2(x, y, 0.0F);
		camera.a(touchPoint, worldViewport.e(), worldViewport.f(),
				worldViewport.d(), worldViewport.c());

		for (Sprite spr:sprites)
			if (spr.contains(touchPoint.c, touchPoint.d) && spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				btn.press();
			}

		onTouchDown(touchPoint.c, touchPoint.d, pointer, button);
	}

	public final void touchMoved(int x, int y, int pointer) {
		new k_2();
		k_2 touchPoint = new k_2(x, y, 0.0F);
		camera.a(touchPoint, worldViewport.e(), worldViewport.f(),
				worldViewport.d(), worldViewport.c());

		for (Sprite spr:sprites)
			if (spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				btn.setHovered(spr.contains(touchPoint.c, touchPoint.d));
			}

		onTouchMoved(touchPoint.c, touchPoint.d);
	}

	public final void touchUp(int x, int y, int pointer, int button) {
		new k_2();
		k_2 touchPoint = new k_2(x, y, 0.0F);
		camera.a(touchPoint, worldViewport.e(), worldViewport.f(),
				worldViewport.d(), worldViewport.c());

		// Every button is released on touch up, wherever the touch ends.
		for (Sprite spr:sprites)
			if (spr.getType().equals("BOTTONE")) {
				Button btn = (Button)spr;
				spr.contains(touchPoint.c, touchPoint.d);
				btn.release();
			}

		// The sprite named "BACK" resumes the game if it is paused, and otherwise goes back.
		for (Sprite spr:sprites) {
			if (spr.contains(touchPoint.c, touchPoint.d)
					&& spr.getTag().equals("BACK")) {
				if (paused) {
					AppState.gameScreen.resume();
				} else
					AppState.gameScreen.goBack();
			}
		}

		// The subclass hook runs after the buttons are released and the back action is handled.
		onTouchUp(touchPoint.c, touchPoint.d, pointer, button);
	}

	public final void render() {
		long start = System.nanoTime();
		long endStart = System.nanoTime();
		onPreRender();
		GLES20.glClearColor(backgroundColor.a, backgroundColor.b, backgroundColor.c, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// REGIONE HUD
		hudViewport.a(false);
		spriteBatch.l(camera.f);
		spriteBatch.a();

		// Scene Root
		if (backdrop != null) backdrop.draw(spriteBatch);
		spriteBatch.f();

		// REGIONE WORLD
		worldViewport.a(false);
		spriteBatch.l(worldViewport.b().f);
		spriteBatch.a();
		// Modalità di blending corrente: -1 nessuna, 0 opaca, 1 trasparente
		int blendMode = -1;
		// Scene Root
		for (Sprite s:sprites) {
			if (!s.isBlended()) {
				if (blendMode != 0) {
					spriteBatch.i(1);
					blendMode = 0;
				}
			} else {
				if (blendMode != 1) {
					spriteBatch.i(770);
					blendMode = 1;
				}
			}
			s.draw(spriteBatch);
		}
		spriteBatch.f();

		drawExtras();

		// Rimuovo gli sprite
		if (spritesToRemove.size() > 0) {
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
		worldViewport.h(width, height, false);
		hudViewport.h(width, height, false);
		// Re-centres the camera after the viewports are resized, as the constructor does.
		camera.a.c(camera.j / 2.0F, camera.k / 2.0F, 0.0F);
	}

	//Cerca uno sprite nella lista degli sprite
	public final Sprite findSprite(String name) {
		for (Sprite s:sprites)
			if (s.getTag().equals(name))
				return s;
		return null;
	}

	/**
	 * Input goes to a multiplexer that holds the scene root first and then the game screen.
	 */
	public final void initScene() {
		sceneRoot = new s0.h_2();
		sceneRoot.u(worldViewport);
		e_2 inputMultiplexer = new e_2();
		Engine.input.l(inputMultiplexer);
		inputMultiplexer.b(sceneRoot);
		inputMultiplexer.b(AppState.gameScreen);
	}

	public void onTouchDown(float touchX, float touchY, int pointer, int button) {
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

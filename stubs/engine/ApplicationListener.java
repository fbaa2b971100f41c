// Stand-in for the engine's application listener: the game's life cycle as the activity drives it.
package engine;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}

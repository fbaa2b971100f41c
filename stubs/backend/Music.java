// Stand-in for the engine's music: keeps whether it plays and loops.
package backend;

public class Music extends audio.Audio {
	private boolean playing;
	private boolean looping;

	// A player would load the file here; the stand-in has nothing to load.
	public void prepare() {
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isLooping() {
		return looping;
	}
}

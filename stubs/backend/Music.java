// Stand-in for the engine's music: keeps its file and whether it plays, loops and at what volume.
package backend;

public class Music extends audio.Audio {
	private final FileHandle file;
	private boolean playing;
	private boolean looping;
	private final float volume = 1f;

	public Music(FileHandle file) {
		this.file = file;
	}

	public FileHandle getFile() {
		return file;
	}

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

	public float getVolume() {
		return volume;
	}
}

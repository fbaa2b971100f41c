// Stand-in for the engine's sound effect: keeps its file, how many times it was played and the last volume.
package audio;

import backend.FileHandle;

public class Sound {
	private final FileHandle file;
	private int plays;
	private float volume;

	public Sound(FileHandle file) {
		this.file = file;
	}

	public void play(float volume) {
		plays++;
		this.volume = volume;
	}

	public FileHandle getFile() {
		return file;
	}

	public int getPlays() {
		return plays;
	}

	public float getVolume() {
		return volume;
	}
}

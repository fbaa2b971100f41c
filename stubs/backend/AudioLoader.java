// Stand-in for the engine's audio loader: gives music and sound stand-ins that play nothing.
package backend;

import audio.Sound;

public class AudioLoader {
	public Music newMusic(FileHandle file) {
		return new Music();
	}

	public Sound newSound(FileHandle file) {
		return new Sound();
	}
}

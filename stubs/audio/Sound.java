// Stand-in for the engine's sound effect: keeps how many times it was played and the last volume.
package audio;

public class Sound {
	private int plays;
	private float volume;

	public void play(float volume) {
		plays++;
		this.volume = volume;
	}

	public int getPlays() {
		return plays;
	}

	public float getVolume() {
		return volume;
	}
}

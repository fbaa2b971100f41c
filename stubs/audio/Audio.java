// Stand-in for the engine's audio type that the current track is held as (backend.Music is one).
package audio;

public class Audio {
}

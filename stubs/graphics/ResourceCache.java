// Stand-in for an engine resource cache that the game only creates.
package graphics;

public class ResourceCache {
}

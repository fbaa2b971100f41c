// Stand-in for an engine registry that the game only creates.
package support;

public class Registry {
}

// Stand-in for the engine's key-value store type, which backend.Preferences is.
package storage;

public interface ValueStore {
}

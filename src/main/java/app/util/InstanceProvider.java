/*
 * Lazily creates one InstanceProvider on the first getInstance call and returns that same object
 * afterwards; the private constructor blocks other creation.
 */
package app.util;

public final class InstanceProvider {

    private static InstanceProvider instance;

    private InstanceProvider() {
    }

    public static InstanceProvider getInstance() {
        if (instance == null) {
            instance = new InstanceProvider();
        }
        return instance;
    }
}

package app.build;

/**
 * The build's version code, as the manifest gives it.
 */
public final class BuildInfo {
	public static final int version = 1;
}

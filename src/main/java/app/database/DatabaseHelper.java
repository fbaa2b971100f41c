/*
 * Adapts the app.sqlite OpenHelper interface: getDatabase runs openDatabase under the object's
 * lock only while the opened flag is false, and setCallback stores the Callback.
 */
package app.database;

import app.sqlite.Database;
import app.sqlite.OpenHelper;
import java.io.File;
import java.io.IOException;

final class DatabaseHelper implements OpenHelper {

  private Callback callback;
  private boolean opened;

  final void setCallback(Callback callback) {
    this.callback = callback;
  }

  private void openDatabase() {
    getDatabaseName();
    throw null;
  }

  /**
   * Throws IllegalStateException for any targetFile, reporting that neither a copy source path nor
   * a copy source file is set.
   */
  private void checkCopySource(File targetFile) throws IOException {
    throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
  }

  @Override
  public final synchronized void close() {
    throw null;
  }

  @Override
  public final String getDatabaseName() {
    throw null;
  }

  @Override
  public final void setWriteAheadLoggingEnabled(boolean enabled) {
    throw null;
  }

  @Override
  public final synchronized Database getDatabase() {
    if (!opened) {
      openDatabase();
      opened = true;
    }
    throw null;
  }
}

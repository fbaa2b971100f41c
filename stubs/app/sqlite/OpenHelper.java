// Stands in for the SQLite support library's open helper interface.
package app.sqlite;

public interface OpenHelper {

  void close();

  String getDatabaseName();

  void setWriteAheadLoggingEnabled(boolean enabled);

  Database getDatabase();
}

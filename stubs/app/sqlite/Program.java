// Stands in for the SQLite support library's program interface: 1-based argument setters.
package app.sqlite;

public interface Program {

  void bindNull(int index);

  void bindLong(int index, long value);

  void bindDouble(int index, double value);

  void bindString(int index, String value);

  void bindBlob(int index, byte[] value);

  void close();
}

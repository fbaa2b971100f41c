// Stands in for the SQLite support library's open helper callback.
package app.database;

public interface Callback {
}

// Stands in for the SQLite support library's database interface.
package app.sqlite;

public interface Database {
}

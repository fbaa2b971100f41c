// Stands in for the SQLite support library's compiled statement interface.
package app.sqlite;

public interface Statement {
}

// Stands in for the SQLite support library's query interface: SQL text and its arguments.
package app.sqlite;

public interface Query {

  String getSql();

  void bindTo(Program program);
}

// Stands in for the database that compiles statements for a SqlStatementHolder (Room's RoomDatabase).
package app.database;

import app.sqlite.Statement;

public interface StatementPool {

  // throws when the database may not be used from the calling thread
  void checkAccess();

  Statement compileStatement(String sql);
}

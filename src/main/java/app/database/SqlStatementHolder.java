/*
 * Hands out a compiled Statement for subclass-supplied SQL. Whoever wins the inUse flag gets one
 * cached Statement, compiled lazily on first use, while concurrent callers each get a freshly
 * compiled one.
 */
package app.database;

import app.sqlite.Statement;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SqlStatementHolder {
  
  private final StatementPool pool;
  private final AtomicBoolean inUse = new AtomicBoolean(false);
  private volatile Statement statement;
  
  public SqlStatementHolder(StatementPool pool) {
    this.pool = pool;
  }
  
  protected abstract String createSql();
  
  public final Statement acquire() {
    pool.checkAccess();
    Statement s;
    if (inUse.compareAndSet(false, true)) {
      if (statement == null) {
        s = pool.compileStatement(createSql());
        statement = s;
      } else {
        s = statement;
      }
    } else {
      s = pool.compileStatement(createSql());
    }
    return s;
  }
  
  public final void release(Statement statement) {
    // Only returning the cached Statement clears the flag; any other Statement is ignored here.
    if (statement == this.statement) {
      inUse.set(false);
    }
  }
}

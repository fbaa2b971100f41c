/*
 * Checks a pool of reusable SQL statements: bound arguments are replayed in order onto a program,
 * a released statement is handed out again to a request it is large enough for, and releasing
 * trims the pool. The pool is static and shared by every test, so it is emptied before each one.
 */
package app.database;

import static org.junit.Assert.*;

import app.sqlite.Program;
import org.junit.Before;
import org.junit.Test;

public class SqlStatementTest {

  @Before
  public void emptyPool() {
    // The pool outlives each test, so without this, statements released by an earlier test would
    // be reused here and change the sizes and identities asserted below.
    SqlStatement.pool.clear();
  }

  @Test
  public void bindToReplaysTheBoundArguments() {
    SqlStatement statement = SqlStatement.obtain(5, "SELECT ?");
    statement.bindNull(1);
    statement.bindLong(2, 7);
    statement.bindDouble(3, 1.5);
    statement.bindString(4, "w");
    statement.bindBlob(5, new byte[2]);
    StringBuilder log = new StringBuilder();
    statement.bindTo(new Program() {
      public void bindNull(int i) { log.append(i).append("=null "); }
      public void bindLong(int i, long v) { log.append(i).append("=").append(v).append(" "); }
      public void bindDouble(int i, double v) { log.append(i).append("=").append(v).append(" "); }
      public void bindString(int i, String v) { log.append(i).append("=").append(v).append(" "); }
      public void bindBlob(int i, byte[] v) { log.append(i).append("=blob").append(v.length).append(" "); }
      public void close() {}
    });
    assertEquals("SELECT ?", statement.getSql());
    assertEquals("1=null 2=7 3=1.5 4=w 5=blob2 ", log.toString());
  }

  @Test
  public void obtainReusesTheSmallestLargeEnoughReleasedStatement() {
    SqlStatement three = SqlStatement.obtain(3, "a");
    SqlStatement five = SqlStatement.obtain(5, "b");
    SqlStatement eight = SqlStatement.obtain(8, "c");
    three.release();
    eight.release();
    five.release();
    // Released sizes are 3, 5 and 8; a request for 4 skips 3 as too small and takes 5, the
    // smallest that fits, giving it the new SQL and argument count while it keeps its five slots.
    SqlStatement reused = SqlStatement.obtain(4, "d");
    assertSame(five, reused);
    assertEquals("d", reused.getSql());
    assertEquals(4, reused.argCount);
    // Nine is above every pooled size (3 and 8 remain), so a new statement with nine slots is made
    // and the pool still holds two.
    SqlStatement fresh = SqlStatement.obtain(9, "e");
    assertEquals(9, fresh.slotCount);
    assertEquals(2, SqlStatement.pool.size());
  }

  @Test
  public void releaseTrimsThePoolToTheTenSmallest() {
    // Each obtain finds only smaller statements pooled, so all sixteen are new; the pool is keyed
    // by slot count and trimmed on release, leaving sizes 1 to 10.
    for (int i = 1; i <= 16; i++) {
      SqlStatement.obtain(i, "q").release();
    }
    assertEquals(10, SqlStatement.pool.size());
    assertEquals(10, (int) SqlStatement.pool.lastKey());
  }
}

/*
 * Tests a statement holder against a pool faked here. The fake's compileStatement records each SQL
 * string and returns a new empty statement, and its checkAccess throws while denied is set.
 */
package app.database;

import static org.junit.Assert.*;

import app.sqlite.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SqlStatementHolderTest {

  private final List<String> compiled = new ArrayList<>();
  private boolean denied;

  private final SqlStatementHolder holder = new SqlStatementHolder(new StatementPool() {
    public void checkAccess() {
      if (denied) {
        throw new IllegalStateException("main thread");
      }
    }

    public Statement compileStatement(String sql) {
      compiled.add(sql);
      return new Statement() {};
    }
  }) {
    protected String createSql() {
      return "DELETE FROM t";
    }
  };

  @Test
  public void acquireCachesOneStatementAndCompilesFreshOnesForConcurrentCallers() {
    Statement cached = holder.acquire();
    Statement concurrent = holder.acquire();
    assertNotSame(cached, concurrent);
    // Trace: the first acquire compiles and caches, and a second acquire while that one is out
    // compiles a fresh one. Releasing the fresh one doesn't cache it, so the next acquire compiles
    // a third. Only after the cached one is released is it handed out again, so there are three
    // compiles in all.
    holder.release(concurrent);
    assertNotSame(cached, holder.acquire());
    holder.release(cached);
    assertSame(cached, holder.acquire());
    assertEquals(3, compiled.size());
    assertEquals("DELETE FROM t", compiled.get(0));
  }

  @Test
  public void acquireChecksAccessFirst() {
    // With access denied, acquire must throw before compiling anything.
    denied = true;
    assertThrows(IllegalStateException.class, holder::acquire);
    assertTrue(compiled.isEmpty());
  }
}

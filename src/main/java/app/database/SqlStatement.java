/*
 * Records typed bind values for one SQL string and replays them onto another Program, recycling
 * instances through a static pool keyed by capacity. Callers obtain a statement, bind 1-based
 * slots through the Program methods, and pass it as a Query whose bindTo copies the values across.
 * They then call release to return it to the pool.
 */
package app.database;

import app.sqlite.Program;
import app.sqlite.Query;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SqlStatement implements Query, Program {
  /**
   * Keyed by slotCount, so releasing two statements of the same capacity keeps only the last one;
   * access is guarded by synchronizing on the map itself.
   */
  static final TreeMap<Integer, SqlStatement> pool = new TreeMap<>();

  private volatile String sqlText;

  /**
   * Actual number of bound parameters (≤ {@link #slotCount}).
   */
  int argCount;

  /**
   * Pre-allocated capacity of the typed arrays (slot 0 is unused).
   */
  final int slotCount;

  // ------------------------------------------------------------------
  //  Per-column state (index range 1..argCount, 1-based)
  // ------------------------------------------------------------------
  private final int[] bindTypes;
  final long[] longValues;
  final double[] doubleValues;
  final String[] stringValues;
  final byte[][] blobValues;

  private SqlStatement(int slotCount) {
    this.slotCount = slotCount;
    // Arrays sized (slotCount + 1) so 1-based index works directly
    int size = slotCount + 1;
    this.bindTypes = new int[size];
    this.longValues = new long[size];
    this.doubleValues = new double[size];
    this.stringValues = new String[size];
    this.blobValues = new byte[size][];
  }

  // ------------------------------------------------------------------
  //  Object pool
  // ------------------------------------------------------------------

  public static SqlStatement obtain(int slotCount, String sql) {
    synchronized (pool) {
      // ceilingEntry picks the smallest pooled capacity that fits. For example, with pooled keys 4
      // and 8, slotCount 5 yields the 8-slot statement, which is removed and reused with argCount
      // 5. With no fit, a new statement is allocated outside the lock.
      Map.Entry<Integer, SqlStatement> entry = pool.ceilingEntry(slotCount);
      if (entry != null) {
        pool.remove(entry.getKey());
        SqlStatement s = entry.getValue();
        s.sqlText = sql;
        s.argCount = slotCount;
        return s;
      }
    }
    SqlStatement s = new SqlStatement(slotCount);
    s.sqlText = sql;
    s.argCount = slotCount;
    return s;
  }

  // ------------------------------------------------------------------
  //  Query
  // ------------------------------------------------------------------
  @Override
  public final String getSql() {
    return sqlText;
  }

  @Override
  public final void bindTo(Program program) {
    for (int i = 1; i <= argCount; i++) {
      // Type codes written by the bind methods are 1 null, 2 long, 3 double, 4 string and 5 blob;
      // a slot whose code is 0 matches no case and is passed over.
      switch (bindTypes[i]) {
        case 1:
          program.bindNull(i);
          break;
        case 2:
          program.bindLong(i, longValues[i]);
          break;
        case 3:
          program.bindDouble(i, doubleValues[i]);
          break;
        case 4:
          program.bindString(i, stringValues[i]);
          break;
        case 5:
          program.bindBlob(i, blobValues[i]);
          break;
      }
    }
  }

  @Override
  public final void close() {
  }  // no-op; call release() instead

  public final void release() {
    synchronized (pool) {
      pool.put(slotCount, this);
      // Once more than 15 capacities are pooled, the largest are dropped until 10 remain; for
      // example, 16 entries lose their 6 biggest keys.
      if (pool.size() > 15) {
        int remove = pool.size() - 10;
        Iterator<Integer> it = pool.descendingKeySet().iterator();
        while (remove-- > 0) {
          it.next();
          it.remove();
        }
      }
    }
  }

  // ------------------------------------------------------------------
  //  Program
  // ------------------------------------------------------------------
  @Override
  public final void bindNull(int i) {
    bindTypes[i] = 1;
  }

  @Override
  public final void bindString(int i, String v) {
    bindTypes[i] = 4;
    stringValues[i] = v;
  }

  @Override
  public final void bindDouble(int i, double v) {
    bindTypes[i] = 3;
    doubleValues[i] = v;
  }

  @Override
  public final void bindLong(int i, long v) {
    bindTypes[i] = 2;
    longValues[i] = v;
  }

  @Override
  public final void bindBlob(int i, byte[] v) {
    bindTypes[i] = 5;
    blobValues[i] = v;
  }
}

/*
 * Records a SQL string plus typed arguments by index, then replays them onto a real SqlProgram
 * through bindTo. Instances are recycled through a static pool keyed by capacity: obtain takes the
 * smallest pooled statement with room for argCount arguments or allocates one, and release puts it
 * back. Callers obtain, bind, call bindTo, then release and stop using the object.
 */
package app.sql;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.db.SqlProgram;
import app.db.SqlQuery;

public class PooledStatement implements SqlQuery, SqlProgram {
   /**
    * Keyed by capacity, so it holds one statement per capacity; releasing a second of the same
    * capacity replaces the first.
    */
   static final TreeMap pool = new TreeMap<>();
   int argCount;
   final int capacity;
   final long[] longs;
   final double[] doubles;
   final String[] strings;
   final byte[][] blobs;
   private final int[] types;
   private volatile String sql;

   private PooledStatement(int capacity) {
      this.capacity = capacity;
      // Arrays are sized capacity + 1 because argument indices start at 1, leaving slot 0 unused.
      this.types = new int[capacity + 1];
      this.longs = new long[capacity + 1];
      this.doubles = new double[capacity + 1];
      this.strings = new String[capacity + 1];
      this.blobs = new byte[capacity + 1][];
   }

   public static PooledStatement obtain(String sql, int argCount) {
      synchronized(pool) {
         // Picks the smallest capacity at least argCount: with pooled capacities 4 and 8 and
         // argCount 5, the 8 is taken.
         Map.Entry pair = pool.ceilingEntry(argCount);
         if (pair != null) {
            pool.remove(pair.getKey());
            PooledStatement result = (PooledStatement) pair.getValue();
            result.init(sql, argCount);
            return result;
         }
      }

      PooledStatement result = new PooledStatement(argCount);
      result.init(sql, argCount);
      return result;
   }

   // Once the pool holds more than 15 statements, drops the largest ones until 10 remain.
   private static void trimPool() {
      if (pool.size() > 15) {
         // With 16 entries excess is 6, and the descending iterator removes the six largest
         // capacities.
         int excess = pool.size() - 10;
         Iterator it = pool.descendingKeySet().iterator();

         while (excess-- > 0) {
            it.next();
            it.remove();
         }

      }
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public void bindLong(int index, long v) {
      this.types[index] = 2;
      this.longs[index] = v;
   }

   @Override
   public void bindBlob(int index, byte[] v) {
      this.types[index] = 5;
      this.blobs[index] = v;
   }

   // Type codes: 1 null, 2 long, 3 double, 4 string, 5 blob.
   @Override
   public void bindTo(SqlProgram stmt) {
      // Only indices 1 to argCount are replayed, and types from an earlier use are not cleared, so
      // callers must bind every index after obtain or old values are sent; a type of 0 matches no
      // case and is skipped.
      for(int i = 1; i <= this.argCount; ++i) {
         switch(this.types[i]) {
            case 1:
               stmt.bindNull(i);
               break;
            case 2:
               stmt.bindLong(i, this.longs[i]);
               break;
            case 3:
               stmt.bindDouble(i, this.doubles[i]);
               break;
            case 4:
               stmt.bindString(i, this.strings[i]);
               break;
            case 5:
               stmt.bindBlob(i, this.blobs[i]);
         }
      }

   }

   @Override
   public void bindString(int index, String v) {
      this.types[index] = 4;
      this.strings[index] = v;
   }

   void init(String sql, int argCount) {
      this.sql = sql;
      this.argCount = argCount;
   }

   public void release() {
      synchronized(pool) {
         // The capacity, not argCount, is the key, so a later obtain can reuse it for any argCount
         // up to that size.
         pool.put(this.capacity, this);
         trimPool();
      }
   }

   @Override
   public void bindDouble(int index, double v) {
      this.types[index] = 3;
      this.doubles[index] = v;
   }

   @Override
   public void close() {
   }

   @Override
   public void bindNull(int index) {
      this.types[index] = 1;
   }
}

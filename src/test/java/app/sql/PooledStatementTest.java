/*
 * Checks pooled statements. A statement records values bound by index, and bindTo replays them
 * onto a program with their types. Released statements go into a static pool keyed by capacity.
 * Obtain takes the smallest pooled statement that fits the needed argument count and makes a new
 * one when none fits. Since the pool is shared, each test starts by emptying it.
 */
package app.sql;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.db.SqlProgram;

public class PooledStatementTest {

    /**
     * Turns each bind call into a line of text, so a test can compare the replayed order, indexes
     * and value types.
     */
    static final class Recorder implements SqlProgram {
        final List<String> calls = new ArrayList<>();

        public void bindNull(int i) { calls.add(i + " null"); }
        public void bindLong(int i, long v) { calls.add(i + " long " + v); }
        public void bindDouble(int i, double v) { calls.add(i + " double " + v); }
        public void bindString(int i, String v) { calls.add(i + " string " + v); }
        public void bindBlob(int i, byte[] v) { calls.add(i + " blob " + Arrays.toString(v)); }
        public void close() { }
    }

    @Before
    public void emptyPool() {
        PooledStatement.pool.clear();
    }

    @Test
    public void bindToReplaysValuesAndTypes() {
        PooledStatement st = PooledStatement.obtain("SELECT ?, ?, ?, ?, ?", 5);
        st.bindString(1, "s");
        st.bindNull(2);
        st.bindLong(3, 7L);
        st.bindDouble(4, 1.5);
        st.bindBlob(5, new byte[] {1, 2});
        Recorder rec = new Recorder();
        st.bindTo(rec);
        assertEquals("SELECT ?, ?, ?, ?, ?", st.getSql());
        assertEquals(Arrays.asList("1 string s", "2 null", "3 long 7", "4 double 1.5", "5 blob [1, 2]"), rec.calls);
    }

    @Test
    public void releasedStatementsAreReusedBySmallestFit() {
        PooledStatement two = PooledStatement.obtain("a", 2);
        PooledStatement five = PooledStatement.obtain("b", 5);
        PooledStatement eight = PooledStatement.obtain("c", 8);
        two.release();
        five.release();
        eight.release();
        // The pool holds capacities 2, 5 and 8; asking for 3 skips 2 as too small and takes 5, now
        // carrying the new SQL and argCount 3.
        PooledStatement got = PooledStatement.obtain("d", 3);
        assertSame(five, got);
        assertEquals("d", got.getSql());
        assertEquals(3, got.argCount);
        // Of 2 and 8, only 8 can hold 6.
        assertSame(eight, PooledStatement.obtain("e", 6));
        // Nothing left holds 9, so a new statement is made with capacity 9.
        assertEquals(9, PooledStatement.obtain("f", 9).capacity);
        assertSame(two, PooledStatement.obtain("g", 1));
    }

    @Test
    public void poolIsTrimmedToTenPastFifteen() {
        // Fills the pool with capacities 1 to 15; at 15 entries it is not yet trimmed.
        for (int n = 1; n <= 15; n++) {
            PooledStatement.obtain("q", n).release();
        }
        assertEquals(15, PooledStatement.pool.size());
        // A sixteenth release trims the pool to ten, and a lastKey of 10 shows that the ten
        // smallest capacities, 1 to 10, are kept.
        PooledStatement.obtain("q", 16).release();
        assertEquals(10, PooledStatement.pool.size());
        assertEquals(10, PooledStatement.pool.lastKey());
    }
}

/*
 * Tests QueryStatement against an in-memory SQLite database and against its static pool of
 * recycled statements. Each test starts with an empty pool. insert() compiles a statement's SQL,
 * binds its values through a SqlStatementHolder and runs it. The pool test checks which recycled
 * statement obtain() hands back for a given argument count, and how many the pool keeps.
 */
package app.query;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatementHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryStatementTest {
    SQLiteDatabase db;

    @Before
    public void setUp() {
        // The pool is static, so statements recycled by an earlier test would otherwise be handed
        // out here.
        QueryStatement.POOL.clear();
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t(a INTEGER, b TEXT, c TEXT)");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Returns the new row id; the first row of the fresh table gets id 1, which the first test
     * checks.
     */
    long insert(QueryStatement q) {
        SQLiteStatement st = db.compileStatement(q.getSql());
        q.bindTo(new SqlStatementHolder(st));
        return st.executeInsert();
    }

    @Test
    public void bindsIntoSqliteAndReadsBack() {
        QueryStatement q = QueryStatement.obtain("INSERT INTO t VALUES(?,?,?)", 3);
        q.bindLong(1, 42);
        q.bindString(2, "x");
        q.bindNull(3);
        assertEquals(1, insert(q));
        Cursor c = db.rawQuery("SELECT a, b, c FROM t", null);
        assertTrue(c.moveToFirst());
        assertEquals(42, c.getLong(0));
        assertEquals("x", c.getString(1));
        assertTrue(c.isNull(2));
        c.close();
    }

    @Test
    public void poolHandsOutSmallestFittingCapacityAndTrims() {
        QueryStatement two = new QueryStatement(2), eight = new QueryStatement(8);
        two.recycle();
        eight.recycle();
        // Of capacities 2 and 8, only 8 holds 5 arguments, so that statement is handed out and
        // leaves the pool.
        QueryStatement q = QueryStatement.obtain("x", 5);
        assertSame(eight, q);
        assertFalse(QueryStatement.POOL.containsValue(eight));
        // With only capacity 2 left, 3 arguments need a new statement, sized exactly 3, while the
        // capacity-2 one stays pooled.
        assertEquals(3, QueryStatement.obtain("x", 3).capacity);
        assertSame(two, QueryStatement.POOL.get(2));
        // a reused statement binds only its new argument count, though a later slot is still set
        q.bindLong(4, 9);
        q.recycle();
        QueryStatement again = QueryStatement.obtain("INSERT INTO t VALUES(?,?,?)", 3);
        assertSame(q, again);
        again.bindLong(1, 1);
        again.bindString(2, "z");
        again.bindNull(3);
        insert(again);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t", "b='z'"));

        QueryStatement.POOL.clear();
        // Recycling capacities 1 to 16 leaves ten entries keyed 1 to 10, so the pool keeps the ten
        // smallest.
        for (int i = 1; i <= 16; i++) new QueryStatement(i).recycle();
        assertEquals(10, QueryStatement.POOL.size());
        assertEquals(10, (int) QueryStatement.POOL.lastKey());
    }
}

/*
 * Exercises ConnectionPool directly. It reads minCount from db.properties and reaches the private
 * arrays and the private copy method by reflection, so renaming those fields or changing copy's
 * signature breaks this test.
 */
package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

public class ConnectionPoolTest {

    @Test
    public void growsWhenEverySlotIsTaken() throws Exception {
        int minCount = Integer.parseInt(ConnectionReader.getValue("minCount"));
        ArrayList<Connection> taken = new ArrayList<>();
        // Every connection is held until the loop ends, so each call past minCount finds no free
        // slot. With minCount 5, calls six and seven must still get valid connections.
        for (int i = 0; i < minCount + 2; i++) {//扩容后的第二个新位置也要有可用的连接
            Connection conn = ConnectionPool.getConnection();
            assertTrue(conn.isValid(2));
            taken.add(conn);
        }
        for (Connection conn : taken) {
            conn.close();
        }
        // Expects the first slot to be handed out first once all slots are free again.
        assertSame(taken.get(0), ConnectionPool.getConnection());//归还后可以再次取出
        taken.get(0).close();
    }

    @Test
    public void shrinkingDropsOnlyTheTail() throws Exception {//ClearThread 缩容时的复制
        // Borrowing and returning once makes sure the pool is set up before its arrays are read by
        // reflection.
        ConnectionPool.getConnection().close();
        Field connections = ConnectionPool.class.getDeclaredField("connections");
        Field states = ConnectionPool.class.getDeclaredField("states");
        Method copy = ConnectionPool.class.getDeclaredMethod("copy",
                Connection[].class, int[].class, Connection[].class, int[].class, int.class);
        connections.setAccessible(true);
        states.setAccessible(true);
        copy.setAccessible(true);
        Connection[] old = (Connection[]) connections.get(null);
        // One slot shorter than the current arrays. After the copy, states must have that length
        // and slot 0 must still return the same wrapper.
        int length = old.length - 1;
        // copy and the fields are static, so null is passed as the receiver.
        copy.invoke(null, old, states.get(null), new MyConnection[length], new int[length], length);
        assertEquals(length, ((int[]) states.get(null)).length);
        assertSame(old[0], ConnectionPool.getConnection());
        old[0].close();
    }
}

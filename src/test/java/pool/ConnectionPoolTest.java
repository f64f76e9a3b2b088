package pool;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

public class ConnectionPoolTest {

    @Test
    public void growsWhenEverySlotIsTaken() throws Exception {
        int minCount = Integer.parseInt(ConnectionReader.getValue("minCount"));
        ArrayList<Connection> taken = new ArrayList<>();
        for (int i = 0; i < minCount + 2; i++) {//扩容后的第二个新位置也要有可用的连接
            Connection conn = ConnectionPool.getConnection();
            assertTrue(conn.isValid(2));
            taken.add(conn);
        }
        for (Connection conn : taken) {
            conn.close();
        }
        assertSame(taken.get(0), ConnectionPool.getConnection());//归还后可以再次取出
        taken.get(0).close();
    }
}

/*
 * Keeps a static pool of MyConnection objects with a parallel array of slot states, sized from the
 * ConnectionReader keys minCount and maxCount. Callers take a connection through getConnection,
 * which reuses a free slot or lazily creates one, and grows both arrays when every slot is busy.
 * Callers hand a connection back with close(index). A daemon thread started in the static block
 * waits once and may then trim idle slots from the end of the arrays.
 */
package pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

public class ConnectionPool {

    private static Thread thread = null;//线程，检测连接数

    private static Connection[] connections;//连接池：数组

    /**
     * Values are -1 for not created, 0 for free and 1 for in use; states[i] describes
     * connections[i], and copy always replaces both arrays together.
     */
    private static int[] states;//连接状态数组：存储每个连接的状态

    static {
        //最小连接数
        connections = new MyConnection[Integer.parseInt(ConnectionReader.getValue("minCount"))];
        states = new int[connections.length];//状态
        thread = new Thread(new ClearThread());
        thread.setDaemon(true);//后台线程，不阻止程序退出
        thread.start();//开一个线程，检测空闲连接
        for (int i = 0; i < states.length; i++) {
            states[i] = -1;//定义的状态为-1，是指这个链接不存在
        }
    }

    private ConnectionPool() {

    }

    /**
     * The index is the slot number the connection was created with; marking it 0 lets the next
     * scan in getConnection hand it out again.
     */
    public static void close(int index) {
        states[index] = 0;//0代表连接可用
    }

    /**
     * Scans from slot 0, so low slots are handed out first, which is what lets ClearThread trim
     * from the end; synchronized keeps two callers of this method from claiming the same slot.
     */
    public static synchronized Connection getConnection() throws SQLException {
        Connection result = null;
        for (int i = 0; i < states.length; i++) {//循环整个状态数组
            if (states[i] == -1) {//如果为-1，表示此链接不存在，创建链接
                connections[i] = new MyConnection(i);
                states[i] = 1;//创建完链接把状态设为1：占用
                return connections[i];
            }
            if (states[i] == 0) {//如果被标记为0，直接取出即可
                states[i] = 1;
                return connections[i];
            }
        }//如果都不是，说明连接都被占用，那么就扩容连接池的大小
        // Reached only when every slot is 1; the result is null when the pool already has maxCount
        // slots.
        return extendCapacity();

    }

    //扩容连接池：当所有连接都被占用时调用
    private static Connection extendCapacity() throws SQLException {
        //判断是否可以扩容
        boolean expandable = ensureCapacity();
        if (expandable) {
            // Grows by half, truncated and capped at maxCount: 10 slots with maxCount 20 give 15,
            // and with maxCount 12 give 12.
            int count = finalCounts();//得到最终扩容的数量
            int index = connections.length;//记录扩容前数组位移
            Connection[] newConnections = new MyConnection[count];
            int[] newStates = new int[count];
            Arrays.fill(newStates, -1);//新位置还没有连接
            copy(connections, states, newConnections, newStates, index);
            // copy has already created the connection at the first new slot, the old length, and
            // marked it in use, so that connection goes to the caller.
            return connections[index];
        } else {//不能扩容，返回null
            System.out.println("暂时没有空闲的链接");
        }
        return null;
    }

    //判断是否可以继续扩容：当前连接池是否小于maxCount
    private static boolean ensureCapacity() {
        int maxCount = Integer.parseInt(ConnectionReader.getValue("maxCount"));
        return states.length < maxCount;
    }

    //扩容最终数量
    private static int finalCounts() {
        int max = Integer.parseInt(ConnectionReader.getValue("maxCount"));
        int count = (int) (states.length * 1.5);
        return count >= max ? max : count;
    }

    //复制数组
    private static void copy(Connection[] oldConnections, int[] oldStates,
                             Connection[] newConnections, int[] newStates, int index) throws SQLException {
        //System.arraycopy(原数组,原数组起始位置,目标数组,目标数组起始位置,要复制的元素个数)
        System.arraycopy(oldConnections, 0, newConnections, 0, index);
        System.arraycopy(oldStates, 0, newStates, 0, index);
        connections = newConnections;
        states = newStates;
        // Growing passes the old length as index, so the first new slot gets a connection;
        // shrinking passes the new length, so nothing is created.
        if (index < newConnections.length) {//扩容时在新位置建连接，缩容时没有新位置
            connections[index] = new MyConnection(index);
            states[index] = 1;
        }
        for (int i : states) {
            System.out.println(i);
        }
    }


    private static class ClearThread implements Runnable {
        @Override
        public void run() {
            //休眠3分钟后，从后往前统计空闲的连接个数（前面的连接会先被占用），
            //如果末尾的连接都空闲，就缩容连接池
            try {
                // The trim check runs once after this single sleep, since run has no loop.
                Thread.sleep(3 * 60 * 1000);
                boolean allFree = true;
                int count = 0;
                int length = states.length;
                // Walks backwards while each slot is 0 and stops once count reaches 30% of the
                // length, so with 10 slots it checks 9, 8 and 7; a busy or never-created slot ends
                // the walk with allFree false.
                for (int i = length - 1; allFree && count < length * 0.3; i--) {
                    if (states[i] == 0) {
                        count++;
                    } else {
                        allFree = false;
                    }
                }

                // Only an unbroken run of free tail slots shrinks the pool; 10 slots become 7 and
                // the last three connections leave the arrays.
                if (allFree) {
                    Connection[] newConn = new MyConnection[length - count];
                    int[] newStat = new int[length - count];
                    copy(connections, states, newConn, newStat, newStat.length);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

//对象回收时中断检测线程
    @Override
    protected void finalize() throws Throwable {
        thread.interrupt();
    }
}

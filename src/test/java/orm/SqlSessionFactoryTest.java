/*
 * Runs real queries through SqlSessionFactory against the kind table and maps each row with a
 * Strategy that reads only the kname column. One test checks that selectList keeps the query's row
 * order and that selectOne gives null when no row matches. The other sends 400 lookups from eight
 * threads and checks that each future got the name for its own kid.
 */
package orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class SqlSessionFactoryTest {
	/**
	 * The unchecked cast lets one mapper satisfy the generic method; callers here always expect a
	 * String.
	 */
	private Strategy kname = new Strategy() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> T strategy(ResultSet rs) throws SQLException {
			return (T) rs.getString("kname");
		}
	};

	@Test
	public void strategyBuildsEachRow() throws Exception {
		ArrayList<String> names = SqlSessionFactory.selectList("select * from kind order by kid", kname);
		assertEquals(Arrays.asList("图书", "食品", "服装"), names);
		assertEquals("食品", SqlSessionFactory.selectOne("select * from kind where kid = ?", kname, "2"));
		assertNull(SqlSessionFactory.selectOne("select * from kind where kid = ?", kname, "99"));
	}

	@Test
	public void concurrentCallsKeepTheirOwnConnection() throws Exception {//多个线程同时查询
		ExecutorService threads = Executors.newFixedThreadPool(8);
		ArrayList<Future<String>> names = new ArrayList<>();
		for (int i = 0; i < 400; i++) {
			// i % 3 + 1 cycles kid through 1, 2 and 3. This matches index i % 3 in the expected
			// list below; for example, i = 4 gives kid 2 and expects the second name.
			String kid = String.valueOf(i % 3 + 1);
			names.add(threads.submit(() -> SqlSessionFactory.selectOne("select * from kind where kid = ?", kname, kid)));
		}
		for (int i = 0; i < names.size(); i++) {
			assertEquals(Arrays.asList("图书", "食品", "服装").get(i % 3), names.get(i).get());
		}
		threads.shutdown();
	}
}

package orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SqlSessionFactoryTest {
	private Strategy kname = new Strategy() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> T starategy(ResultSet rs) throws SQLException {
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
}

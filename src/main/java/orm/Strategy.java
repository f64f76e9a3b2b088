/*
 * Callback that maps the ResultSet's current row to one result for the Strategy overloads in
 * SqlSessionFactory.
 */
package orm;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface Strategy {
	<T>T strategy(ResultSet rs)throws SQLException;
}

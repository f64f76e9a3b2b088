/*
 * Declares the query that maps every kind row to a Kind.
 */
package dao;

import domain.Kind;

import java.util.ArrayList;

import orm.SqlAnnotation;

public interface KindDao {

	@SqlAnnotation(sql="select * from kind",resultType=Kind.class)
	ArrayList<Kind> selectList();
}

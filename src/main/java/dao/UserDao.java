/*
 * Declares the lookup of one user row by name, mapped to User.
 */
package dao;

import domain.User;

import orm.SqlAnnotation;

public interface UserDao {

	@SqlAnnotation(sql="select * from user where name = ?",resultType=User.class)
	User selectOne(String name);
}

/*
 * Runs SQL through JDBC on connections taken from ConnectionPool, binding arguments by position.
 * Rows become maps, objects of a given class matched by field name, or whatever a Strategy builds.
 * Every operation calls helper, which stores the connection and statement in per-thread slots,
 * then executes, closes the statement and that connection, and returns. Insert, delete and update
 * can take one object instead of separate values; its fields are flattened into placeholder order.
 */
package orm;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import pool.ConnectionPool;

public class SqlSessionFactory {

	private SqlSessionFactory() {
	}

	private SqlSessionFactory sqlSessionFactory = new SqlSessionFactory();

	public SqlSessionFactory getInstance() {
		return sqlSessionFactory;
	}

	/**
	 * Thread-local slots let the closing code reach the connection and statement that helper
	 * opened in the same thread.
	 */
	private static ThreadLocal<Connection> conn = new ThreadLocal<Connection>();//每个线程各用各的连接
	private static ThreadLocal<PreparedStatement> stat = new ThreadLocal<PreparedStatement>();
	
	/**
	 * 传一条查询的sql语句   封装ArrayList 返回
	 */
	public static <T> ArrayList<HashMap> selectList(String sql,Object... values)
			throws SQLException {
		// Rows pass through a HashSet first, so the list has no defined order and identical rows
		// appear only once.
		return new ArrayList<HashMap>(selectSet(sql, values));
	}
	
	/**
	 * 传一条查询的sql语句   封装HashSet 返回
	 */
	public static <T> HashSet<HashMap> selectSet(String sql,Object... values)
			throws SQLException {
		HashSet<HashMap> set = new HashSet<HashMap>();
		PreparedStatement stat = helper(sql, values);
		ResultSet rs = stat.executeQuery();
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();
		while(rs.next()){
			HashMap<String,Object> map = new HashMap<String,Object>();
			for(int i = 1; i <= columnCount; i++){
				// Keys are metadata column names, such as count(cid) for the count query in
				// CommDao.
				map.put(md.getColumnName(i), rs.getObject(i));
			}
			set.add(map);
		}
		rs.close();
		stat.close();
		conn.get().close();
		return set;
	}

	/**
	 * 传一条查询的sql语句 和它所需要的values 以及它的结果集的需要封装的对象的字节码   返回一个ArrayList
	 * @throws Exception 
	 */
	public static <T>ArrayList<T> selectList(String sql,Class clazz, Object ... values) throws Exception {
		// Builds one clazz instance per row through build; no rows gives an empty list.
		ArrayList<T> list = new ArrayList<T>();
		PreparedStatement stat = helper(sql, values);
		ResultSet rs = stat.executeQuery();
		while(rs.next()){
			T t = build(rs, clazz);
			list.add(t);
		}
		rs.close();
		stat.close();
		conn.get().close();
		return list;
	}
	
	public static <T>ArrayList<T> selectList(String sql,Strategy s, Object ... values) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		PreparedStatement stat = helper(sql, values);
		ResultSet rs = stat.executeQuery();
		while(rs.next()){
			T t = s.strategy(rs);
			list.add(t);
		}
		rs.close();
		stat.close();
		conn.get().close();
		return list;
	}

	public static <T>T selectOne(String sql,Class clazz, Object ... values) throws Exception {
		T result = null;
		PreparedStatement stat = helper(sql, values);
		ResultSet rs = stat.executeQuery();
		// Only the first row is mapped; no row gives null.
		if(rs.next()){
			result = build(rs, clazz);
		}
		rs.close();
		stat.close();
		conn.get().close();
		return result;
	}
	
	public static <T>T selectOne(String sql, Strategy s, Object ... values) throws SQLException {
		T result = null;
		PreparedStatement stat = helper(sql, values);
		ResultSet rs = stat.executeQuery();
		if(rs.next()){
			result = s.strategy(rs);
		}
		rs.close();
		stat.close();
		conn.get().close();
		return result;
	}
	
	private static <T>T build(ResultSet rs, Class clazz)throws Exception{
		// Each declared field is filled through a setter named from it, for example cname uses
		// setCname, with the column of the same name; a null column leaves the default, and a
		// missing setter makes getMethod throw.
		T t = (T)clazz.newInstance();
		Field[] fields = clazz.getDeclaredFields();
		for(int i = 0; i < fields.length; i++){
			String fieldName = fields[i].getName();
			Class fieldType = fields[i].getType();
			String set = "set"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
			Method method = clazz.getMethod(set, fieldType);
			try {
				String dbData = rs.getString(fieldName);
				if(dbData !=null){
					// A char field gets the first character of the column text.
					if(fieldType == char.class){
						method.invoke(t, dbData.charAt(0));
					}else{
						method.invoke(t, rs.getObject(fieldName));
					}
				}
			} catch (SQLException e) {
				// Reading a column the row lacks throws SQLException; for an object-typed field
				// the same row is mapped recursively into a nested instance, so a join can fill a
				// child object.
				if(isObject(fieldType)){
					T child = build(rs, fieldType);
					fields[i].setAccessible(true);
					fields[i].set(t, child);
				}
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	private static boolean isObject(Class clazz) {
		// Wrappers, String and java.sql.Date count as simple; primitive classes such as int.class
		// are not listed, so they return true.
		return !( clazz.equals(Integer.class) || clazz.equals(Short.class)
				|| clazz.equals(Byte.class) || clazz.equals(Long.class)
				|| clazz.equals(Float.class) || clazz.equals(Double.class)
				|| clazz.equals(String.class) || clazz.equals(Character.class)
				|| clazz.equals(Date.class) || clazz.equals(Boolean.class) );
	}
	
	/**
	 * 
	 * 传一个sql语句  根据语句 解析values的值 删除 返回成功修改的 条数 
	 * @throws Exception 
	 */
	public static int delete(String sql,Object ... obj) throws Exception {
		// getValues expands one object argument into its field values; several values, or one
		// simple value, are bound as given.
		Object[] values = getValues(obj);
		int result = helper(sql, values).executeUpdate();
		stat.get().close();
		conn.get().close();
		return result;
	}
	
	/**
	 * 
	 * 传插入的sql语句和它所需要的values参数  返回成功修改的 条数
	 * @throws Exception 
	 */
	public static int insert(String sql,Object ... obj) throws Exception {
		Object[] values = getValues(obj);
		int result = helper(sql,values).executeUpdate();
		stat.get().close();
		conn.get().close();
		return result;
	}
	/**
	 *   传update字符串和所需要的值
	 *   如果传的是对象  按 update 字符中给出的字段名取对应的值
	 *   否则 按你给的顺序来 
	 * 
	 *   返回update条数
	 * @throws Exception 
	 */
	public static  int update(String sql, Object ... obj) throws Exception {
		// For update comm set cname = ?,price = ?,kid = ? where cid = ? the list is [cname, price,
		// kid, cid], matching placeholder order.
		ArrayList<String> list =  parse(sql);
		Object[] args = new Object[list.size()];
		int result ;
		// At least one argument is required; with an object, each placeholder takes the flattened
		// field of the same name, and a name with no value stays null.
		if(isObject(obj[0].getClass())){
			HashMap<String,Object> map = updateHelp(obj[0]);
			for(int i = 0; i < list.size(); i++){
				String fName = list.get(i);
				if(map.get(fName)!=null){
					args[i] = map.get(fName);
				}
			}
			result = helper(sql, args).executeUpdate();
		}else{
			result = helper(sql,  obj).executeUpdate();
		}
		stat.get().close();
		conn.get().close();
		return result;
	}
	
	//递归获取所有非对象属性的变量
		@SuppressWarnings("unchecked")
		private static HashMap<String,Object> updateHelp(Object obj) throws Exception{
			// Simple fields are stored by name, with a null one replaced by an instance from its
			// type's public no-arg constructor; object fields are flattened recursively and
			// merged, so a later duplicate name overwrites an earlier one.
			Class clazz = obj.getClass();
			Field[] fields = clazz.getDeclaredFields();
			HashMap<String,Object> map = new HashMap<String,Object>();
			for(int i= 0; i < fields.length; i++){
				fields[i].setAccessible(true);
				if(!isObject(fields[i].getType())){
					String fieldName = fields[i].getName();
					Object o = fields[i].get(obj);
					Object fieldValue ;
					if(o==null){
						fieldValue = fields[i].getType().getConstructor().newInstance();
					}else{
						fieldValue = o;
					}
					map.put(fieldName, fieldValue);
				}else{
					HashMap<String,Object> map1 = updateHelp(fields[i].get(obj));
					map.putAll(map1);
				}
			}
			return map;
		}

	/**
	 * 如果只传了一个对象  返回其各属性值组成的数组  否则返回原数组
	 * @throws Exception 
	 */
	private static Object[] getValues(Object ... values) throws Exception{
		Class clazz = values[0].getClass();
		// Returns the array unchanged when there are several values or the first is simple, as in
		// delete(sql, cid).
		if(!isObject(clazz)||values.length>1)return values;
		@SuppressWarnings("rawtypes")
		Field[] fields = clazz.getDeclaredFields();
		Object[] result = new Object[fields.length];
		for(int i = 0; i < fields.length; i++){
			String fieldName = null;
			if(fields[i]==null){
				fieldName = (((Field) fields[i].getClass().newInstance()).getName());
			}else{
				fieldName = fields[i].getName();
			}
			// Each field is read through get plus its capitalized name, so the result follows
			// declared field order.
			String methodName = "get"+fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1);
			Method method = clazz.getMethod(methodName);
			Object o = method.invoke(values[0]);
			// An object-typed field contributes only the value of its own first declared field, or
			// a no-arg instance of that field's type when the value is null.
			if(isObject(fields[i].getType())){
				Class co = o.getClass();
				Field f1 = co.getDeclaredFields()[0];
				String fName = f1.getName();
				Method method1 = co.getMethod("get"+fName.substring(0,1).toUpperCase()+fName.substring(1));
				if(method1.invoke(o)==null){
					result[i] = f1.getType().getConstructor().newInstance();
				}else{
					result[i] = method1.invoke(o);
				}
			}else{
				result[i] = o;
			}
		}
		return result;
	} 
	
	private static ArrayList<Object> getValues(ArrayList<String> list,Object object) throws Exception{
		Class clazz = object.getClass();
		ArrayList<Object> result = new ArrayList<Object>();
		for(String value: list){
			String methodName = "get"+value.substring(0, 1).toUpperCase()+value.substring(1);
			Method method = clazz.getMethod(methodName);
			Object v = method.invoke(object);
			if(isObject(v.getClass())){
				result.add(v.getClass().getFields()[0].get(v));
			}else{
				result.add(v);
			}
		}
		return result;
	}
	
	private static PreparedStatement helper(String sql,Object ... values) throws SQLException{
		// Each call borrows a fresh connection and overwrites this thread's slots, so callers
		// close them before the next call; parameters bind from index 1, and a null values array
		// binds nothing.
		conn.set(ConnectionPool.getConnection());
		stat.set(conn.get().prepareStatement(sql));
		if(values!=null){
			for(int i=0;i<values.length;i++){
				stat.get().setObject(i+1, values[i]);
			}
		}
		return stat.get();
	}

	private static ArrayList<String> parse(String sql) {
		ArrayList<String> list = new ArrayList<String>();
		// Splits on the literal words set, where and and, so the SQL must use them in lower case
		// and only as keywords; the text before each = gives a column name.
		String[] arr1 = sql.split("set");
		String[] arr2 = arr1[1].split("where");
		String[] arr3 = arr2[0].split(",");
		for(int i = 0; i < arr3.length; i++){
			String key = arr3[i].split("=")[0].trim();
			list.add(key);
		}
		// Where-clause columns follow the set columns, matching placeholder order.
		if(arr2.length == 2){
			String[] arr4 = arr2[1].split("and");
			for(int i = 0; i < arr4.length; i++){
				String key = arr4[i].split("=")[0].trim();
				list.add(key);
			}
		}
		return list;
	}
	
}

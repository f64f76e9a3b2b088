/*
 * Turns an interface whose methods carry SqlAnnotation into a working object. A dynamic proxy
 * reads the annotation on each call and picks an operation from its methodType or from the
 * method's own name. It then hands the SQL, the result class and the arguments to the static
 * methods of SqlSessionFactory. Non-interface classes are simply instantiated. The handler has no
 * fields, so no state is kept between calls.
 */
package orm;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DaoProxy {
//通过 clazz 返回实例对象
//	(1)  如果 clazz 为接口 则返回代理实例
// 	 (2)   如果 clazz 为实现类 则直接获取其实例
  public static Object getInstance(Class clazz){
	  // A class is built through its public no-arg constructor; if that fails, the stack trace is
	  // printed and null is returned.
	  Object result = null;
	  if(clazz.isInterface()){
		  result = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new MethodProxy());
	  }else{
		try {
			result = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	  }
	  return result;
  }
  
  
  //代理类 对方法进行拦截  判断方法注解上信息执行相对应的sql方法
  private  static class MethodProxy implements InvocationHandler{
	@Override
	public Object invoke(Object proxy,Method method, Object[] args)
			throws Throwable {
		SqlAnnotation anno = method.getAnnotation(SqlAnnotation.class);
		String methodType = getMethodName(anno,method);
		Object result = null;
		try{
			// Two spellings per case let an explicit methodType (upper case) and a plain method
			// name such as selectList (camel case) reach the same branch; a name that matches no
			// case returns null.
			switch(methodType){
			case "SELECTONE":
			case "selectOne"://查询并返回一个对象 该方法必须有返回值 否则无意义
				result =  selectOne(anno,method,args);
				break;
			case "SELECTLIST":
			case "selectList":
				result =  selectList(anno,args);
				break;
			case "UPDATE":
			case "update":
				result =  update(anno,args);
				break;
			case "INSERT":
			case "insert":
				result = insert(anno,args);
				break;
			case "DELETE":
			case "delete":
				result = delete(anno,args);
				break;
			case "SELECTSET":
			case "selectSet":
				result = selectSet(anno,args);
				break;
			}
		}catch(InvocationTargetException e){
			e.getCause();
		}
		return result;
	}

	private String getMethodName(SqlAnnotation anno, Method method) {
		if(anno.methodType() == MethodType.NULL)return method.getName();
		return anno.methodType().toString();
	}

	private HashSet<HashMap> selectSet(SqlAnnotation anno, Object... args) throws SQLException, InstantiationException, NoSuchMethodException, IllegalAccessException {
		return SqlSessionFactory.selectSet(anno.sql(), args);
	}

	private <T>ArrayList<T> selectList(SqlAnnotation anno, Object... args) throws Exception, InstantiationException, NoSuchMethodException, IllegalAccessException {
		// resultType is passed as a Class, so SqlSessionFactory picks the overload that builds
		// objects rather than the one that returns maps.
		return SqlSessionFactory.selectList(anno.sql(),anno.resultType(), args);
	}

	private  <T>T selectOne(SqlAnnotation anno, Method method, Object[] args) throws Exception {
		// Returns null without querying when the method's declared return type differs from
		// resultType, for example a method returning Object with resultType Comm.
		if(method.getReturnType()!=anno.resultType())return null;
		String sql = anno.sql();
		Class clazz = anno.resultType();
		return SqlSessionFactory.selectOne(sql, clazz, args);
	}

	private int insert(SqlAnnotation anno, Object[] args)throws Exception, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
		return SqlSessionFactory.insert(anno.sql(), args);
	}
	
	private int update(SqlAnnotation anno, Object[] args)throws Exception, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		return SqlSessionFactory.update(anno.sql(), args);
	}
	
	private int delete(SqlAnnotation anno, Object[] args)throws Exception, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
		return SqlSessionFactory.delete(anno.sql(), args);
	}
}
	
}

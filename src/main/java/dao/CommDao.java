/*
 * Declares item queries and writes as annotated interface methods; the handler in DaoProxy picks
 * each operation from methodType or, when that is absent, from the method name.
 */
package dao;

import domain.Comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import orm.MethodType;
import orm.SqlAnnotation;

public interface CommDao {
@SqlAnnotation(sql="select * from comm where kid = ? limit ? , 4",resultType=Comm.class)
ArrayList<Comm> selectList(int kid,int start);
@SqlAnnotation(sql="select count(cid) from comm where kid = ?",methodType=MethodType.SELECTSET)
HashSet<HashMap<String,Object>> selectSet(int kid);
@SqlAnnotation(sql="select * from comm where cid = ?",resultType = Comm.class)
Comm selectOne(String cid);
/**
 * The name selectList2 matches no operation, so methodType=SELECTLIST is what routes it.
 */
@SqlAnnotation(sql="select * from comm inner join kind on comm.kid = kind.kid and kind.kid = ?",
				methodType=MethodType.SELECTLIST,resultType=Comm.class)
ArrayList<Comm> selectList2(int kid);

/**
 * A single Comm is spread into its field values in declared field order to fill the four
 * placeholders.
 */
@SqlAnnotation(sql="insert into comm values(?,?,?,?)")
int insert(Comm c);
@SqlAnnotation(sql="delete from comm where cid = ?")
int delete(String cid);
@SqlAnnotation(sql="update comm set cname = ?,price = ?,kid = ? where cid = ?")
int update(Comm c);

}

/*
 * Passes calls for Comm records through to a CommDao proxy from DaoProxy; insert, delete and
 * update use fixed values rather than parameters.
 */
package service;

import dao.CommDao;

import domain.Comm;
import domain.Kind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import orm.DaoProxy;

public class CommService {
    private CommDao dao = (CommDao) DaoProxy.getInstance(CommDao.class);

    public HashSet<HashMap<String, Object>> selectSet(int kid) {
        // Queries twice and prints the count(cid) entry of the first map; an empty result set
        // makes next() throw NoSuchElementException.
        System.out.println(dao.selectSet(kid).iterator().next().get("count(cid)"));


        return dao.selectSet(kid);
    }

    public ArrayList<Comm> selectList(int kid, int start) {

        return dao.selectList(kid, start);
    }

    public ArrayList<Comm> selectList2(int id) {

        return dao.selectList2(id);
    }

    public Comm selectOne(String id) {

        return dao.selectOne(id);
    }

    public void insert() {
        dao.insert(new Comm("20", "libai", 188, new Kind()));
    }

    public void delete() {
        dao.delete("20");
    }

    public void update(){
        dao.update(new Comm("2","libai",188,new Kind()));
    }
}

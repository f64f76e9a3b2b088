/*
 * Returns the list of Kind records from a KindDao proxy obtained from DaoProxy.
 */
package service;

import dao.KindDao;

import domain.Kind;

import java.util.ArrayList;

import orm.DaoProxy;

public class KindService {
    private KindDao dao = (KindDao) DaoProxy.getInstance(KindDao.class);

    public ArrayList<Kind> selectList(){
       return dao.selectList();
    }
}

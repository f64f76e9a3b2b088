/*
 * Checks a login by looking the user up by name through a UserDao proxy and comparing the stored
 * password.
 */
package service;

import dao.UserDao;

import domain.User;

import orm.DaoProxy;

public class UserService {
    private static UserDao dao;
    static {
        dao = (UserDao) DaoProxy.getInstance(UserDao.class);
    }
    public static boolean login(String name,String password){
        User user = dao.selectOne(name);
        // A null user means the name was not found; a null password argument makes equals throw
        // NullPointerException.
        if (user!=null&&password.equals(user.getPassword())){
            return true;
        }else {
            return false;
        }
    }

    public static void main(String[] args) {
        CommService service = new CommService();
        service.update();

    }
}

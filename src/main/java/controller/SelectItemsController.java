/*
 * Shows one page of items of a single kind, four per page, along with the page count for that
 * kind.
 */
package controller;

import domain.Comm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.CommService;

public class SelectItemsController extends HttpServlet {
	private CommService service = new CommService();
@Override
protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
	req.setCharacterEncoding("UTF-8");
	int kid = Integer.parseInt(req.getParameter("kid"));
	int id = 1;
	HashMap<String,Object> map = service.selectSet(kid).iterator().next();
	long count = (Long)map.get("count(cid)");//这个种类的商品数
	if(req.getParameter("id") != null){
		id = Integer.parseInt(req.getParameter("id"));
	}
	// Page numbers start at 1, which is also the default; page 3 gives offset (3-1)*4 = 8, which
	// is bound to the LIMIT offset.
	ArrayList<Comm> list = service.selectList(kid, (id - 1) * 4);//每页4个
	req.setAttribute("list", list);
	req.setAttribute("kid", kid);
	// Ceiling division: 9 items give (9+3)/4 = 3 pages, 8 give 2, and 0 give 0.
	req.setAttribute("pages", (count + 3) / 4);//页数
	req.getRequestDispatcher("showItems.jsp").forward(req, resp);
}
}

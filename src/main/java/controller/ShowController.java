/*
 * Loads the kind list from the kind service and forwards it to showKinds.jsp as kindList;
 * overriding service handles every HTTP method alike.
 */
package controller;

import domain.Kind;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.KindService;

public class ShowController extends HttpServlet {
	private KindService service = new KindService();

@Override
protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
	ArrayList<Kind> list = service.selectList();
	req.setAttribute("kindList", list);
	req.getRequestDispatcher("showKinds.jsp").forward(req, resp);
}
}

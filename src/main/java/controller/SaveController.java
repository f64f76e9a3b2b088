/*
 * Adds the items whose ids arrive as checked boxes to a list kept in the HTTP session, then
 * forwards either back to the show servlet or to end.jsp, depending on the submitted flag.
 */
package controller;

import domain.Comm;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import service.CommService;

public class SaveController extends HttpServlet {
	private CommService service = new CommService();
	
	
@Override
protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	request.setCharacterEncoding("UTF-8");
	String[] values = request.getParameterValues("check");
	HttpSession session = request.getSession();
	// The list is created and stored once per session, so later requests append to the same
	// object; items are never de-duplicated, so checking an item twice adds it twice.
	ArrayList<Comm> cars = (ArrayList<Comm>) session.getAttribute("car");
	if(cars == null){
		cars = new ArrayList<>();
		session.setAttribute("car", cars);
	}
	if(values != null){
		for (int i = 0; i < values.length; i++) {
			Comm comm = service.selectOne(values[i]);
			cars.add(comm);
		}
	}
	String hidden = request.getParameter("flag");
	// Any other flag value, including a missing one, ends at end.jsp.
	if("继续购物".equals(hidden)){
		request.getRequestDispatcher("show").forward(request, response);
	}else{
		request.getRequestDispatcher("end.jsp").forward(request, response);
	}
}
}

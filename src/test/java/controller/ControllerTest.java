/*
 * Drives the show, select-items and save servlets by calling service with mocked request,
 * response, dispatcher and session objects, while real rows come from the database. Each test
 * reads what the servlet stored on the request through attribute and verifies which page it
 * forwarded to. setUp makes every getRequestDispatcher call on req return the one mocked
 * dispatcher and getSession return the mocked session, so forward can be checked on that
 * dispatcher.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import domain.Comm;
import domain.Kind;

import java.util.ArrayList;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

//需要载入 sql/shop.sql 的数据库
public class ControllerTest {
	/**
	 * JUnit builds a fresh instance for each test, so these mocks and their recorded calls never
	 * carry over between tests.
	 */
	private HttpServletRequest req = mock(HttpServletRequest.class);
	private HttpServletResponse resp = mock(HttpServletResponse.class);
	private RequestDispatcher dispatcher = mock(RequestDispatcher.class);
	private HttpSession session = mock(HttpSession.class);

	@Before
	public void setUp() {
		when(req.getRequestDispatcher(anyString())).thenReturn(dispatcher);
		when(req.getSession()).thenReturn(session);
	}

	@SuppressWarnings("unchecked")
	private <T> T attribute(String name, Class<T> type) {
		ArgumentCaptor<T> captor = ArgumentCaptor.forClass(type);
		verify(req).setAttribute(eq(name), captor.capture());
		return captor.getValue();
	}

	@Test
	public void showForwardsTheKinds() throws Exception {
		new ShowController().service(req, resp);
		// The raw ArrayList.class captor needs the unchecked suppression above; only the list size
		// is checked here.
		ArrayList<Kind> kinds = attribute("kindList", ArrayList.class);
		assertEquals(3, kinds.size());
		verify(req).getRequestDispatcher("showKinds.jsp");
		verify(dispatcher).forward(req, resp);
	}

	@Test
	public void selectItemsForwardsTheSecondPageOfAKind() throws Exception {
		when(req.getParameter("kid")).thenReturn("1");
		when(req.getParameter("id")).thenReturn("2");
		new SelectItemsController().service(req, resp);
		ArrayList<Comm> list = attribute("list", ArrayList.class);
		assertEquals(2, list.size());
		assertEquals("7", list.get(0).getCid());
		assertEquals("8", list.get(1).getCid());
		// verify compares boxed values, so kid must be stored as Integer 1 and pages as Long 2,
		// not as strings.
		verify(req).setAttribute("kid", 1);
		// ServiceTest finds six items in kind 1. Page 2 holding two rows, cids 7 and 8, and two
		// pages in all, fit a page size of four.
		verify(req).setAttribute("pages", 2L);
		verify(req).getRequestDispatcher("showItems.jsp");
		verify(dispatcher).forward(req, resp);
	}

	@Test
	public void selectItemsWithoutAPageShowsTheFirst() throws Exception {//每个请求有自己的页码和页数
		SelectItemsController servlet = new SelectItemsController();
		HttpServletRequest first = mock(HttpServletRequest.class);
		// This request mock is separate from req, so it needs its own dispatcher stub; setUp
		// stubbed only req.
		when(first.getRequestDispatcher(anyString())).thenReturn(dispatcher);
		when(first.getParameter("kid")).thenReturn("1");
		when(first.getParameter("id")).thenReturn("2");
		servlet.service(first, resp);
		// req's id parameter is left unstubbed, so Mockito returns null for it.
		when(req.getParameter("kid")).thenReturn("3");
		servlet.service(req, resp);
		ArrayList<Comm> list = attribute("list", ArrayList.class);
		assertEquals("9", list.get(0).getCid());
		verify(req).setAttribute("pages", 1L);
	}

	@Test
	public void saveAddsTheCheckedAndGoesOnShopping() throws Exception {
		ArrayList<Comm> car = new ArrayList<>();
		when(session.getAttribute("car")).thenReturn(car);
		when(req.getParameterValues("check")).thenReturn(new String[] {"3", "4"});
		// The flag text chooses the forward target. This value is expected to lead back to the
		// show servlet.
		when(req.getParameter("flag")).thenReturn("继续购物");
		new SaveController().service(req, resp);
		assertEquals(2, car.size());
		// Items are appended in the order of the check values, so index 1 is cid 4.
		assertEquals("水浒传", car.get(1).getCname());
		verify(req).getRequestDispatcher("show");
		verify(dispatcher).forward(req, resp);
	}

	@Test
	public void saveWithNothingCheckedStartsAnEmptyCartAndChecksOut() throws Exception {
		when(req.getParameter("flag")).thenReturn("结账");
		new SaveController().service(req, resp);
		// Neither check nor car is stubbed, so both calls return null. The servlet is expected to
		// store a new cart; ArrayList equality lets verify match any empty list here.
		verify(session).setAttribute("car", new ArrayList<Comm>());
		verify(req).getRequestDispatcher("end.jsp");
		verify(dispatcher).forward(req, resp);
	}
}

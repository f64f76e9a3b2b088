/*
 * Checks UserService, CommService and KindService against a database loaded with the shop data.
 * insertThenDelete and updateWritesEveryColumn change rows: insert must add comm 20 and update
 * must rewrite comm 2, both to name libai and price 188.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import domain.Comm;
import domain.Kind;

import java.util.ArrayList;

import org.junit.Test;

//需要载入 sql/shop.sql 的数据库
public class ServiceTest {
	private CommService commService = new CommService();

	@Test
	public void loginChecksNameAndPassword() {
		assertTrue(UserService.login("admin", "123456"));
		assertFalse(UserService.login("admin", "654321"));
		assertFalse(UserService.login("nobody", "123456"));
	}

	@Test
	public void insertThenDelete() {
		commService.insert();
		Comm comm = commService.selectOne("20");
		assertEquals("libai", comm.getCname());
		assertEquals(Integer.valueOf(188), comm.getPrice());
		commService.delete();
		// selectOne returns null when no row has that cid.
		assertNull(commService.selectOne("20"));
	}

	@Test
	public void updateWritesEveryColumn() {
		commService.update();
		Comm comm = commService.selectOne("2");
		assertEquals("libai", comm.getCname());
		assertEquals(Integer.valueOf(188), comm.getPrice());
		// update stores an empty string as the kid, not null.
		assertEquals("", comm.getKind().getKid());
	}

	@Test
	public void selectList2FillsTheKindFromTheJoin() {
		// Kind 1 has six items, and each row carries kid and kname filled from the join.
		ArrayList<Comm> list = commService.selectList2(1);
		assertEquals(6, list.size());
		assertEquals("1", list.get(0).getKind().getKid());
		assertEquals("图书", list.get(0).getKind().getKname());
	}

	@Test
	public void selectSetCountsTheKind() {
		// Each row map keys the count by its SQL expression text and holds it as a Long.
		assertEquals(6L, commService.selectSet(1).iterator().next().get("count(cid)"));
	}

	@Test
	public void kindsAreListed() {
		ArrayList<Kind> kinds = new KindService().selectList();
		assertEquals(3, kinds.size());
		assertEquals("图书", kinds.get(0).getKname());
	}
}

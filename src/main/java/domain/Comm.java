/*
 * Plain bean for one product: a string id, a name, an Integer price, and the Kind it belongs to.
 */
package domain;

//商品：字段顺序与 comm 表的列顺序一致（cid, cname, price, kid）
public class Comm {
	private String cid;
	private String cname;
	private Integer price;
	/**
	 * Holds a whole Kind object where the table row stores only kid, so code that fills a Comm
	 * from a row must build the Kind as well.
	 */
	private Kind kind;

	public Comm() {
	}

	public Comm(String cid, String cname, Integer price, Kind kind) {
		this.cid = cid;
		this.cname = cname;
		this.price = price;
		this.kind = kind;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Kind getKind() {
		return kind;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}
}

/*
 * Plain bean for a product category: a string id and a name, with a getter and setter for each.
 */
package domain;

public class Kind {
	private String kid;
	private String kname;

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getKname() {
		return kname;
	}

	public void setKname(String kname) {
		this.kname = kname;
	}
}

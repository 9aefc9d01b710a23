package renvenor.metal.db;

/**
 * A stored record. Its id is the key of DataModule's per-type cache.
 */
public class BasedataElement {

	private String m_id;

	public BasedataElement(String id) {
		m_id = id;
	}

	public String getId() {
		return m_id;
	}
}

/*
 * Tests DataModule against a store that logs each call it gets, showing which calls reach the
 * store and which are answered from the per-type cache. Each test checks the call log or the
 * listener log after a fixed sequence of calls.
 */
package renvenor.metal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import renvenor.metal.ability.DatabaseAbility;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;

public class DataModuleTest {

	/**
	 * Backing store for one record type that logs each call it gets.
	 */
	static class RecordingStore implements DatabaseAbility {

		/**
		 * One table serves every dbType, since each test uses a single type.
		 */
		Hashtable _table = new Hashtable();
		Vector _calls = new Vector();

		public boolean add(int dbType, BasedataElement newElement) {
			_calls.addElement("add " + newElement.getId());
			return _table.put(newElement.getId(), newElement) == null;
		}

		public boolean del(int dbType, String id) {
			_calls.addElement("del " + id);
			return _table.remove(id) != null;
		}

		public boolean update(int dbType, BasedataElement newValue) {
			_calls.addElement("update " + newValue.getId());
			return _table.put(newValue.getId(), newValue) != null;
		}

		public BasedataElement get(int dbType, String id) {
			_calls.addElement("get " + id);
			return (BasedataElement) _table.get(id);
		}

		public BasedataElement[] getElements(int dbType) {
			_calls.addElement("getElements");
			BasedataElement[] bdes = new BasedataElement[_table.size()];
			_table.values().toArray(bdes);
			return bdes;
		}
	}

	@Test
	public void recordsPassThroughTheCacheToTheStore() {
		RecordingStore store = new RecordingStore();
		DataModule dm = new DataModule(store);
		BasedataElement a = new BasedataElement("a");
		assertTrue(dm.add(2, a));
		assertTrue(dm.update(2, new BasedataElement("a")));
		assertTrue(dm.del(2, "a"));
		// The unknown id is refused without a store call; the expected log has no del unknown.
		assertFalse(dm.del(2, "unknown"));
		store._table.put("b", new BasedataElement("b"));
		BasedataElement b = dm.get(2, "b");
		// Clearing the store proves the next get of b is served from the cache; c still misses and
		// goes to the store, which returns null.
		store._table.clear();
		assertSame(b, dm.get(2, "b"));
		assertEquals(null, dm.get(2, "c"));
		assertEquals("[add a, update a, del a, get b, get c]", store._calls.toString());
	}

	@Test
	public void elementsLoadFromTheStoreOnlyWhileTheCacheIsEmpty() {
		RecordingStore store = new RecordingStore();
		store._table.put("a", new BasedataElement("a"));
		DataModule dm = new DataModule(store);
		assertEquals(1, dm.getElements(4).length);
		store._table.put("b", new BasedataElement("b"));
		// The cache already holds a, so b added to the store is not seen and getElements is not
		// called on the store again.
		assertEquals(1, dm.getElements(4).length);
		assertEquals("[getElements]", store._calls.toString());
		assertEquals("a", dm.get(4, "a").getId());
		assertEquals("[getElements]", store._calls.toString());
	}

	@Test
	public void listenersHearInitThenEachChange() {
		RecordingStore store = new RecordingStore();
		store._table.put("a", new BasedataElement("a"));
		DataModule dm = new DataModule(store);
		final Vector heard = new Vector();
		// Registering while the store holds a delivers the array form at once, logged as 8:0:1, a
		// count of one.
		dm.addListener(8, new DatabaseListener() {
			public void onUpdate(int dbType, int dbAct, BasedataElement bde) {
				heard.addElement(dbType + ":" + dbAct + ":" + bde.getId());
			}

			public void onUpdate(int dbType, int dbAct, BasedataElement[] bdes) {
				heard.addElement(dbType + ":" + dbAct + ":" + bdes.length);
			}
		});
		dm.add(8, new BasedataElement("b"));
		dm.update(8, new BasedataElement("b"));
		dm.del(8, "b");
		// Type 7 has no listener, so this add puts nothing into heard.
		dm.add(7, new BasedataElement("c"));
		// Entries are type:action:id, or type:action:count for the array form; add, update and del
		// each notify once, in call order.
		assertEquals("[8:0:1, 8:1:b, 8:3:b, 8:2:b]", heard.toString());
	}
}

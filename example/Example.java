/*
 * Wires an in-memory store into DataModule, prints every change to record type 3 through a
 * listener, then prints the results of add, update, get, getElements and del on that type. It then
 * builds an XmlNode tree, adds to it through findNode, prints it, reads, pops and removes nodes,
 * and prints the tree again.
 */
import java.util.Hashtable;

import renvenor.metal.ability.DatabaseAbility;
import renvenor.metal.com.XmlNode;
import renvenor.metal.core.DataModule;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;

/**
 * Plays the caller's part: an in-memory backing store and a printing listener handed to DataModule,
 * then an XmlNode tree built, searched and cut.
 */
public class Example {

	/**
	 * The caller's backing store, one Hashtable per record type.
	 */
	static class MemoryStore implements DatabaseAbility {

		/**
		 * Indexed by dbType, so only types 0 to 8 are valid; any other type throws
		 * ArrayIndexOutOfBoundsException.
		 */
		Hashtable[] _tables = new Hashtable[9];

		MemoryStore() {
			for (int i = 0; i < 9; i++) {
				_tables[i] = new Hashtable();
			}
		}

		public boolean add(int dbType, BasedataElement newElement) {
			// True only when the id was new; an existing id is still overwritten but reports
			// false. Hashtable rejects a null id with NullPointerException.
			return _tables[dbType].put(newElement.getId(), newElement) == null;
		}

		public boolean del(int dbType, String id) {
			return _tables[dbType].remove(id) != null;
		}

		public boolean update(int dbType, BasedataElement newValue) {
			// Stores the record even when the id was absent, yet returns true only if it replaced
			// one.
			return _tables[dbType].put(newValue.getId(), newValue) != null;
		}

		public BasedataElement get(int dbType, String id) {
			return (BasedataElement) _tables[dbType].get(id);
		}

		public BasedataElement[] getElements(int dbType) {
			BasedataElement[] bdes = new BasedataElement[_tables[dbType].size()];
			_tables[dbType].values().toArray(bdes);
			return bdes;
		}
	}

	public static void main(String[] args) {
		DataModule dm = new DataModule(new MemoryStore());
		dm.addListener(3, new DatabaseListener() {
			public void onUpdate(int dbType, int dbAct, BasedataElement bde) {
				System.out.println("onUpdate type " + dbType + " action " + dbAct + " id " + bde.getId());
			}

			public void onUpdate(int dbType, int dbAct, BasedataElement[] bdes) {
				System.out.print("onUpdate type " + dbType + " action " + dbAct + " ids");
				// The null check lets an INIT with no array print just its header.
				for (int i = 0; bdes != null && i < bdes.length; i++) {
					System.out.print(" " + bdes[i].getId());
				}
				System.out.println();
			}
		});
		System.out.println("add a: " + dm.add(3, new BasedataElement("a")));
		System.out.println("add b: " + dm.add(3, new BasedataElement("b")));
		System.out.println("update a: " + dm.update(3, new BasedataElement("a")));
		System.out.println("get b: " + dm.get(3, "b").getId());
		System.out.println("getElements: " + dm.getElements(3).length + " records");
		System.out.println("del a: " + dm.del(3, "a"));
		System.out.println("del z: " + dm.del(3, "z"));

		XmlNode root = new XmlNode("root");
		root.addProperties("version", "1");
		// addChildNode returns the node it was called on, so title and group both become children
		// of root, and the iron and tin items go under group.
		root.addChildNode(new XmlNode("title", "Metals")).addChildNode(new XmlNode("group")
				.addChildNode(new XmlNode("item", "iron")).addChildNode(new XmlNode("item", "tin")));
		root.findNode("group").addChildNode(new XmlNode("title", "Base"));
		System.out.println(root);
		System.out.println("findNode item: " + root.findNode("item").getText());
		System.out.println("getChildText title: " + root.getChildText("title"));
		System.out.println("getProperty version: " + root.getProperty("version"));
		System.out.println("popNode item: " + root.popNode("item").getText());
		// Only direct children count, as XmlNodeTest shows, so the title under group stays.
		System.out.println("removeChildNode title: " + root.removeChildNode("title"));
		System.out.println("getChildText gold: " + root.getChildText("gold"));
		System.out.println(root);
	}
}

/*
 * Contract for keyed add, delete, update and lookup of elements kept in separate stores chosen by
 * an int dbType.
 */
package renvenor.metal.ability;

import renvenor.metal.db.BasedataElement;

public interface DatabaseAbility {

	/**
	 * Action codes that DataModule hands to its listeners.
	 */
	public static final int INIT = 0;
	public static final int ADD = 1;
	public static final int DEL = 2;
	public static final int UPDATE = 3;

	public boolean add(int dbType, BasedataElement newElement);

	public boolean del(int dbType, String id);

	public boolean update(int dbType, BasedataElement newValue);

	public BasedataElement get(int dbType, String id);

	public BasedataElement[] getElements(int dbType);
}

/*
 * Wraps another DatabaseAbility with a cache and a listener list for each dbType. A change updates
 * the cache and notifies listeners before it is forwarded to the wrapped store. Reads try the
 * cache first and fill it from the wrapped store on a miss. dbType indexes fixed nine-slot arrays,
 * so it must be 0 to 8.
 */
package renvenor.metal.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import renvenor.metal.ability.DatabaseAbility;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;

public class DataModule implements DatabaseAbility {

	Vector _listener[];
	Hashtable _cache[];
	DatabaseAbility _dba;

	public DataModule(DatabaseAbility dba) {
		this._dba = dba;
		this._cache = new Hashtable[9];
		this._listener = new Vector[9];
		for (int i = 0; i < 9; i++) {
			_cache[i] = new Hashtable();
			_listener[i] = new Vector();
		}
	}

	/**
	 * The cache and listeners see the element before the wrapped store is called, so they keep it
	 * even if that call returns false.
	 */
	public boolean add(int dbType, BasedataElement newElement) {
		_cache[dbType].put(newElement.getId(), newElement);
		notifyDbListener(dbType, DatabaseAbility.ADD, newElement);
		return _dba.add(dbType, newElement);
	}

	/**
	 * An id missing from the cache returns false without consulting the wrapped store.
	 */
	public boolean del(int dbType, String id) {
		Object target = _cache[dbType].get(id);
		if (target != null) {
			_cache[dbType].remove(id);
			notifyDbListener(dbType, DatabaseAbility.DEL, (BasedataElement) target);
			return _dba.del(dbType, id);
		} else {
			return false;
		}
	}

	public boolean update(int dbType, BasedataElement newValue) {
		_cache[dbType].put(newValue.getId(), newValue);
		notifyDbListener(dbType, DatabaseAbility.UPDATE, newValue);
		return _dba.update(dbType, newValue);
	}

	public BasedataElement get(int dbType, String id) {
		BasedataElement target = (BasedataElement) _cache[dbType].get(id);
		if (target == null) {
			target = _dba.get(dbType, id);
			if (target != null) {
				_cache[dbType].put(id, target);
			}
		}
		return target;
	}

	/**
	 * Once any element of a type is cached, only cached elements are returned and the wrapped
	 * store is skipped. Otherwise the full list is fetched and cached by id.
	 */
	public BasedataElement[] getElements(int dbType) {
		BasedataElement[] bdes;
		if (_cache[dbType] != null && _cache[dbType].size() > 0) {
			Enumeration enu = _cache[dbType].elements();
			bdes = new BasedataElement[_cache[dbType].size()];
			int index = 0;
			while (enu.hasMoreElements() && index < bdes.length) {
				bdes[index++] = (BasedataElement) enu.nextElement();
			}
			return bdes;
		}
		bdes = _dba.getElements(dbType);
		if (bdes != null) {
			for (int i = 0; i < bdes.length; i++) {
				_cache[dbType].put(bdes[i].getId(), bdes[i]);
			}
		}
		return bdes;
	}

	/**
	 * Every registered listener, the new one included, receives INIT with the whole element array,
	 * which is null if the wrapped store returns null.
	 */
	public void addListener(int dbType, DatabaseListener dbl) {
		_listener[dbType].addElement(dbl);
		BasedataElement[] bdes = getElements(dbType);
		notifyDbListener(dbType, DatabaseAbility.INIT, bdes);
	}

	/**
	 * A null element is not broadcast.
	 */
	private void notifyDbListener(int dbType, int dbAct, BasedataElement bde) {
		if (bde == null) {
			return;
		} else if (_listener[dbType].size() > 0) {
			for (int i = 0; i < _listener[dbType].size(); i++) {
				((DatabaseListener) _listener[dbType].elementAt(i)).onUpdate(dbType, dbAct, bde);
			}
		}
	}

	private void notifyDbListener(int dbType, int dbAct, BasedataElement[] bdes) {
		if (_listener[dbType].size() > 0) {			
			for (int i = 0; i < _listener[dbType].size(); i++) {
				((DatabaseListener) _listener[dbType].elementAt(i)).onUpdate(dbType, dbAct, bdes);
			}
		}
	}
	
	
}

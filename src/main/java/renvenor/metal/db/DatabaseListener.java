package renvenor.metal.db;

/**
 * Told of each change to one record type; dbAct is one of DatabaseAbility.INIT, ADD, DEL or UPDATE.
 */
public interface DatabaseListener {

	public void onUpdate(int dbType, int dbAct, BasedataElement bde);

	/**
	 * INIT delivers the whole element array, which may be null.
	 */
	public void onUpdate(int dbType, int dbAct, BasedataElement[] bdes);
}

/**
	A BooleanValue is used by a sender and a receiver to pass
  a boolean value.
*/
public class BooleanValue{
	private boolean value;

	public BooleanValue(boolean v){
	  value=v;
	}
	/**
	 * Synchronized so a value set by one thread is seen by a thread calling getValue.
	 */
	public synchronized void setValue(boolean v) {
	  value = v;
	}
	public synchronized boolean getValue() {
	  return value;
	}
}

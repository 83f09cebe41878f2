/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package cn.com.peltetix.wejoy.exception;

public class XXAdressMalformedException extends Exception {
	private static final long serialVersionUID = 1L;

	public XXAdressMalformedException(String msg) {
		super(msg);
	}
}

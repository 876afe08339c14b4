/*
 * Checked exception thrown in this package, for example when installing the trust manager fails;
 * it carries a message and a cause.
 */
package lanvarex.ldap;

@SuppressWarnings("serial")
public class XLdap 
extends Exception {

	public XLdap() { }

	public XLdap(String msg) {
		super(msg);
	}

	public XLdap(String msg, Throwable cause) {
		super(msg, cause);
	}

}

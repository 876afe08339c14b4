/*
 * Appends one line of the form name = "value" to a StringBuilder, and writes an unquoted null when
 * the value is null.
 */
package lanvarex.ldap;

class Utils {

    private Utils() { }

    static void addAttrib(StringBuilder ret, String name, String value) {
        ret.append(name);
        ret.append(" = ");
        if (value != null) {
            ret.append("\"");
            ret.append(value);
            ret.append("\"");
        } else {
            ret.append("null");
        }
        ret.append("\n");
    }

}

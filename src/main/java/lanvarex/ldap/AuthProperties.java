/*
 * Holds the authentication settings: the server list and whether certificate validation is turned
 * off, which defaults to false. Setters return this for chaining, while the getters are
 * package-private.
 */
package lanvarex.ldap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuthProperties {
  public AuthProperties() {
    setDefaultValues();
  }

  public AuthProperties addServer(ServerProperties server) {
    // Stores a clone, so later setter calls on the caller's object are not seen here.
    _serverProp.add(server.createClone());
    return this;
  }

  public AuthProperties setDisableCertValidation(boolean flag) {
    _disableCertValidation = flag;
    return this;
  }

  List<ServerProperties> getServers() {
    return Collections.unmodifiableList(_serverProp);
  }

  boolean isDisableCertValidation() {
    return _disableCertValidation;
  }

  private void setDefaultValues() {
    _disableCertValidation = false;
  }

  private final List<ServerProperties> _serverProp = new ArrayList<>();

  private boolean _disableCertValidation;
}

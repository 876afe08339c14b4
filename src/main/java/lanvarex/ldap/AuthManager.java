/*
 * Authenticates a user name and password against the configured LDAP servers and, on the first
 * success, returns a session bound to that server. initialize must supply the properties before
 * the first authenticate call. The server list is then built lazily, once, under the object's
 * lock, from the properties present at that moment, and reused by every later call.
 */
package lanvarex.ldap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthManager {
  @Autowired
  public AuthManager() {
  }

  public Optional<LdapSession> authenticate(String user, String password)
      throws IOException, XLdap {
    // Servers are tried in configured order, and a server that rejects the user falls through to
    // the next; if no server accepts, the result is Optional.empty().
    for (Server server : getLdapServers()) {
      LdapAccess ldap = server.getLdapAccess(user, password);

      Optional<LdapUser> auth = ldap.authenticate(user, password);
      if (auth.isPresent()) {
        LdapSession session = new LdapSession(ldap, auth.get());
        return Optional.of(session);
      }
    }
    return Optional.empty();
  }

  public void initialize(AuthProperties prop) {
    _authProp = prop;
  }

  private synchronized List<Server> getLdapServers() throws IOException, XLdap {
    if (_servers == null) {
      _servers = new ArrayList<>();

      boolean disableCertValidation = _authProp.isDisableCertValidation();
      if (disableCertValidation) {
        TrustManager.trustSelfSignedSSL();
      }

      List<ServerProperties> props = _authProp.getServers();
      for (ServerProperties prop : props) {
        Server serv = new Server(prop);
        _servers.add(serv);
      }
    }
    return Collections.unmodifiableList(_servers);
  }

  private AuthProperties _authProp;

  private List<Server> _servers = null;
}

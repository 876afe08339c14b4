package lanvarex.ldap;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

/**
 * An LDAP session. Access after a user has been authenticated against the LDAP
 * server.
 */
public class LdapSession {

  /**
   * Initializes a new session.
   * 
   * @param access
   * @param user
   */
  LdapSession(LdapAccess access, LdapUser user) {
    _access = access;
    _user = user;
  }

  /**
   * Get all groups defined on the LDAP server.
   * 
   * @return
   * @throws IOException
   * @throws XLdap
   */
  public List<LdapGroup> getAllGroups() throws IOException, XLdap {
    return _access.getAllGroups();
  }

  /**
   * Gets all the LDAP users registered on the LDAP server.
   * 
   * @return
   * @throws IOException
   * @throws XLdap
   */
  public List<LdapUser> getAllUsers() throws IOException, XLdap {
    return _access.getAllUsers();
  }

  /**
   * Gets the logged in user.
   * 
   * @return
   */
  public LdapUser getUser() {
    return _user;
  }

  /**
   * Gets whether this object handles LDAP group data. If true then assume that
   * group data available. If false then assume group data not available.
   * 
   * @return
   */
  public boolean isHandleGroups() {
    return _access.isHandleGroups();
  }

  public Optional<LdapUser> lookup(String userId)
      throws XLdap, IOException {
    return _access.lookup(userId);
  }

  private final LdapAccess _access;
  private final LdapUser _user;
}

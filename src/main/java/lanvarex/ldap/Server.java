/*
 * Turns one server's properties into LdapAccess objects, each built on a fresh LdapContextSource
 * and LdapTemplate. The properties are cloned at construction, so changes the caller makes
 * afterwards don't reach accesses created later.
 */
package lanvarex.ldap;

import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;

/**
 * LDAP server object.
 */
public class Server {
  /**
   * Initializes a new server.
   * 
   * @param properties
   */
  Server(ServerProperties properties) {
    _properties = properties.createClone();
  }

  public LdapAccess getLdapAccess() {
    LdapContextSource contextSource = new LdapContextSource();
    contextSource.setUrl(_properties.getUrl());

    String adminDN = _properties.getAdminDN();
    // Admin credentials are set only when an admin DN exists; otherwise the context source keeps
    // its defaults.
    if (adminDN != null) {
      contextSource.setUserDn(adminDN);
      contextSource.setPassword(_properties.getAdminPasswd());
    }

    // Completes the context source's setup; it must run after the URL and credentials are set and
    // before the template uses it.
    contextSource.afterPropertiesSet();

    LdapTemplate template = new LdapTemplate(contextSource);
    return new LdapAccess(template, _properties);
  }

  public LdapAccess getLdapAccess(String user, String password) {
    LdapContextSource contextSource = new LdapContextSource();
    contextSource.setUrl(_properties.getUrl());

    String adminDN = _properties.getAdminDN();

    String ldapUser;
    String ldapPasswd;

    /**
     * If an admin account is specified, use that account for the LDAP session.
     * Otherwise, use the user name that was used to log on.
     */
    if (adminDN != null && !adminDN.isBlank()) {
      ldapUser = adminDN;
      ldapPasswd = _properties.getAdminPasswd();
    } else {
      String domain = _properties.getUserDomain();
      if (domain != null && !domain.isBlank()) {
        ldapUser = user + domain;
        ldapPasswd = password;
      } else {
        ldapUser = user;
        ldapPasswd = password;
      }
    }

    if (ldapUser != null) {
      contextSource.setUserDn(ldapUser);
      contextSource.setPassword(ldapPasswd);
    }
    // Referrals returned by the server are followed rather than reported.
    contextSource.setReferral("follow");

    contextSource.afterPropertiesSet();

    LdapTemplate template = new LdapTemplate(contextSource);
    return new LdapAccess(template, _properties);
  }

  private final ServerProperties _properties;
}

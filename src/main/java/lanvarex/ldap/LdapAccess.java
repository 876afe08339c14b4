/*
 * Runs LDAP operations for one configured server through a Spring LdapTemplate: binding a user to
 * check a password, looking users up by id, and listing users, logins and groups. Searches walk
 * the user or group base DNs from the server properties in order. Results come from the inner
 * context mappers, which run the configured attribute mapping and then add the entry's DN.
 */
package lanvarex.ldap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.ContextMapper;
import org.springframework.ldap.core.DirContextAdapter;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.query.LdapQuery;
import org.springframework.ldap.query.LdapQueryBuilder;
import org.springframework.ldap.query.SearchScope;
import org.springframework.ldap.support.LdapUtils;

import lanvarex.lib.log.Log;

/**
 * LDAP access object. Provides access to the LDAP server.
 */
public class LdapAccess {

  /**
   * Creates a new access object.
   * 
   * @param context
   * @param serverProp
   */
  LdapAccess(LdapTemplate context, ServerProperties serverProp) {
    _ldapTemplate = context;
    _server = serverProp;
  }

  /**
   * Authenticates a user on the LDAP server.
   * 
   * @param user
   *          User id string.
   * @param password
   *          Password string.
   * @return
   * @throws XLdap
   */
  public Optional<LdapUser> authenticate(String user, String password)
      throws XLdap {
    // A bind with an empty password is an unauthenticated bind, which servers may accept.
    if (password == null || password.isEmpty()) {
      return Optional.empty();
    }

    // This filter is used only for the follow-up search that loads the user's attributes after a
    // bind succeeds; the bind itself uses the query built below.
    AndFilter filter = new AndFilter();

    String uidMapping = _server.getUserMapping().getUid();
    filter.and(new EqualsFilter(uidMapping, user));

    LdapUser authUser = null;
    MapperUser mapper = new MapperUser(_server.getUserMapping());

    String userClass = _server.getUserClass();

    // Each user base DN is tried in order, and the first base where the bind succeeds decides the
    // result; if none succeeds, authUser stays null and the result is empty.
    for (String base : _server.getUserDN()) {
      LdapQuery query = LdapQueryBuilder.query()
          .base(base)
          .searchScope(SearchScope.SUBTREE)
          .where("objectclass").is(userClass)
          .and(uidMapping).is(user);

      boolean auth = false;
      try {
        // Finds the entry matching the object class and uid under this base, then binds as it with
        // the password; any failure, including no match or a wrong password, is logged and the
        // next base is tried.
        _ldapTemplate.authenticate(query, password);
        auth = true;
      }
      catch (Exception ex) {
        Log.error("authenticate", ex);
      }

      if (!auth) {
        continue;
      }

      List<LdapUser> ret =
          _ldapTemplate.search(base, filter.encode(), mapper);
      // The bind showed the entry exists, so anything other than exactly one hit under the
      // uid-only filter aborts with XLdap rather than picking one.
      if (ret.size() != 1) {
        throw new XLdap("Authenticated user not found in LDAP (impossible?)");
      }

      authUser = ret.get(0);
      break;
    }

    return Optional.ofNullable(authUser);
  }

  public List<LdapGroup> getAllGroups() {
    List<LdapGroup> ret = new ArrayList<>();

    MapperGroup mapper = new MapperGroup(_server.getGroupMapping());

    AndFilter andFilter = new AndFilter();
    // Groups are selected by object class only, which defaults to groupOfUniqueNames in
    // ServerProperties.
    andFilter.and(new EqualsFilter("objectClass", _server.getGroupClass()));

    List<String> groupDN = _server.getGroupDN();
    if (groupDN != null) {
      for (String root : groupDN) {
        List<LdapGroup> groups = _ldapTemplate.search(root,
            andFilter.encode(),
            SearchControls.SUBTREE_SCOPE,
            mapper);
        ret.addAll(groups);
      }
    }

    return ret;
  }

  /**
   * Gets all user logins from the LDAP server.
   * 
   * @return
   */
  public List<String> getAllUserLogins() {
    List<String> ret = new ArrayList<>();

    String uid = _server.getUserMapping().getUid();
    String userClass = _server.getUserClass();

    List<String> userDN = _server.getUserDN();
    if (userDN != null) {
      userDN.forEach(dn -> {
        List<String> usrs = _ldapTemplate.search(dn,
            "(&" + getAttrib("objectClass", userClass) + getAttrib(uid, "*") + ")",
            (Attributes attrs) -> {
              // Takes only the first value of the uid attribute and casts it to String.
              return (String) attrs.get(uid).get();
            });

        ret.addAll(usrs);
      });
    }

    return ret;
  }

  /**
   * Gets all users from the LDAP server.
   * 
   * @return
   */
  public List<LdapUser> getAllUsers() {
    List<LdapUser> ret = new ArrayList<>();

    MapperUser mapper = new MapperUser(_server.getUserMapping());

    AndFilter andFilter = new AndFilter();
    andFilter.and(new EqualsFilter("objectClass", _server.getUserClass()));
    for (String root : _server.getUserDN()) {
      List<LdapUser> users = _ldapTemplate.search(root,
          andFilter.encode(),
          SearchControls.SUBTREE_SCOPE,
          mapper);
      ret.addAll(users);
    }

    return ret;
  }

  public LdapGroup getGroup(String dn) {
    MapperGroup mapper = new MapperGroup(_server.getGroupMapping());

    // Parses the DN string into a Name so that lookup reads exactly that entry without a search.
    Name name = LdapUtils.newLdapName(dn);
    LdapGroup group = _ldapTemplate.lookup(name, mapper);

    return group;
  }

  public boolean isHandleGroups() {
    List<String> gdn = _server.getGroupDN();
    boolean ret = false;

    // Must be at least 1 group DN.
    if (gdn != null) {
      for (String dn : gdn) {
        // Blank entries don't count, so a list holding only empty strings still reports false.
        if (dn != null && !dn.isBlank()) {
          ret = true;
          break;
        }
      }
    }

    return ret;
  }

  public Optional<LdapUser> lookup(String userId)
      throws XLdap {
    AndFilter filter = new AndFilter();

    String uidMapping = _server.getUserMapping().getUid();
    filter.and(new EqualsFilter(uidMapping, userId));

    LdapUser foundUser = null;
    MapperUser mapper = new MapperUser(_server.getUserMapping());

    String userClass = _server.getUserClass();

    // Unlike authenticate, no bind happens here: the first base with at least one match wins, and
    // only its first entry is returned.
    for (String base : _server.getUserDN()) {
      LdapQuery query = LdapQueryBuilder.query()
          .base(base)
          .searchScope(SearchScope.SUBTREE)
          .where("objectclass").is(userClass)
          .and(uidMapping).is(userId);

      List<LdapUser> ret = _ldapTemplate.search(query, mapper);
      if (!ret.isEmpty()) {
        foundUser = ret.get(0);
        break;
      }
    }

    return Optional.ofNullable(foundUser);
  }

  /**
   * Wraps key and value in parentheses as one LDAP filter term, so objectClass and person give
   * (objectClass=person); the value is inserted as given.
   */
  private String getAttrib(String key, String value) {
    StringBuilder ret = new StringBuilder();

    ret.append("(");
    ret.append(key);
    ret.append("=");
    ret.append(value);
    ret.append(")");

    return ret.toString();
  }

  /**
   * Adapts the group attribute mapper to a context mapper so that the DN, which isn't among the
   * attributes, can be set on the result. A context of any other type, or null, is logged and
   * mapped to null.
   */
  private class MapperGroup implements ContextMapper<LdapGroup> {
    MapperGroup(AttributesMapper<LdapGroup> attribMapper) {
      _attribMapper = attribMapper;
    }

    @Override
    public LdapGroup mapFromContext(Object ctx) throws NamingException {
      if (ctx instanceof DirContextAdapter) {
        DirContextAdapter adapt = (DirContextAdapter) ctx;

        Name dn = adapt.getDn();

        LdapGroup group = _attribMapper.mapFromAttributes(adapt.getAttributes());
        group.setDn(dn.toString());

        return group;
      } else if (ctx != null) {
        Log.error("Unknown context: " + ctx.getClass().toString());
      } else {
        Log.error("Null context");
      }

      return null;
    }

    private final AttributesMapper<LdapGroup> _attribMapper;
  }

  /**
   * Works for users the same way MapperGroup works for groups: it maps the attributes first and
   * then adds the DN from the adapter.
   */
  private class MapperUser implements ContextMapper<LdapUser> {
    MapperUser(AttributesMapper<LdapUser> attribMapper) {
      _attribMapper = attribMapper;
    }

    @Override
    public LdapUser mapFromContext(Object ctx) throws NamingException {
      if (ctx instanceof DirContextAdapter) {
        DirContextAdapter adapt = (DirContextAdapter) ctx;

        Name dn = adapt.getDn();

        LdapUser user = _attribMapper.mapFromAttributes(adapt.getAttributes());
        user.setDn(dn.toString());

        return user;
      } else if (ctx != null) {
        Log.error("Unknown context: " + ctx.getClass().toString());
      } else {
        Log.error("Null context");
      }

      return null;
    }

    private final AttributesMapper<LdapUser> _attribMapper;
  }

  private final ServerProperties _server;

  private final LdapTemplate _ldapTemplate;
}

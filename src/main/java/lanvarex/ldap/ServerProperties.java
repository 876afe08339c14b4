package lanvarex.ldap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * LDAP server properties.
 */
public class ServerProperties {
  public ServerProperties() {
    setDefaultValues();
  }

  /**
   * Gets the distinguished name of the admin user.
   * 
   * @return
   */
  public String getAdminDN() {
    return _adminDN;
  }

  /**
   * Gets the admin user password.
   * 
   * @return
   */
  public String getAdminPasswd() {
    return _adminPasswd;
  }

  /**
   * Gets the LDAP class of a group.
   * 
   * @return
   */
  public String getGroupClass() {
    return _groupClass;
  }

  /**
   * Gets an array of group distinguished names.
   * 
   * @return
   */
  public List<String> getGroupDN() {
    if (_groupDN != null) {
      return Collections.unmodifiableList(_groupDN);
    } else {
      return null;
    }
  }

  /**
   * Gets the group attribute mapping object.
   * 
   * @return
   */
  public GroupMapping getGroupMapping() {
    return _groupMapping;
  }

  /**
   * Gets the LDAP URL used to login to the LDAP server.
   * 
   * @return
   */
  public String getUrl() {
    return _url;
  }

  /**
   * Gets the LDAP class for a user.
   * 
   * @return
   */
  public String getUserClass() {
    return _userClass;
  }

  /**
   * Gets an array of search domains for users.
   * 
   * @return
   */
  public List<String> getUserDN() {
    if (_userDN != null) {
      return Collections.unmodifiableList(_userDN);
    } else {
      return null;
    }
  }

  /**
   * Gets the user domain to append to the user name to create a user domain
   * login, e.g., "@mydomain.example"
   * 
   * @return
   */
  public String getUserDomain() {
    return _userDomain;
  }

  /**
   * Gets the LDAP user attribute mapping object.
   * 
   * @return
   */
  public UserMapping getUserMapping() {
    return _userMapping;
  }

  /**
   * Sets the distinguished name of the admin user.
   * 
   * @param dn
   * @return
   */
  public ServerProperties setAdminDN(String dn) {
    _adminDN = dn;
    return this;
  }

  /**
   * Sets the admin user password.
   * 
   * @param password
   * @return
   */
  public ServerProperties setAdminPassword(String password) {
    _adminPasswd = password;
    return this;
  }

  /**
   * Sets the LDAP class of a group.
   * 
   * @param groupClass
   * @return
   */
  public ServerProperties setGroupClass(String groupClass) {
    _groupClass = groupClass;
    return this;
  }

  /**
   * Sets the array of group distinguished names.
   * 
   * @param groupDN
   * @return
   */
  public ServerProperties setGroupDN(String[] groupDN) {
    _groupDN = Arrays.asList(groupDN);
    return this;
  }

  /**
   * Sets the array of group distinguished names.
   * 
   * @param groupDN
   * @return
   */
  public ServerProperties setGroupDN(List<String> groupDN) {
    _groupDN = new ArrayList<>(groupDN);
    return this;
  }

  /**
   * Sets the group attribute mapping object.
   * 
   * @param mapping
   * @return
   */
  public ServerProperties setGroupMapping(GroupMappingProperties mapping) {
    _groupMapping = new GroupMapping(mapping);
    return this;
  }

  /**
   * Sets the LDAP URL used to login to the LDAP server.
   * 
   * @param url
   * @return
   */
  public ServerProperties setUrl(String url) {
    _url = url;
    return this;
  }

  /**
   * Sets the LDAP class for a user.
   * 
   * @param userClass
   * @return
   */
  public ServerProperties setUserClass(String userClass) {
    _userClass = userClass;
    return this;
  }

  /**
   * Sets the array of search domains for users.
   * 
   * @param userDN
   * @return
   */
  public ServerProperties setUserDN(List<String> userDN) {
    _userDN = new ArrayList<>(userDN);
    return this;
  }

  /**
   * Sets the array of search domains for users.
   * 
   * @param userDN
   * @return
   */
  public ServerProperties setUserDN(String[] userDN) {
    _userDN = Arrays.asList(userDN);
    return this;
  }

  /**
   * Sets the user domain to append to the user name to create a user domain
   * login, e.g., "@mydomain.example"
   * 
   * @param userDomain
   */
  public void setUserDomain(String userDomain) {
    _userDomain = userDomain;
  }

  /**
   * Sets the LDAP user attribute mapping object.
   * 
   * @param mapping
   * @return
   */
  public ServerProperties setUserMapping(UserMappingProperties mapping) {
    _userMapping = new UserMapping(mapping);
    return this;
  }

  /**
   * Creates a clone copy of this object.
   * 
   * @return
   */
  ServerProperties createClone() {
    ServerProperties ret = new ServerProperties();

    ret._adminDN = _adminDN;
    ret._adminPasswd = _adminPasswd;

    ret._groupClass = _groupClass;

    if (_groupDN != null) {
      ret._groupDN = new ArrayList<>(_groupDN);
    }

    ret._groupMapping = _groupMapping;

    ret._url = _url;

    ret._userClass = _userClass;

    if (_userDN != null) {
      ret._userDN = new ArrayList<>(_userDN);
    }

    ret._userMapping = _userMapping;

    ret._userDomain = _userDomain;

    return ret;
  }

  /**
   * Initializes the object with default values.
   */
  private void setDefaultValues() {
    _groupClass = "groupOfUniqueNames";
    _groupMapping = new GroupMapping(new GroupMappingProperties());

    _url = "ldap://localhost:389";

    _userClass = "person";
    _userMapping = new UserMapping(new UserMappingProperties());
  }

  private String _adminDN;
  private String _adminPasswd;

  private String _groupClass;
  private List<String> _groupDN;
  private GroupMapping _groupMapping;

  private String _url;

  private String _userClass;
  private List<String> _userDN;
  private String _userDomain;
  private UserMapping _userMapping;
}

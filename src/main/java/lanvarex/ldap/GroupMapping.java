package lanvarex.ldap;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.springframework.ldap.core.AttributesMapper;

/**
 * LDAP group mapping object.
 */
public class GroupMapping implements AttributesMapper<LdapGroup> {
  /**
   * Creates a new mapping object.
   * 
   * @param mapping
   */
  GroupMapping(GroupMappingProperties mapping) {
    _mapping = mapping.createClone();
  }

  /**
   * Maps attributes to a LDAP object.
   * 
   * @param attributes
   * @return
   */
  public LdapGroup mapFromAttributes(Attributes attributes)
      throws NamingException {
    LdapGroup group = new LdapGroup();

    String descr = getAttribute(attributes, _mapping.getDescription());
    group.setDescription(descr);

    String gid = getAttribute(attributes, _mapping.getGid());
    group.setGid(gid);

    List<String> members = getAttributeList(attributes, _mapping.getMember());
    group.setMembers(members.toArray(new String[members.size()]));

    return group;
  }

  /**
   * Returns a string representation of this object.
   * 
   * @return
   */
  public String toString() {
    StringBuilder ret = new StringBuilder();

    ret.append(getMapping("description", _mapping.getDescription()));
    ret.append(getMapping("member", _mapping.getMember()));
    ret.append(getMapping("gid", _mapping.getGid()));

    return ret.toString();
  }

  /**
   * Gets an attribute value.
   * 
   * @param attributes
   * @param key
   * @return
   * 
   * @throws NamingException
   */
  private String getAttribute(Attributes attributes, String key)
      throws NamingException {
    String value = null;
    if (key != null && !key.isBlank()) {
      Attribute attrib = attributes.get(key);
      if (attrib != null) {
        value = attrib.get().toString();
      }
    }

    return value;
  }

  /**
   * Gets a multi-value attribute value.
   * 
   * @param attributes
   * @param key
   * @return
   * 
   * @throws NamingException
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private List<String> getAttributeList(Attributes attributes, String key)
      throws NamingException {
    List<String> value = new ArrayList<>();

    if (key != null) {
      Attribute attrib = attributes.get(key);
      if (attrib != null) {
        NamingEnumeration ne = attrib.getAll();

        while (ne.hasMore()) {
          Object val = ne.next();
          value.add(val.toString());
        }
      }
    }

    return value;
  }

  /**
   * Gets a mapping line for this object.
   * 
   * @param name
   * @param to
   * @return
   */
  private String getMapping(String name, String to) {
    if (to == null) {
      return name + " => (no mapping)\n";
    } else {
      return name + " => " + to + "\n";
    }
  }

  private final GroupMappingProperties _mapping;
}

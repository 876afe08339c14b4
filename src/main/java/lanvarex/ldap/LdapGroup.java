/*
 * Plain holder for one LDAP group: description, DN, group id and member values. The group mappers
 * fill it through package-private setters, and callers read it through the public getters.
 */
package lanvarex.ldap;

public class LdapGroup {
  public String getDescription() {
    return description;
  }

  public String getDn() {
    return dn;
  }

  public String getGid() {
    return gid;
  }

  public String[] getMembers() {
    return members;
  }

  /**
   * Uses an exact, case-sensitive string match against each member value. A group with no member
   * array never matches, and dn must not be null once members are set.
   */
  public boolean hasMember(String dn) {
    if (members != null) {
      for (String mem : members) {
        if (dn.equals(mem)) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public String toString() {
    StringBuilder ret = new StringBuilder();

    Utils.addAttrib(ret, "dn", dn);
    Utils.addAttrib(ret, "gid", gid);
    Utils.addAttrib(ret, "description", description);
    if (members != null) {
      for (String m : members) {
        Utils.addAttrib(ret, "member", m);
      }
    }

    return ret.toString();
  }

  void setDescription(String description) {
    this.description = description;
  }

  void setDn(String dn) {
    this.dn = dn;
  }

  void setGid(String gid) {
    this.gid = gid;
  }

  void setMembers(String[] members) {
    this.members = members;
  }

  private String description;
  private String dn;
  private String gid;
  private String[] members;
}

package lanvarex.ldap;

/**
 * LDAP Group mapping object.
 */
public class GroupMappingProperties {
  /**
   * Creates a new mapping object.
   */
  public GroupMappingProperties() {
    setDefaultValues();
  }

  /**
   * Gets the field mapping to the description value.
   * 
   * @return
   */
  public String getDescription() {
    return _description;
  }

  /**
   * Gets the field mapping to the group name.
   * 
   * @return
   */
  public String getGid() {
    return _gid;
  }

  /**
   * Gets the field mapping for the group member list.
   * 
   * @return
   */
  public String getMember() {
    return _member;
  }

  /**
   * Sets the field mapping to the description value.
   * 
   * @param value
   * @return
   */
  public GroupMappingProperties setDescription(String value) {
    _description = value;
    return this;
  }

  /**
   * Sets the field mapping to the group name.
   * 
   * @param value
   * @return
   */
  public GroupMappingProperties setGid(String value) {
    _gid = value;
    return this;
  }

  /**
   * Sets the field mapping for the group member list.
   * 
   * @param value
   * @return
   */
  public GroupMappingProperties setMember(String value) {
    _member = value;
    return this;
  }

  /**
   * Creates a clone copy.
   * 
   * @return
   */
  GroupMappingProperties createClone() {
    GroupMappingProperties ret = new GroupMappingProperties();
    ret._description = _description;
    ret._gid = _gid;
    ret._member = _member;

    return ret;
  }

  /**
   * Initializes the object with default values.
   */
  private void setDefaultValues() {
    _description = "description";
    _gid = "cn";
    _member = "uniqueMember";
  }

  private String _description;
  private String _gid;
  private String _member;
}

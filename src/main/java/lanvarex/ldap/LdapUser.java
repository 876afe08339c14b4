/*
 * Plain holder for one LDAP user's directory data, such as names, contact details, organisation
 * and uid. Setters are package-private, so only code in this package, such as the user mapper,
 * fills the fields; callers outside the package read them through the getters.
 */
package lanvarex.ldap;

/**
 * This object stores LDAP user information.
 */
public class LdapUser {

  public String getDescription() {
    return description;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getDn() {
    return dn;
  }

  public String getEmail() {
    return email;
  }

  public String getEmployeeNumber() {
    return employeeNumber;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getInitials() {
    return initials;
  }

  public String getLastName() {
    return lastName;
  }

  public String getOrganization() {
    return organization;
  }

  /**
   * Returns the work phone; the mobile number comes from getPhoneMobile.
   */
  public String getPhone() {
    return phoneWork;
  }

  public String getPhoneMobile() {
    return phoneMobile;
  }

  public String getTitle() {
    return title;
  }

  public String getUid() {
    return uid;
  }

  /**
   * Return a string representation of this object.
   */
  public String toString() {
    // Writes every field through Utils.addAttrib in a fixed order: DN first, then the remaining
    // fields alphabetically by label, so phoneMobile comes before phoneWork.
    StringBuilder ret = new StringBuilder();

    Utils.addAttrib(ret, "dn", dn);
    Utils.addAttrib(ret, "description", description);
    Utils.addAttrib(ret, "displayName", displayName);
    Utils.addAttrib(ret, "email", email);
    Utils.addAttrib(ret, "employeeNumber", employeeNumber);
    Utils.addAttrib(ret, "firstName", firstName);
    Utils.addAttrib(ret, "initials", initials);
    Utils.addAttrib(ret, "lastName", lastName);
    Utils.addAttrib(ret, "organization", organization);
    Utils.addAttrib(ret, "phoneMobile", phoneMobile);
    Utils.addAttrib(ret, "phoneWork", phoneWork);
    Utils.addAttrib(ret, "title", title);
    Utils.addAttrib(ret, "uid", uid);

    return ret.toString();
  }

  void setDescription(String description) {
    this.description = description;
  }

  void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * The user mapper sets this from the entry's name after the attribute mapping has run.
   */
  void setDn(String dn) {
    this.dn = dn;
  }

  void setEmail(String email) {
    this.email = email;
  }

  void setEmployeeNumber(String employeeNumber) {
    this.employeeNumber = employeeNumber;
  }

  void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  void setInitials(String initials) {
    this.initials = initials;
  }

  void setLastName(String lastName) {
    this.lastName = lastName;
  }

  void setOrganization(String organization) {
    this.organization = organization;
  }

  void setPhoneMobile(String phoneMobile) {
    this.phoneMobile = phoneMobile;
  }

  void setPhoneWork(String phoneWork) {
    this.phoneWork = phoneWork;
  }

  void setTitle(String title) {
    this.title = title;
  }

  void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * Every field starts null and stays null unless its setter is called.
   */
  private String description;
  private String displayName;
  private String dn;
  private String email;
  private String employeeNumber;
  private String firstName;
  private String initials;
  private String lastName;
  private String organization;
  private String phoneMobile;
  private String phoneWork;
  private String title;
  private String uid;
}

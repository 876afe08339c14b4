/*
 * Holds the LDAP attribute name to read for each of twelve user fields, starting from common
 * defaults. Callers adjust the names through setters, most of which return this so calls can be
 * chained. UserMapping takes a copy through createClone and checks isValid. A null name leaves
 * that field unmapped. A blank name is stored as given, but UserMapping skips it when reading.
 */
package lanvarex.ldap;

public class UserMappingProperties {

    //// 
    //// Constructor
    ////
    
    public UserMappingProperties() {
        // Defaults are set first so any field the caller never sets still maps to a standard
        // attribute name.
        setDefaultValues();
    }


    //// 
    //// Public methods
    ////

    public String getDescription() {
        return _description;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getEmail() {
        return _email;
    }

    public String getEmployeeNumber() {
        return _employeeNumber;
    }

    public String getFirstName() {
        return _firstName;
    }
    
    public String getInitials() {
        return _initials;
    }

    public String getLastName() {
        return _lastName;
    }

    public String getOrganization() {
        return _organization;
    }

    public String getPhoneMobile() {
        return _phoneMobile;
    }

    public String getPhoneWork() {
        return _phoneWork;
    }

    public String getTitle() {
        return _title;
    }

    public String getUid() {
        return _uid;
    }

    /**
     * Setters accept null, which makes UserMapping produce null for that field and toString show
     * "(no mapping)".
     */
    public UserMappingProperties setDescription(String descr) {
        _description = descr;
        return this;
    }

    public UserMappingProperties setDisplayName(String value) {
        _displayName = value;
        return this;
    }

    public UserMappingProperties setEMail(String value) {
        _email = value;
        return this;
    }

    public UserMappingProperties setEmployeeNumber(String value) {
        _employeeNumber = value;
        return this;
    }

    public UserMappingProperties setFirstName(String value) {
        _firstName = value;
        return this;
    }
    
    public UserMappingProperties setInitials(String value) {
        _initials = value;
        return this;
    }

    public UserMappingProperties setLastName(String value) {
        _lastName = value;
        return this;
    }

    public UserMappingProperties setOrganization(String value) {
        _organization = value;
        return this;
    }

    public UserMappingProperties setPhoneMobile(String value) {
        _phoneMobile = value;
        return this;
    }

    public UserMappingProperties setPhoneWork(String value) {
        _phoneWork = value;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a chain and needs its own
     * statement.
     */
    public void setTitle(String title) {
        _title = title;
    }

    public UserMappingProperties setUid(String value) {
        _uid = value;
        return this;
    }


    //// 
    //// Non-public methods
    ////

    UserMappingProperties createClone() {
        // The constructor fills in defaults, and then all twelve fields are overwritten, so the
        // copy matches the source field for field.
        UserMappingProperties ret = new UserMappingProperties();
        ret._description = _description;
        ret._displayName = _displayName;
        ret._email = _email;
        ret._employeeNumber = _employeeNumber;
        ret._firstName = _firstName;
        ret._initials = _initials;
        ret._lastName = _lastName;
        ret._organization = _organization;
        ret._phoneWork = _phoneWork;
        ret._phoneMobile = _phoneMobile;
        ret._title = _title;
        ret._uid = _uid;
        return ret;
    }

    boolean isValid() {
        // Only null counts as missing. For example, setUid("") still passes, yet UserMapping would
        // then yield a null uid because blank keys are skipped.
        return (_uid != null && _email != null);
    }


    //// 
    //// Implementation
    ////

    private String _description;
    private String _displayName;
    private String _email;
    private String _employeeNumber;
    private String _firstName;
    private String _initials;
    private String _lastName;
    private String _organization;
    private String _phoneMobile;
    private String _phoneWork;
    private String _title;
    private String _uid;

    private void setDefaultValues() {
        _description = "description";
        _displayName = "displayName";
        _email = "mail";
        _employeeNumber = "employeeNumber";
        _firstName = "givenName";
        _initials = "initials";
        _lastName = "sn";
        _organization = "o";
        // An empty name means no mobile phone attribute is read by default.
        _phoneMobile = "";
        _phoneWork = "phone";
        _title = "title";
        _uid = "uid";
    }
    
}

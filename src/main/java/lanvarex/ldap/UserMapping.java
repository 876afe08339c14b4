/*
 * Turns a directory entry's attributes into an LdapUser for Spring LDAP searches. The mapper takes
 * a private copy of UserMappingProperties, which gives the LDAP attribute name to read for each
 * user field. Changing the caller's properties object after construction therefore has no effect
 * here. mapFromAttributes looks up each configured name and copies the first value into the
 * matching setter, leaving the field null when there is nothing to read.
 */
package lanvarex.ldap;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.springframework.ldap.core.AttributesMapper;

public class UserMapping
implements AttributesMapper<LdapUser> {

    //// 
    //// Constructor
    ////

    UserMapping(UserMappingProperties mapping) {
        // createClone copies all twelve attribute names into a new object, so this mapper keeps
        // the names it had at construction time.
        _mapping = mapping.createClone();
    }


    //// 
    //// Public methods
    ////

    public String getDescription() {
        return _mapping.getDescription();
    }

    public String getDisplayName() {
        return _mapping.getDisplayName();
    }

    public String getEmail() {
        return _mapping.getEmail();
    }

    public String getEmployeeNumber() {
        return _mapping.getEmployeeNumber();
    }

    public String getFirstName() {
        return _mapping.getFirstName();
    }

    public String getLastName() {
        return _mapping.getLastName();
    }

    public String getUid() {
        return _mapping.getUid();
    }

    /**
     * Validity means the uid and email attribute names are non-null; the defaults pass this check.
     */
    public boolean isValid() {
        return _mapping.isValid();
    }

    @Override
    public LdapUser mapFromAttributes(Attributes attributes) 
    throws NamingException {
        // Each user field is null when its mapping name is null or blank or the entry lacks that
        // attribute. With the defaults, phoneMobile maps to "" and so stays null.
        LdapUser user = new LdapUser();
        
        // description
        String descr = getAttribute(attributes, _mapping.getDescription());
        user.setDescription(descr);

        // displayName
        String dispName = getAttribute(attributes, _mapping.getDisplayName());
        user.setDisplayName(dispName);

        // e-mail
        String email = getAttribute(attributes, _mapping.getEmail());
        user.setEmail(email);

        // employeeNumber
        String empNum = getAttribute(attributes, _mapping.getEmployeeNumber());
        user.setEmployeeNumber(empNum);

        // first name
        String firstName = getAttribute(attributes, _mapping.getFirstName());
        user.setFirstName(firstName);

        // initials
        String initials = getAttribute(attributes, _mapping.getInitials());
        user.setInitials(initials);

        // last name
        String lastName = getAttribute(attributes, _mapping.getLastName());
        user.setLastName(lastName);

        // organization
        String organization = getAttribute(attributes, _mapping.getOrganization());
        user.setOrganization(organization);

        // work phone
        String phoneWork = getAttribute(attributes, _mapping.getPhoneWork());
        user.setPhoneWork(phoneWork);

        // mobile phone
        String phoneMobile = getAttribute(attributes, _mapping.getPhoneMobile());
        user.setPhoneMobile(phoneMobile);

        // title
        String title = getAttribute(attributes, _mapping.getTitle());
        user.setTitle(title);

        // user id
        String uid = getAttribute(attributes, _mapping.getUid());
        user.setUid(uid);
        
        return user;
    }

    @Override
    public String toString() {
        // Only seven of the twelve mapping names are listed; initials, organization, phones and
        // title do not appear.
        StringBuilder ret = new StringBuilder();
        ret.append(getMapping("description", _mapping.getDescription()));
        ret.append(getMapping("display name", _mapping.getDisplayName()));
        ret.append(getMapping("E-mail", _mapping.getEmail()));
        ret.append(getMapping("employeeNumber", _mapping.getEmployeeNumber()));
        ret.append(getMapping("first name", _mapping.getFirstName()));
        ret.append(getMapping("last name", _mapping.getLastName()));
        ret.append(getMapping("uid", _mapping.getUid()));
        return ret.toString();
    }


    //// 
    //// Implementation
    ////

    private final UserMappingProperties _mapping;

    /**
     * A null or blank key returns null without any lookup. A missing attribute also gives null.
     * Attribute.get() yields a single value, so any further values of a multi-valued attribute are
     * ignored.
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
     * Produces one line per mapping, for example ("uid", "uid") gives "uid => uid\n", while a null
     * target gives "uid => (no mapping)\n".
     */
    private String getMapping(String name, String to) {
        if (to == null) {
            return name + " => (no mapping)\n";
        }
        return name + " => " + to + "\n";
    }
}

/*
 * Tests the LDAP sign-in library against an in-memory directory server that is started once for
 * the class on free ports and shut down after all tests. Each test builds AuthProperties with the
 * server helper and signs in through a fresh Spring context, the same way SignIn's main does. The
 * directory is expected to hold the users jdoe, asmith and bkent and the groups developers and
 * managers. The tests cover password checks, falling back to a second server, reading users and
 * groups, attribute mappings, direct LdapAccess calls and LDAPS with a self-signed certificate.
 */
package lanvarex.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.ldap.LdapServer;

class LdapTest {
  private static final String PEOPLE = "ou=people,dc=example,dc=com";
  private static final String JDOE = "uid=jdoe,ou=people,dc=example,dc=com";
  private static final String ASMITH = "uid=asmith,ou=people,dc=example,dc=com";

  private static InMemoryDirectoryServer _server;
  private static String _url;

  @BeforeAll
  static void startServer() throws Exception {
    // Port 0 for both listeners lets the server pick free ports. The LDAP port is then read back
    // to build the URL, and the last test reads the LDAPS port the same way.
    _server = LdapServer.start(0, 0);
    _url = "ldap://localhost:" + _server.getListenPort("ldap");
  }

  @AfterAll
  static void stopServer() {
    // Passing true also closes any client connections that are still open.
    _server.shutDown(true);
  }

  /**
   * Every entry uses the directory's admin bind and the same group base. Only the URL and the user
   * search base vary, which lets the fallback test build a server that finds no people.
   */
  private static ServerProperties server(String url, String userDN) {
    return new ServerProperties().setUrl(url)
        .setAdminDN(LdapServer.ADMIN_DN).setAdminPassword(LdapServer.ADMIN_PASSWORD)
        .setUserDN(new String[] { userDN })
        .setGroupDN(new String[] { "ou=groups,dc=example,dc=com" });
  }

  /**
   * The context is closed when this method returns, yet several tests keep using the returned
   * session afterwards.
   */
  private static Optional<LdapSession> signIn(AuthProperties props, String user, String password)
      throws Exception {
    try (AnnotationConfigApplicationContext context =
        new AnnotationConfigApplicationContext(AuthManager.class)) {
      AuthManager auth = context.getBean(AuthManager.class);
      auth.initialize(props);
      return auth.authenticate(user, password);
    }
  }

  @Test
  void signsInOnlyWithTheRightPassword() throws Exception {
    AuthProperties props = new AuthProperties().addServer(server(_url, PEOPLE));
    LdapUser user = signIn(props, "jdoe", "jdoe-pw").get().getUser();
    assertEquals(JDOE, user.getDn());
    assertEquals("Engineer", user.getTitle());
    assertEquals("jdoe@example.com", user.getEmail());
    // A wrong password and an unknown uid both give an empty Optional rather than an exception.
    assertFalse(signIn(props, "jdoe", "wrong").isPresent());
    assertFalse(signIn(props, "nobody", "jdoe-pw").isPresent());
  }

  @Test
  void triesTheNextServerWhenTheFirstDoesNotKnowTheUser() throws Exception {
    // The first entry searches for users under the groups branch, where asmith does not exist.
    // Success here therefore depends on the manager trying the second entry, in the order the
    // servers were added.
    AuthProperties props = new AuthProperties()
        .addServer(server(_url, "ou=groups,dc=example,dc=com"))
        .addServer(server(_url, PEOPLE));
    assertEquals(ASMITH, signIn(props, "asmith", "asmith-pw").get().getUser().getDn());
  }

  @Test
  void sessionReadsUsersGroupsAndLookups() throws Exception {
    LdapSession session =
        signIn(new AuthProperties().addServer(server(_url, PEOPLE)), "jdoe", "jdoe-pw").get();
    // Sorting makes the comparison independent of the order in which the server returns entries.
    List<String> uids = session.getAllUsers().stream().map(LdapUser::getUid).sorted()
        .collect(Collectors.toList());
    assertEquals(List.of("asmith", "bkent", "jdoe"), uids);

    LdapGroup developers = session.getAllGroups().stream()
        .filter(g -> "developers".equals(g.getGid())).findFirst().get();
    assertEquals("Software developers", developers.getDescription());
    // hasMember takes a full user DN, not a uid.
    assertTrue(developers.hasMember(JDOE));
    assertFalse(developers.hasMember(ASMITH));

    assertEquals(ASMITH, session.lookup("asmith").get().getDn());
    assertFalse(session.lookup("nobody").isPresent());
    assertTrue(session.isHandleGroups());

    // A group DN made of a single blank switches group handling off for that session.
    ServerProperties noGroups = server(_url, PEOPLE).setGroupDN(new String[] { " " });
    LdapSession withoutGroups =
        signIn(new AuthProperties().addServer(noGroups), "jdoe", "jdoe-pw").get();
    assertFalse(withoutGroups.isHandleGroups());
  }

  @Test
  void mappingsChooseTheAttributes() throws Exception {
    ServerProperties props = server(_url, PEOPLE)
        .setUserMapping(new UserMappingProperties().setUid("mail").setDisplayName("cn"))
        .setGroupMapping(new GroupMappingProperties().setGid("description").setDescription("cn"));
    // A mapping's toString lists each field as "name => attribute" on its own line.
    assertTrue(props.getUserMapping().toString().contains("uid => mail\n"));
    assertTrue(props.getGroupMapping().toString().contains("gid => description\n"));

    // Because uid is mapped to mail, the login name here is the e-mail address.
    LdapSession session =
        signIn(new AuthProperties().addServer(props), "jdoe@example.com", "jdoe-pw").get();
    LdapUser user = session.getUser();
    assertEquals("jdoe@example.com", user.getUid());
    assertEquals("John Doe", user.getDisplayName());
    assertTrue(user.toString().contains("displayName = \"John Doe\"\n"));
    assertTrue(user.toString().contains("initials = null\n"));

    // Because gid is mapped to the description attribute, the group is found by its description
    // text, and getDescription now returns the cn.
    LdapGroup managers = session.getAllGroups().stream()
        .filter(g -> "People managers".equals(g.getGid())).findFirst().get();
    assertEquals("managers", managers.getDescription());
    assertTrue(managers.toString().contains("member = \"" + ASMITH + "\"\n"));
  }

  @Test
  void ldapAccessReadsLoginsAndOneGroup() {
    // Server and LdapAccess are called directly, with no user signed in.
    LdapAccess access = new Server(server(_url, PEOPLE)).getLdapAccess();
    List<String> logins = access.getAllUserLogins();
    assertEquals(3, logins.size());
    assertTrue(logins.containsAll(List.of("jdoe", "asmith", "bkent")));

    // getGroup takes the group's full DN.
    LdapGroup managers = access.getGroup("cn=managers,ou=groups,dc=example,dc=com");
    assertEquals("managers", managers.getGid());
    assertTrue(managers.hasMember(ASMITH));
  }

  @Test
  void selfSignedCertificateAcceptedOnlyWhenValidationIsDisabled() throws Exception {
    String ldaps = "ldaps://localhost:" + _server.getListenPort("ldaps");
    AuthProperties props = new AuthProperties().addServer(server(ldaps, PEOPLE));
    // With default settings the self-signed certificate is rejected, and sign-in gives an empty
    // result rather than throwing.
    assertFalse(signIn(props, "jdoe", "jdoe-pw").isPresent());

    // The same props object is changed after the first attempt. The next signIn builds a new
    // manager and initializes it with the updated properties.
    props.setDisableCertValidation(true);
    assertEquals(JDOE, signIn(props, "jdoe", "jdoe-pw").get().getUser().getDn());
  }
}

/*
 * Reads seven command-line arguments, configures one LDAP server with fixed people and group base
 * DNs, and signs the user in through an AuthManager bean taken from a Spring context. On success
 * it prints the session's user, a lookup of a second user, all users and all groups. It then
 * writes the users to a one-sheet Excel workbook at the given path. The manager is initialized
 * before authenticate is called. The session and the workbook are used inside the try block, so
 * the context is closed only after the file is saved.
 */
package example;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import lanvarex.ldap.AuthManager;
import lanvarex.ldap.AuthProperties;
import lanvarex.ldap.LdapGroup;
import lanvarex.ldap.LdapSession;
import lanvarex.ldap.LdapUser;
import lanvarex.ldap.ServerProperties;
import lanvarex.publish.exif.ss.FDocument;
import lanvarex.publish.exif.ss.IDocument;
import lanvarex.publish.exif.ss.IRow;
import lanvarex.publish.exif.ss.ISheet;

/**
 * Signs a user in against an LDAP server, prints what the session reads and writes the users to
 * an .xlsx file.
 */
public class SignIn {
  public static void main(String[] args) throws Exception {
    // Exactly seven arguments are required. Any other count prints the usage and exits with status
    // 2 before any connection is tried.
    if (args.length != 7) {
      System.err.println("Arguments: ldap-url admin-dn admin-password user password other-user file.xlsx");
      System.exit(2);
    }
    String url = args[0];

    // Only the URL and the admin DN and password (arguments 0 to 2) come from the command line.
    // User and group searches are always rooted at these fixed DNs.
    ServerProperties server = new ServerProperties()
        .setUrl(url)
        .setAdminDN(args[1])
        .setAdminPassword(args[2])
        .setUserDN(new String[] { "ou=people,dc=example,dc=com" })
        .setGroupDN(new String[] { "ou=groups,dc=example,dc=com" });
    AuthProperties props = new AuthProperties().addServer(server);
    if (url.startsWith("ldaps://")) {
      props.setDisableCertValidation(true);
    }

    try (AnnotationConfigApplicationContext context =
        new AnnotationConfigApplicationContext(AuthManager.class)) {
      AuthManager auth = context.getBean(AuthManager.class);
      // The properties must be handed to the manager before authenticate runs. The manager bean
      // comes from a context built only from the AuthManager class.
      auth.initialize(props);

      Optional<LdapSession> signedIn = auth.authenticate(args[3], args[4]);
      // An empty result covers both a wrong password and an unknown user, as LdapTest shows.
      // Returning here still closes the context through the try block.
      if (signedIn.isEmpty()) {
        System.out.println("Sign-in failed for " + args[3]);
        return;
      }
      LdapSession session = signedIn.get();
      System.out.println("Signed in:\n" + session.getUser());
      System.out.println("Lookup of " + args[5] + ":\n"
          + session.lookup(args[5]).map(LdapUser::toString).orElse("(not found)\n"));
      // The list is kept so the same users fill the spreadsheet below without a second query.
      List<LdapUser> users = session.getAllUsers();
      System.out.println("All users:");
      for (LdapUser user : users) {
        System.out.println(user);
      }
      System.out.println("All groups:");
      for (LdapGroup group : session.getAllGroups()) {
        System.out.println(group);
      }
      System.out.println("Handles groups: " + session.isHandleGroups());

      IDocument doc = FDocument.createDocumentExcel();
      ISheet sheet = doc.addSheet("Users");
      sheet.setTitle("LDAP users");
      // The number is the column width in characters. SpreadsheetTest shows that 20 becomes a POI
      // width of 20 * 256, and that a title is merged across all header columns.
      sheet.addHeader("User id", 12);
      sheet.addHeader("Name", 25);
      sheet.addHeader("E-mail", 30);
      sheet.addHeader("Title", 20);
      for (LdapUser user : users) {
        // Cells fill columns from 0 in creation order, so these four calls must stay in the same
        // order as the headers.
        IRow row = sheet.createRow();
        row.createCell().setValue(user.getUid());
        // If either name part is null, Java string concatenation writes the text "null".
        row.createCell().setValue(user.getFirstName() + " " + user.getLastName());
        row.createCell().setValue(user.getEmail());
        row.createCell().setValue(user.getTitle());
      }
      File file = new File(args[6]);
      doc.save(file);
      System.out.println("Users written to " + file);
    }
  }
}

// Stand-in LDAP server for the library's example and tests (no LDAP server runs here): hands the
// work to the UnboundID LDAP SDK's in-memory directory server, loaded from directory.ldif.
package standin.ldap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.UUID;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldif.LDIFReader;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.cert.ManageCertificates;

public final class LdapServer {
  public static final String BASE_DN = "dc=example,dc=com";
  public static final String ADMIN_DN = "cn=admin,dc=example,dc=com";
  public static final String ADMIN_PASSWORD = "admin-secret";

  private static final char[] KEYSTORE_PIN = UUID.randomUUID().toString().toCharArray();

  private LdapServer() {
  }

  /**
   * Starts the server on localhost: plain LDAP on ldapPort, LDAPS with a self-signed certificate
   * made now on ldapsPort. Port 0 picks a free port; getListenPort("ldap"/"ldaps") tells it.
   */
  public static InMemoryDirectoryServer start(int ldapPort, int ldapsPort) throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
    config.addAdditionalBindCredentials(ADMIN_DN, ADMIN_PASSWORD);
    SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(selfSignedKeyStore(), KEYSTORE_PIN, "PKCS12", null), null);
    InetAddress localhost = InetAddress.getLoopbackAddress();
    config.setListenerConfigs(
        InMemoryListenerConfig.createLDAPConfig("ldap", localhost, ldapPort, null),
        InMemoryListenerConfig.createLDAPSConfig("ldaps", localhost, ldapsPort,
            ssl.createSSLServerSocketFactory(), null));

    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    try (InputStream in = LdapServer.class.getResourceAsStream("/directory.ldif")) {
      server.importFromLDIF(true, new LDIFReader(in));
    }
    server.startListening();
    return server;
  }

  /**
   * Makes a key store in a temporary file holding a new self-signed certificate for localhost.
   */
  private static File selfSignedKeyStore() throws IOException {
    File keyStore = File.createTempFile("ldap-server-standin", ".p12");
    keyStore.delete();
    keyStore.deleteOnExit();
    ResultCode result = ManageCertificates.main(null, null, System.err,
        "generate-self-signed-certificate", "--keystore", keyStore.getPath(),
        "--keystore-password", new String(KEYSTORE_PIN), "--keystore-type", "PKCS12",
        "--alias", "server", "--subject-dn", "CN=localhost",
        "--subject-alternative-name-dns", "localhost",
        "--subject-alternative-name-ip-address", "127.0.0.1");
    if (result != ResultCode.SUCCESS) {
      throw new IOException("Could not make a self-signed certificate: " + result);
    }
    return keyStore;
  }

  /**
   * Arguments: LDAP port, LDAPS port. Runs until stopped.
   */
  public static void main(String[] args) throws Exception {
    InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    System.out.println("LDAP  on ldap://localhost:" + server.getListenPort("ldap"));
    System.out.println("LDAPS on ldaps://localhost:" + server.getListenPort("ldaps"));
    System.out.println("Admin " + ADMIN_DN + " / " + ADMIN_PASSWORD + ", base " + BASE_DN);
    Thread.currentThread().join();
  }
}

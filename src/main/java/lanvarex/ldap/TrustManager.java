/*
 * Installs a JVM-wide default TLS context whose only trust manager is an instance of this class.
 * Each check first goes to the platform's default X509 trust manager, which is built lazily from
 * the default trust store. If that check rejects the chain, the chain is still accepted when it is
 * one certificate that is self-signed, currently valid and verified by its own key. A static flag
 * makes installation run at most once.
 */
package lanvarex.ldap;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Used to trust self-signed SSL certificates.
 *  This should be used with care
 */
public class TrustManager
implements X509TrustManager {

    //// 
    //// Public methods
    ////

    public static void trustSelfSignedSSL() throws XLdap {
        if (_trustSelfSignedInitialized) {
            return;
        }
        // The flag is set before the attempt, so a later call returns without retrying even if the
        // first attempt threw.
        _trustSelfSignedInitialized = true;
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            X509TrustManager tm = new TrustManager();
            // Null key managers and a null random source let the installed providers supply
            // defaults; the array holds only this trust manager.
            ctx.init(null, new javax.net.ssl.TrustManager[]{tm}, null);
            // This replaces the process-wide default, so any code that later calls
            // SSLContext.getDefault() gets this trust manager.
            SSLContext.setDefault(ctx);
        } catch (Exception ex) {
            throw new XLdap("Failed initializing trust manager", ex);
        }
    }


    //// 
    //// Implementation 
    ////

    private TrustManager() { }

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try {
			platformTrustManager().checkClientTrusted(chain, authType);
		} catch (CertificateException ex) {
			// This catch also covers failure to build the platform manager, so a lone self-signed
			// certificate is accepted even then; any other rejection is rethrown unchanged.
			if (!isSelfSigned(chain)) {
				throw ex;
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try {
			platformTrustManager().checkServerTrusted(chain, authType);
		} catch (CertificateException ex) {
			if (!isSelfSigned(chain)) {
				throw ex;
			}
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			// If the platform manager cannot be built, an empty issuer list is reported instead of
			// an exception.
			return platformTrustManager().getAcceptedIssuers();
		} catch (CertificateException ex) {
			return new X509Certificate[0];
		}
	}

	private static boolean _trustSelfSignedInitialized = false;

	private X509TrustManager _platform;

	/**
	 * This is synchronized so concurrent handshakes build at most one platform manager. A null
	 * KeyStore makes the factory load the JVM default trust store. A failure leaves _platform
	 * null, so the next call tries again.
	 */
	private synchronized X509TrustManager platformTrustManager()
			throws CertificateException {
		if (_platform == null) {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(
						TrustManagerFactory.getDefaultAlgorithm());
				tmf.init((KeyStore) null);
				for (javax.net.ssl.TrustManager m : tmf.getTrustManagers()) {
					if (m instanceof X509TrustManager) {
						_platform = (X509TrustManager) m;
						break;
					}
				}
			} catch (GeneralSecurityException ex) {
				throw new CertificateException(ex);
			}
			if (_platform == null) {
				throw new CertificateException("No X509 trust manager available");
			}
		}
		return _platform;
	}

	private static boolean isSelfSigned(X509Certificate[] chain) {
		// Only one-certificate chains qualify; a leaf plus self-signed root has length 2 and
		// returns false.
		if (chain == null || chain.length != 1 || chain[0] == null) {
			return false;
		}
		X509Certificate cert = chain[0];
		if (!cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
			return false;
		}
		try {
			// checkValidity throws outside the notBefore/notAfter window, and verify throws if the
			// signature does not match the certificate's own key; both are
			// GeneralSecurityException subtypes.
			cert.checkValidity();
			cert.verify(cert.getPublicKey());
			return true;
		} catch (GeneralSecurityException ex) {
			return false;
		}
	}

}

/*
 * Builds the TLS socket factory and trust manager that ApiClient passes to OkHttp.
 * createSocketFactory wraps a given trust manager in an SSLContext and returns null on any error.
 * LenientTrustManager runs per-certificate date and self-signature checks that only log their
 * failures. It then hands any non-empty server chain to the platform's default X509 trust manager,
 * whose verdict decides the handshake.
 */
package app.api;

import log.Logger;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslSocketHelper {

    /**
     * Shared instance used by ApiClient.initClient().
     */
    public static final SslSocketHelper instance = new SslSocketHelper();

    /**
     * No key managers are given, so the context offers no client certificate.
     */
    public final javax.net.ssl.SSLSocketFactory createSocketFactory(TrustManager manager) {
        javax.net.ssl.SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = (new TrustManager[]{manager});
            sslContext.init(null, trustManagers, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure leaves ssfFactory null, which makes ApiClient skip building its client.
            Logger.error("SSLSocketClient", "getSocketFactory error:" + e);
        }
        return ssfFactory;
    }

    public final X509TrustManager createTrustManager() {
        // Each call creates a new trust manager, and each one looks up its own platform trust
        // manager when it is constructed.
        return new LenientTrustManager();
    }

    public static final class LenientTrustManager implements X509TrustManager {

        // Platform trust store that decides whether a server chain is trusted.
        private final X509TrustManager platformTrustManager = findPlatformTrustManager();

        /**
         * Initialising the factory with a null KeyStore selects the system default trust store,
         * and the first X509TrustManager it yields is used. Returns null if none is found or the
         * lookup throws.
         */
        private static X509TrustManager findPlatformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception e) {
                Logger.error("SSLSocketClient", "platform trust manager error:" + e);
            }
            return null;
        }

        /**
         * Never throws: date failures and signature failures are only logged, so every client
         * chain passes.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {
            try {
                for (X509Certificate cert : chain) {
                    cert.checkValidity();

                    try {
                        cert.verify(cert.getPublicKey());
                    } catch (NoSuchAlgorithmException e) {
                        Logger.error("SSLSocketClient", "checkClientTrusted verify error:" + e);
                    } catch (InvalidKeyException e) {
                        Logger.error("SSLSocketClient", "checkClientTrusted verify error:" + e);
                    } catch (NoSuchProviderException e) {
                        Logger.error("SSLSocketClient", "checkClientTrusted verify error:" + e);
                    } catch (SignatureException e) {
                        Logger.error("SSLSocketClient", "checkClientTrusted verify error:" + e);
                    }
                }
            } catch (Exception e) {
                Logger.error("SSLSocketClient", "checkClientTrusted error:" + e);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            try {
                for(X509Certificate cert : chain) {
                    // checkValidity throws for a certificate that is expired or not yet valid. The
                    // outer catch logs it and ends the loop, but the method still goes on to the
                    // platform check.
                    cert.checkValidity();

                    try {
                        // Verifying a certificate against its own key succeeds only for
                        // self-signed ones; any failure is logged and otherwise ignored.
                        cert.verify(cert.getPublicKey());
                    } catch (NoSuchAlgorithmException e) {
                        Logger.error("SSLSocketClient", "checkServerTrusted verify error:" + e);
                    } catch (InvalidKeyException e) {
                        Logger.error("SSLSocketClient", "checkServerTrusted verify error:" + e);
                    } catch (NoSuchProviderException e) {
                        Logger.error("SSLSocketClient", "checkServerTrusted verify error:" + e);
                    } catch (SignatureException e) {
                        Logger.error("SSLSocketClient", "checkServerTrusted verify error:" + e);
                    }
                }
            } catch (Exception e) {
                Logger.error("SSLSocketClient", "checkServerTrusted error:" + e);
            }

            // An empty chain returns here without reaching the platform trust manager.
            if (chain.length == 0) {
                return;
            }
            // With no platform trust manager, every non-empty chain is rejected.
            if (platformTrustManager == null) {
                throw new CertificateException("No platform trust manager available");
            }
            // Throws CertificateException when the platform trust store rejects the chain, which
            // fails the handshake.
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Advertises no accepted issuers.
            return new X509Certificate[0];
        }
    }
}

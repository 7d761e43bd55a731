package app.api;

import app.log.Logger;

import com.coloros.lanmenix.net.RequestInfo;
import com.google.gson.Gson;

import fb.f_2;
import fb.g_2;

import gb.h_2;
import gb.n_2;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kc.a0_2;
import kc.b0_2;
import kc.e_2;
import kc.v_2;
import kc.w_2;
import kc.x_2;
import kc.y_2;
import kc.z_2;

import tb.m_2;

public final class ApiClient {

    public static final ApiClient.ApiClientCompanion Companion = new ApiClient.ApiClientCompanion(null);
    /**
     * Holds the value built by ApiClientFactory. Companion.getInstance reads it through getValue.
     */
    public static final f_2 lazyInstance$delegate = g_2.a(ApiClient.ApiClientFactory.INSTANCE);
    /**
     * Stays null when no socket factory could be built. postJson then sends nothing and never
     * calls the callback.
     */
    public x_2 httpClient;

    /**
     * The argument is unused. This only delegates to the no-arg constructor, which builds the
     * client.
     */
    public ApiClient(tb.g_2 marker) {
        this();
    }

    public ApiClient() {
        this.initClient();
    }

    public static final f_2 getLazyInstanceDelegate() {
        return lazyInstance$delegate;
    }

    public final void initClient() {
        X509TrustManager xTrustManager = SslSocketHelper.instance.createTrustManager();
        SSLSocketFactory sslSocketFactory = SslSocketHelper.instance.createSocketFactory(xTrustManager);
        // Without a socket factory the client is left unbuilt, with no fallback to default
        // settings.
        if(sslSocketFactory != null) {
            xc.a_2 loggingInterceptor = new xc.a_2(new ApiClient.HttpLogger()).d(xc.a_2.a_3.BODY);

            // Application interceptors sign the request; the logger runs at network level.
            httpClient = new x_2.a_2()
                    .a(new SignInterceptor())
                    .a(new PassThroughInterceptor())
                    .b(loggingInterceptor)
                    .d(60L, TimeUnit.SECONDS)
                    .L(10L, TimeUnit.SECONDS)
                    .J(10L, TimeUnit.SECONDS)
                    .I(n_2.e(y_2.HTTP_1_1))
                    .K(sslSocketFactory, xTrustManager)
                    .c();
        }
    }

    public final void postJson(String url, RequestInfo info, kc.f_2 callBack) {
        w_2 mediaType = w_2.e.b("application/json; charset=UTF-8");
        String json = (new Gson()).toJson(info);
        Logger.info("ApiService", "json" + json);
        // The body is the Gson JSON of info, sent as UTF-8 JSON. The packageName, timestamp and
        // sign headers are added later by SignInterceptor.
        z_2 request = ((new z_2.a_2().h(url)).f(a0_2.a.b(mediaType, json)).b());

        e_2 call;
        if (this.httpClient == null) {
            call = null;
        } else {
            x_2 client = this.httpClient;
            call = client.t(request);
        }
        // No call is made and callBack never fires while the client is unbuilt.
        if(call != null) {
            call.y(callBack);
        }

    }

    public static final class ApiClientCompanion {
        public ApiClientCompanion(tb.g_2 marker) {
            this();
        }

        public ApiClientCompanion() {
        }

        public final ApiClient getInstance() {
            return (ApiClient)ApiClient.getLazyInstanceDelegate().getValue();
        }
    }

    public static final class ApiClientFactory extends m_2 implements sb.a_2 {
        public static final ApiClient.ApiClientFactory INSTANCE = new ApiClient.ApiClientFactory();

        public ApiClientFactory() {
            super(0);
        }

        @Override
        public final ApiClient c() {
            return new ApiClient(null);
        }
    }

    public static final class SignInterceptor implements v_2 {

        @Override
        public b0_2 a(v_2.a_2 chain) {
            z_2 request = chain.a();

            z_2.a_2 requestBuilder =  request.h();

            requestBuilder.a("packageName", "com.example.familyhub");
            // The same timestamp must go into the header and into the signed string, or the two
            // would disagree.
            long timestamp = System.currentTimeMillis();
            requestBuilder.a("timestamp", String.valueOf(timestamp));
            // This signs the request taken from the chain, not the builder. The added headers are
            // not part of the signed string.
            String sign = this.sign(chain.a(), timestamp);
            requestBuilder.a("sign", sign);

            z_2 newRequest = requestBuilder.b();
            return chain.b(newRequest);
        }

        /**
         * Reads the whole body into a buffer. With no body the result is the empty string. The
         * charset comes from the content type and defaults to UTF-8.
         */
        public final String getBodyString(z_2 request) {
            yc.d_2 buffer = new yc.d_2();
            a0_2 requestBody = request.a();
            if(requestBody != null) {
                requestBody.e(buffer);
            }
            w_2 contentType = null;
            if(requestBody != null) {
                contentType = requestBody.b();
            }
            Logger.info("ApiService", "getBodyStr contentType " + contentType);
            Charset charset = Charset.forName("UTF-8");
            if(contentType != null) {
                charset = contentType.c(charset);
            }
            if(charset != null) {
                String bodyString = buffer.y0(charset);
                if(bodyString != null) {
                    return bodyString;
                }
            }
            return "";
        }

        // Joins the query parameters as name=firstValue pairs separated by '&'.
        public final String getParamsString(z_2 request) {
            // Only the first value of each name is used, so a=1&a=2 adds just a=1. Names with no
            // value or a null first value are left out.
            Iterator iterator = n_2.O(request.i().n()).iterator();
            String paramsStr = "";

            while(iterator.hasNext()) {
                String paramName = (String)iterator.next();
                List values = request.i().o(paramName);
                if(!values.isEmpty() && values.get(0) != null) {
                    // The separator goes only between entries, never before the first one.
                    String sep = paramsStr.length() > 0 ? paramsStr + "&" : "";
                    paramsStr = sep + paramName + "=" + values.get(0);
                }
            }

            Logger.info("ApiService", "getParamsStr " + paramsStr);
            return paramsStr;
        }

        public final String sha256(String source) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA256");
                // Each of the 32 digest bytes becomes two hex digits, giving a 64-character
                // lowercase string.
                byte[] bytes = source.getBytes(ac.d_2.b);
                byte[] hash = digest.digest(bytes);
                return h_2.G(hash, "", null, null, 0, null, ApiClient.SignInterceptor.HexByteMapper.INSTANCE, 30, null);
            } catch (Throwable thrown) {
                // Checked exceptions such as NoSuchAlgorithmException leave sign unwrapped.
                throw rethrow(thrown);
            }
        }

        public final String sign(z_2 request, long timeStamp) {
            String bodyString = this.getBodyString(request);
            String paramsString = this.getParamsString(request);
            String method = request.g().toLowerCase();
            String path = request.i().d().toLowerCase();
            // Field order is body&params&method&path&timestamp&package. An empty body with no
            // query on a POST to /v1/x gives "&&post&/v1/x&<millis>&com.example.familyhub".
            // Changing the order, the separators or the lowercasing changes every sign.
            String rawSign = bodyString + '&' + paramsString + '&' + method + '&' + path + '&' + timeStamp + '&' + "com.example.familyhub";
            Logger.info("ApiService", "sign before 256 -> " + rawSign);
            String sha = this.sha256(rawSign);
            Logger.info("ApiService", "sign after 256 -> " + sha);
            return sha;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class HexByteMapper extends m_2 implements sb.l_2 {
            public static final ApiClient.SignInterceptor.HexByteMapper INSTANCE = new ApiClient.SignInterceptor.HexByteMapper();

            public HexByteMapper() {
                super(1);
            }

            // Two-digit lowercase hex of the unsigned byte value.
            public final CharSequence invoke(byte value) {
                // The value & 255 turns the signed byte into 0..255. For example, -1 becomes "ff"
                // and 10 becomes "a", which is padded to "0a".
                String hex = Integer.toString((int)value & 255, ac.a_2.a(16));
                return hex.length() < 2 ? "0" + hex : hex;
            }

            @Override
            public Object f(Object o) {
                // The generic entry point receives the byte boxed as a Number.
                return invoke(((Number) o).byteValue());
            }
        }
    }

    public static final class HttpLogger implements xc.a_2.b_2 {
        @Override
        public void a(String message) {
            Logger.info("ApiService", "HttpLogger " + message);
        }
    }

    // Rebuilds the request unchanged before passing it on.
    public static final class PassThroughInterceptor implements v_2 {
        @Override
        public final b0_2 a(v_2.a_2 chain) {
            return chain.b(chain.a().h().b());
        }
    }
}

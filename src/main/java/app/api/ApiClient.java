/*
 * Sends JSON POST requests through one lazily created OkHttp client that signs each call.
 * Companion.getInstance() resolves the Kotlin lazy delegate, whose factory builds the single
 * ApiClient and runs initClient(). postJson() serializes a request object with Gson and enqueues
 * it. On the way out, SignInterceptor adds packageName, timestamp and a SHA-256 sign computed over
 * body, query, method and path, and the network logger then prints the final request. If no SSL
 * socket factory could be made, httpClient stays null and postJson() drops requests without
 * calling the callback.
 */
package app.api;

import log.Logger;

import com.coloros.lanmenix.net.RequestInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

public final class ApiClient {

    /**
     * Entry point for the shared instance; callers reach it through Companion.getInstance() rather
     * than the constructors.
     */
    public static final ApiClient.ApiClientCompanion Companion = new ApiClient.ApiClientCompanion(null);
    /**
     * Kotlin's lazy uses synchronized mode by default, so ApiClientFactory.invoke runs at most
     * once even when several threads ask for the instance at the same time.
     */
    public static final Lazy lazyInstance$delegate = LazyKt.lazy(ApiClient.ApiClientFactory.INSTANCE);
    /**
     * Null until initClient() succeeds, and it stays null if the socket factory could not be
     * built; postJson() checks it on each call.
     */
    public OkHttpClient httpClient;

    /**
     * The marker is ignored and this delegates to the no-argument constructor; ApiClientFactory
     * calls it with null.
     */
    public ApiClient(DefaultConstructorMarker marker) {
        this();
    }

    public ApiClient() {
        this.initClient();
    }

    public static final Lazy getLazyInstanceDelegate() {
        return lazyInstance$delegate;
    }

    /**
     * The same trust manager object goes into both the socket factory and the builder, so OkHttp's
     * chain handling and the SSL context agree on which certificates are trusted.
     */
    public final void initClient() {
        X509TrustManager xTrustManager = SslSocketHelper.instance.createTrustManager();
        SSLSocketFactory sslSocketFactory = SslSocketHelper.instance.createSocketFactory(xTrustManager);
        // createSocketFactory returns null when the SSL context fails; in that case no client is
        // built at all.
        if(sslSocketFactory != null) {
            // BODY level logs the headers and full bodies of every request and response. Because
            // it runs as a network interceptor after the application ones, its output includes the
            // sign headers.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiClient.HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY);

            // Application interceptors sign the request; the logger runs at network level.
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(new PassThroughInterceptor())
                    .addNetworkInterceptor(loggingInterceptor)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .protocols(CollectionsKt.listOf(Protocol.HTTP_1_1))
                    .sslSocketFactory(sslSocketFactory, xTrustManager)
                    .build();
        }
    }

    /**
     * Fire-and-forget POST: the result arrives through callBack on an OkHttp worker thread, and
     * network errors go to its onFailure rather than being thrown here.
     */
    public final void postJson(String url, RequestInfo info, Callback callBack) {
        MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        // The whole request object becomes the body, and SignInterceptor later hashes this same
        // text.
        String json = (new Gson()).toJson(info);
        Logger.info("ApiService", "json" + json);
        Request request = ((new Request.Builder().url(url)).post(RequestBody.create(mediaType, json)).build());

        Call call;
        // With no client, call stays null and the request is dropped without notifying callBack.
        if (this.httpClient == null) {
            call = null;
        } else {
            OkHttpClient client = this.httpClient;
            call = client.newCall(request);
        }
        if(call != null) {
            call.enqueue(callBack);
        }

    }

    public static final class ApiClientCompanion {
        public ApiClientCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public ApiClientCompanion() {
        }

        /**
         * The first call triggers ApiClient construction through the lazy delegate; later calls
         * return the same object.
         */
        public final ApiClient getInstance() {
            return (ApiClient)ApiClient.getLazyInstanceDelegate().getValue();
        }
    }

    public static final class ApiClientFactory extends Lambda implements Function0 {
        public static final ApiClient.ApiClientFactory INSTANCE = new ApiClient.ApiClientFactory();

        public ApiClientFactory() {
            super(0);
        }

        @Override
        public final ApiClient invoke() {
            // Runs inside the lazy delegate to create the single instance.
            return new ApiClient(null);
        }
    }

    /**
     * Registered first, so it sees the request exactly as postJson() built it, before
     * PassThroughInterceptor runs.
     */
    public static final class SignInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Headers are added to a copy. addHeader appends, so a request that already carries
            // one of these names ends up with two values for it.
            Request.Builder requestBuilder =  request.newBuilder();

            requestBuilder.addHeader("packageName", "com.example.familyhub");
            // One timestamp value goes into both the header and the hashed string, so the two
            // always match.
            long timestamp = System.currentTimeMillis();
            requestBuilder.addHeader("timestamp", String.valueOf(timestamp));
            // Signs the original request, so the headers added here are not part of the hashed
            // string.
            String sign = this.sign(chain.request(), timestamp);
            requestBuilder.addHeader("sign", sign);

            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }

        /**
         * Copies the body into a fresh buffer and decodes it with the content type's charset,
         * falling back to UTF-8. A request without a body, such as a GET, yields an empty string.
         */
        public final String getBodyString(Request request) throws IOException {
            Buffer buffer = new Buffer();
            RequestBody requestBody = request.body();
            if(requestBody != null) {
                requestBody.writeTo(buffer);
            }
            MediaType contentType = null;
            if(requestBody != null) {
                contentType = requestBody.contentType();
            }
            Logger.info("ApiService", "getBodyStr contentType " + contentType);
            Charset charset = Charset.forName("UTF-8");
            if(contentType != null) {
                charset = contentType.charset(charset);
            }
            if(charset != null) {
                String bodyString = buffer.readString(charset);
                if(bodyString != null) {
                    return bodyString;
                }
            }
            return "";
        }

        // Joins the query parameters as name=firstValue pairs separated by '&'.
        public final String getParamsString(Request request) {
            // Names are sorted, so the string does not depend on their order in the URL; for
            // ?b=2&a=1&a=3 the result is a=1&b=2.
            Iterator iterator = CollectionsKt.sorted(request.url().queryParameterNames()).iterator();
            String paramsStr = "";

            while(iterator.hasNext()) {
                String paramName = (String)iterator.next();
                List values = request.url().queryParameterValues(paramName);
                // A name with no value, as in ?flag, has a null first value and is left out
                // entirely.
                if(!values.isEmpty() && values.get(0) != null) {
                    String sep = paramsStr.length() > 0 ? paramsStr + "&" : "";
                    paramsStr = sep + paramName + "=" + values.get(0);
                }
            }

            Logger.info("ApiService", "getParamsStr " + paramsStr);
            return paramsStr;
        }

        public final String sha256(String source) {
            try {
                // Any exception here, including an unknown algorithm name, leaves through rethrow
                // unwrapped and aborts the call in intercept.
                MessageDigest digest = MessageDigest.getInstance("SHA256");
                byte[] bytes = source.getBytes(Charsets.UTF_8);
                byte[] hash = digest.digest(bytes);
                // Joins the 32 digest bytes with no separator, prefix or limit, giving a
                // 64-character lowercase hex string.
                return ArraysKt.joinToString(hash, "", "", "", -1, "...", ApiClient.SignInterceptor.HexByteMapper.INSTANCE);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public final String sign(Request request, long timeStamp) throws IOException {
            String bodyString = this.getBodyString(request);
            String paramsString = this.getParamsString(request);
            // The method and the encoded path are lowercased, so /V1/X and /v1/x produce the same
            // sign.
            String method = request.method().toLowerCase();
            String path = request.url().encodedPath().toLowerCase();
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

        public static final class HexByteMapper extends Lambda implements Function1 {
            public static final ApiClient.SignInterceptor.HexByteMapper INSTANCE = new ApiClient.SignInterceptor.HexByteMapper();

            public HexByteMapper() {
                super(1);
            }

            // Two-digit lowercase hex of the unsigned byte value.
            public final CharSequence invoke(byte value) {
                // Masking with 255 turns -1 into 255, which prints as ff. A value of 10 prints as
                // a and is padded to 0a.
                String hex = Integer.toString((int)value & 255, CharsKt.checkRadix(16));
                return hex.length() < 2 ? "0" + hex : hex;
            }

            @Override
            public Object invoke(Object o) {
                // The generic entry used by joinToString, which passes each byte boxed.
                return invoke(((Number) o).byteValue());
            }
        }
    }

    /**
     * Receives each line from the BODY-level network logger and forwards it under the ApiService
     * tag.
     */
    public static final class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Logger.info("ApiService", "HttpLogger " + message);
        }
    }

    // Rebuilds the request unchanged before passing it on.
    public static final class PassThroughInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            // The rebuilt request keeps the same url, method, headers and body.
            return chain.proceed(chain.request().newBuilder().build());
        }
    }
}

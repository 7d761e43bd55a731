package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A factory that can load http/https {@link Uri Uris} into data using a wrapped
 * {@link ModelLoader} for {@link GlideUrl GlideUrls}.
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {

    /**
     * The scheme is compared as a plain string, so only lowercase http and https match.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    /**
     * Factory for loading {@link InputStream InputStreams} from http/https {@link Uri Uris}.
     */
    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {


        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
            // Uses whatever loader is registered for GlideUrl to InputStream, looked up when this
            // factory builds.
            return new HttpUriLoader(factory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public final ModelLoader<GlideUrl, InputStream> wrappedLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.wrappedLoader = urlLoader;
    }

    @Override
    public boolean handles(Uri model) {
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height,
            Options options) {
        // The Uri is passed on in string form. The key, the fetcher and any use of the size all
        // come from the wrapped loader.
        GlideUrl url = new GlideUrl(uri.toString());
        return wrappedLoader.buildLoadData(url, width, height, options);
    }


}

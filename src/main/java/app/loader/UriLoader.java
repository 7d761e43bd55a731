/*
 * Turns file, content and android.resource Uris into Glide load data by handing each Uri to a
 * UriFetcherFactory. Each of the three nested factories is both a ModelLoaderFactory, whose build
 * wraps the factory itself in a UriLoader, and the fetcher factory that loader calls. The factory
 * therefore decides which Glide local Uri fetcher is used: a stream, a file descriptor or an asset
 * file descriptor, all opened through its stored ContentResolver.
 */
package app.loader;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import app.signature.ObjectKey;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base {@link ModelLoader} class for loading {@link Uri Uris} with different schemes.
 *
 * @param <Data> The data type (InputStream, FileDescriptor etc).
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_CONTENT,
                    ContentResolver.SCHEME_ANDROID_RESOURCE)));

    public final UriFetcherFactory<Data> fetcherFactory;

    public UriLoader(UriFetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public boolean handles(Uri model) {
        // A Uri with any other scheme, or with no scheme, is not handled, so Glide can try other
        // loaders for it.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
                                        Options options) {
        // Width, height and options do not affect the result; the key is built from the Uri alone
        // and the fetcher comes from fetcherFactory.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }


    /**
     * Chooses the data fetcher for one Uri; UriLoader calls it once per buildLoadData.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public static class StreamUriFactory implements ModelLoaderFactory, UriFetcherFactory {
        public final ContentResolver resolver;

        public StreamUriFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // The new loader holds this factory as its fetcher factory, so each Uri it accepts is
            // read as an InputStream through resolver.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static final class FileDescriptorUriFactory
            implements ModelLoaderFactory, UriFetcherFactory {
        public final ContentResolver resolver;

        public FileDescriptorUriFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Each accepted Uri is opened as a file descriptor through resolver.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class ContentUriFactory implements ModelLoaderFactory, UriFetcherFactory {
        public final ContentResolver resolver;

        public ContentUriFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Each accepted Uri is opened as an asset file descriptor through resolver.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}

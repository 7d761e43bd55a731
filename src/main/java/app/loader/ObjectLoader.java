package app.loader;

import app.signature.ObjectKey;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A factory and loader that wraps arbitrary Objects and hands them back unchanged.
 *
 * @param <T> The type of data wrapped.
 */
public class ObjectLoader<T> implements ModelLoader<T, T> {
    /**
     * One shared instance serves every type parameter. The loader keeps no per-type state, and
     * generics are erased, so the unchecked casts in getInstance never fail at runtime.
     */
    public static final ObjectLoader<?> INSTANCE = new ObjectLoader<>();

    /**
     * Factory for getting an {@link ModelLoader} that wraps a single object.
     *
     * @param <T> The type of data that will be wrapped.
     */
    public static class ObjectLoaderFactory<T> implements ModelLoaderFactory<T, T> {
        public static final ObjectLoaderFactory<?> INSTANCE = new ObjectLoaderFactory<>();

        @SuppressWarnings("unchecked")
        public static <T> ObjectLoaderFactory<T> getInstance() {
            return (ObjectLoaderFactory<T>) INSTANCE;
        }

        @Override
        public ModelLoader<T, T> build(MultiModelLoaderFactory multiFactory) {
            // Every factory returns the same shared loader; multiFactory is not used.
            return ObjectLoader.getInstance();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }

    @SuppressWarnings("unchecked")
    public static <T> ObjectLoader<T> getInstance() {
        return (ObjectLoader<T>) INSTANCE;
    }

    @Override
    public boolean handles(T object) {
        // Every model is accepted, and the model itself is passed back as its data.
        return true;
    }

    @Override
    public ModelLoader.LoadData<T> buildLoadData(T object, int width, int height,
            Options options) {
        // The key is built from the model itself, so width, height and options never change the
        // key.
        return new ModelLoader.LoadData<>(new ObjectKey(object), new ObjectFetcher<>(object));
    }

    /**
     * Retrieves the wrapped data from the Object.
     *
     * @param <T> The type of data wrapped by the loader.
     */
    public static class ObjectFetcher<T> implements DataFetcher<T> {
        public final T model;

        public ObjectFetcher(T model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority,
                DataFetcher.DataCallback<? super T> callback) {
            // Delivers the model at once on the calling thread. There is nothing to cancel or
            // free, so cleanup and cancel are empty.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<T> getDataClass() {
            // Reports the runtime class of the model, which may be a subclass of T. A null model
            // throws here.
            return (Class<T>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}

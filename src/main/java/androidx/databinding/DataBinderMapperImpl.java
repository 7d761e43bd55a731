/*
 * The constructor does the registering, so every new instance starts with that one mapper and its
 * dependencies.
 */
package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by name. It hands each layout to the app's mapper,
 * com.coloros.lanmenix.DataBinderMapperImpl, and to the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new com.coloros.lanmenix.DataBinderMapperImpl());
    }
}

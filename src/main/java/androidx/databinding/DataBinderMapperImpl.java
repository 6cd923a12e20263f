package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name; a data-binding build normally generates it.
 * The app's mapper brings in the base adapters' mapper through its collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.camera.photoeditor.DataBinderMapperImpl());
    }
}

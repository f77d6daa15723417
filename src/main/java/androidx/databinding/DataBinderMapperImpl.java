package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates by this name. It merges the app's mapper, which in turn
 * collects the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quatetor.mcat.DataBinderMapperImpl());
  }
}

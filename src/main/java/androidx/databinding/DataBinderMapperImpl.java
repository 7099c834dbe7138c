package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil asks: it merges this app's module mapper, which brings in the
 * mappers it depends on (common, link, net, basic and the adapters library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.snail.stargazing.DataBinderMapperImpl());
  }
}

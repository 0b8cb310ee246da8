package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates: it starts from the app's own mapper, and
 * MergedDataBinderMapper adds the module mappers that one lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Without this mapper DataBindingUtil finds no binding for the app's own layouts.
    addMapper(new com.velberia.DataBinderMapperImpl());
  }
}

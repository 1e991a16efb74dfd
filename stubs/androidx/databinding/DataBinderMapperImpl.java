// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler
// generates in each app: DataBindingUtil creates it to find the binding class of a layout. It
// hands the lookup to the app's own mapper, app.databinding.AppDataBinderMapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new app.databinding.AppDataBinderMapper());
    }
}

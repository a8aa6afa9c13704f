// Stand-in for the data-binding library's generated mapper of its base adapters (not served here): it has no layouts of its own.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import unnamed.DataBinderMapperBase;
import unnamed.DataBindingComponent;
import unnamed.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }
}

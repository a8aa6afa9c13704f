package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** The data-binding runtime's mapper base of the shrunk build: maps a layout to its binding and names the mappers it depends on. */
public abstract class DataBinderMapperBase {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public List<DataBinderMapperBase> collectDependencies() {
        return Collections.emptyList();
    }
}

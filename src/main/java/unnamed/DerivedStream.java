/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class DerivedStream extends Observable<Object> {
    public final ObservableSource<?> source;
    public final Object operator;
    public final int kind;

    public DerivedStream(ObservableSource<?> source, Object operator, int kind) {
        this.source = source;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.error(new UnsupportedOperationException()).subscribe(observer);
    }
}

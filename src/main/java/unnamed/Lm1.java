/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/** Writes binder interfaces into parcels. */
public final class Lm1 {
    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}

/*
 * Client-side binder proxy whose four calls each marshal a wrapper, a name and extra values into a
 * parcel from i, send it through g with a distinct transaction code, and turn the strong binder in
 * the reply into an h10 via ft0.X0.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCreatorProxy extends sj1 {
    public RemoteCreatorProxy(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }

    public final h10 createView(ft0 wrapper, String name, int i) throws RemoteException {
        Parcel data = i();
        // Write order must match what the remote side reads: wrapper, name, then the int.
        Lm1.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        Parcel reply = g(data, 2);
        h10 result = ft0.X0(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read and wrapped.
        reply.recycle();
        return result;
    }

    public final h10 createViewForType(ft0 wrapper, String name, int i) throws RemoteException {
        Parcel data = i();
        Lm1.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        Parcel reply = g(data, 4);
        h10 result = ft0.X0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final h10 createViewWithExtra(ft0 wrapper, String name, int i, ft0 extraWrapper) throws RemoteException {
        Parcel data = i();
        Lm1.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        Lm1.c(data, extraWrapper);
        Parcel reply = g(data, 8);
        h10 result = ft0.X0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final h10 createViewWithFlags(ft0 wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = i();
        Lm1.c(data, wrapper);
        data.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false, ahead of the long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = g(data, 7);
        h10 result = ft0.X0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}

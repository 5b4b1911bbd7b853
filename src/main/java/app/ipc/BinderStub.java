/*
 * Service side of a Binder interface. The constructor registers this object under its descriptor,
 * and onTransact checks each incoming call before passing it to handleTransaction, which
 * subclasses override to dispatch by code.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The default answers false, meaning the code is not recognised.
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected BinderStub(String descriptor) {
        super();
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user transaction range are handled by Binder itself first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Rejects any parcel whose interface token differs from this stub's descriptor, which
            // is the token RemoteProxy writes first.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.handleTransaction(code, data, reply, flags);
    }
}

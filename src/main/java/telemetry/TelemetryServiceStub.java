package telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import app.ipc.RemoteProxy;

/**
 * Client side of the client telemetry service: sends one TelemetryData record as transaction 1.
 */
public final class TelemetryServiceStub extends RemoteProxy {
    TelemetryServiceStub(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    public final void logTelemetry(TelemetryData telemetryData) throws RemoteException {
        Parcel request = newRequest();
        // A present parcelable is marked 1 and followed by its fields
        request.writeInt(1);
        telemetryData.writeToParcel(request, 0);
        transact(1, request).recycle();
    }
}

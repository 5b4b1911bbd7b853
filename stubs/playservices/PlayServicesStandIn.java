package playservices;

import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

import app.ipc.BinderStub;

/**
 * Stand-in for Google Play services, the service process of a device, which is not here. Bound
 * in its place, it answers the service broker's getService with its client telemetry service,
 * which keeps every TelemetryData record it is sent.
 */
public final class PlayServicesStandIn extends IGmsServiceBroker.Stub {
    public final List<TelemetryData> logged = new ArrayList<>();

    private final BinderStub telemetryService = new BinderStub("com.google.android.gms.common.internal.service.IClientTelemetryService") {
        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            logged.add(data.readInt() != 0 ? TelemetryData.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
    };

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws android.os.RemoteException {
        callbacks.onPostInitComplete(0, telemetryService, null);
    }
}

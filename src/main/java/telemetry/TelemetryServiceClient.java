package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientSettings;
import client.TelemetryOptions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.c_2;

import features.TelemetryFeatures;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

/**
 * Binder client for the client telemetry service, built with service id 270.
 */
public final class TelemetryServiceClient extends c_2 {
    private final TelemetryOptions serviceCallbacks;


    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions callbacks, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
        serviceCallbacks = callbacks;
    }

    @Override
    protected final String D() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean H() {
        return true;
    }

    @Override
    public final int p() {
        return 203400000;
    }

    @Override
    protected final IInterface r(IBinder binder) {
        // A null binder yields no interface rather than a stub wrapping null.
        if (binder == null) {
            return null;
        }
        // In-process binders return the existing stub; remote ones are wrapped in a new proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub) localInterface : new TelemetryServiceStub(binder);
    }

    @Override
    public final Feature[] u() {
        return TelemetryFeatures.API_FEATURES;
    }

    @Override
    protected final Bundle z() {
        // Options are sent with the connection request as a Bundle.
        return this.serviceCallbacks.toBundle();
    }
}

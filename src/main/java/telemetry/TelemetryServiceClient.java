/*
 * Binds to the client telemetry service for TelemetryClient. It names the service interface and
 * the start action, and turns the returned binder into the TelemetryServiceStub that
 * TelemetryRequest calls. It also attaches extra request arguments taken from the options.
 * TelemetryClientFactory creates it with the options that were passed to TelemetryClient.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;

public final class TelemetryServiceClient extends GmsClient {
    private final TelemetryLoggingOptions telemetryOptions;


    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
        // The options are kept for getGetServiceRequestExtraArgs, which reads them when the
        // service request is built.
        telemetryOptions = options;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields null rather than a stub.
        if (binder == null) {
            return null;
        }
        // The descriptor here must equal the one from getServiceDescriptor. If the binder's local
        // object is already a TelemetryServiceStub it is used directly; otherwise the binder is
        // wrapped in a new TelemetryServiceStub.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub) localInterface : new TelemetryServiceStub(binder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The Bundle comes from the options given at construction, so a null options object throws
        // NullPointerException here.
        return this.telemetryOptions.zaa();
    }
}

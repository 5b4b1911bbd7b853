package telemetry;

import android.content.Context;
import android.os.Looper;

import api.ServiceApi;

import client.ClientSettings;
import client.TelemetryOptions;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

/**
 * Builds the client for this API; the options object must be a TelemetryOptions, otherwise the
 * cast throws.
 */
final class TelemetryClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new TelemetryServiceClient(context, looper, clientSettings, (TelemetryOptions) options, connectionCallbacks, connectionFailedListener);
    }
}

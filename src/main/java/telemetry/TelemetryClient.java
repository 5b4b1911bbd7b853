package telemetry;

import android.content.Context;

import api.ApiClient;
import api.ServiceApi;

import client.TelemetryLogger;
import client.TelemetryOptions;

import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.common.internal.TelemetryData;

import features.TelemetryFeatures;

import tasks.Task;

/**
 * Telemetry API client; all instances share one static ServiceApi, key and builder so connections
 * are matched by the same key.
 */
public final class TelemetryClient extends ApiClient implements TelemetryLogger {
    public static final int requestFlag = 0;
    private static final ServiceApi.ClientKey clientKey;
    private static final ServiceApi.ClientBuilder clientFactory;
    private static final ServiceApi api;


    static {
        ServiceApi.ClientKey key = new ServiceApi.ClientKey();
        clientKey = key;
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        clientFactory = telemetryClientFactory;
        api = new ServiceApi("ClientTelemetry.API", telemetryClientFactory, key);
    }

    public TelemetryClient(Context context, TelemetryOptions telemetryConfiguration) {
        super(context, api, telemetryConfiguration, ApiClient.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task sendTelemetry(TelemetryData data) {
        // The call is declared with the telemetry features and a false flag, and wraps the data in
        // a TelemetryRequest that runs once connected.
        c_2.a_2 builder = c_2.a();
        builder.d(TelemetryFeatures.CALL_FEATURES);
        builder.c(false);
        builder.b(new TelemetryRequest(data));
        return submitCall(builder.a());
    }
}

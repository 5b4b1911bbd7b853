/*
 * Sends TelemetryData to the client telemetry service through the GMS client framework. The static
 * block builds the Api from a new ClientKey and a TelemetryClientFactory. When log runs, the
 * framework connects a TelemetryServiceClient made by that factory and executes a TelemetryRequest
 * against it. That request's accept forwards the data and completes the returned Task.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    public static final int requestFlag = 0;
    private static final Api.ClientKey clientKey;
    private static final Api.AbstractClientBuilder clientFactory;
    private static final Api api;


    static {
        Api.ClientKey key = new Api.ClientKey();
        clientKey = key;
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        clientFactory = telemetryClientFactory;
        api = new Api("ClientTelemetry.API", telemetryClientFactory, key);
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions telemetryConfiguration) {
        super(context, api, telemetryConfiguration, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(TelemetryData data) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // The call declares the features it requires and does not ask the framework to resolve
        // missing features automatically.
        builder.setFeatures(zaf.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRequest(data));
        // The call is submitted as a best-effort write. The returned Task completes when
        // TelemetryRequest sets its result.
        return doBestEffortWrite(builder.build());
    }
}

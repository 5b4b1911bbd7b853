package telemetry;

import com.google.android.gms.common.internal.TelemetryData;

import remote.RemoteCall;
import tasks.TaskCompletionSource;

/**
 * Queued remote call that sends one TelemetryData record to the bound telemetry service and
 * completes the task with a null result.
 */
public final class TelemetryRequest implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRequest(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void run(Object client, Object result) {
        com.google.android.gms.common.internal.b_2 telemetryServiceClient = (TelemetryServiceClient) client;
        TaskCompletionSource completionSource = (TaskCompletionSource) result;
        int flag = TelemetryClient.requestFlag;
        ((TelemetryServiceStub) telemetryServiceClient.C()).logTelemetry(telemetryData);
        completionSource.setResult(null);
    }
}

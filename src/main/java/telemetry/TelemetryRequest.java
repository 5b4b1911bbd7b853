/*
 * Carries one TelemetryData item as the remote operation that TelemetryClient.log schedules. The
 * framework calls accept with the connected TelemetryServiceClient and the Task's completion
 * source.
 */
package telemetry;

import com.google.android.gms.common.internal.TelemetryData;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryRequest implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRequest(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object client, Object result) throws RemoteException {
        com.google.android.gms.common.internal.BaseGmsClient telemetryServiceClient = (TelemetryServiceClient) client;
        TaskCompletionSource completionSource = (TaskCompletionSource) result;
        ((TelemetryServiceStub) telemetryServiceClient.getService()).logTelemetry(telemetryData);
        // The task is completed with null only after logTelemetry returns. A RemoteException skips
        // this line and propagates out of accept.
        completionSource.setResult(null);
    }
}

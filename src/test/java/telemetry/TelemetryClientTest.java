/*
 * Runs two checks on the telemetry client. The first binds the PlayServicesStandIn service through
 * Robolectric, connects TelemetryServiceClient, and shows that a TelemetryRequest reaches the
 * service's log and completes its task. The second sends data through the public TelemetryClient
 * and expects the resulting task to end with an ApiException.
 */
package telemetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playservices.PlayServicesStandIn;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    @Test
    public void requestReachesTheTelemetryServiceAndCompletesTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayServicesStandIn playServices = new PlayServicesStandIn();
        // Robolectric routes bindService calls for this action and package to playServices, so
        // connecting binds to it rather than failing to find the Play services package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "PlayServices"), playServices);
        // The callbacks do nothing, because the test checks isConnected directly.
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {
            @Override public void onConnected(Bundle hint) { }
            @Override public void onConnectionSuspended(int cause) { }
        };
        TelemetryServiceClient client = (TelemetryServiceClient) new TelemetryClientFactory().buildClient(app, Looper.getMainLooper(),
                ClientSettings.createDefault(app), TelemetryLoggingOptions.builder().build(), callbacks, result -> { });
        // as the API manager does once the broker is bound
        client.connect(result -> client.getRemoteService(null, Collections.emptySet()));
        // Idling runs the posted binding and the getRemoteService call made in connect's callback,
        // so the client is connected once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isConnected());

        TelemetryData data = new TelemetryData(7, Collections.singletonList(
                new MethodInvocation(1, 2, 3, 4L, 5L, null, null, 0)));
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        // The task is checked straight after accept with no idling, so the request has to reach
        // the service during the call. The service then holds exactly one entry, whose zaa() gives
        // back the 7 passed as the first TelemetryData argument.
        new TelemetryRequest(data).accept(client, result);
        assertTrue(result.getTask().isSuccessful());
        assertEquals(1, playServices.logged.size());
        assertEquals(7, playServices.logged.get(0).zaa());
    }

    @Test
    public void logPassesTheManifestCheckAndStopsAtPlayServicesAvailability() throws Exception {
        Task<Void> task = new TelemetryClient(RuntimeEnvironment.getApplication(), TelemetryLoggingOptions.builder().build())
                .log(new TelemetryData(7, Collections.emptyList()));
        // the API manager works on its own thread
        for (int i = 0; i < 200 && !task.isComplete(); i++) Thread.sleep(25);
        // The loop just above polls up to 200 times at 25 ms, about five seconds, because idling
        // the main looper cannot drive the manager's thread; a task that never completes fails
        // this assertion.
        assertTrue(task.getException() instanceof ApiException);
    }
}

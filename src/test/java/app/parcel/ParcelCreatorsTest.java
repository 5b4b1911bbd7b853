/*
 * Tests the creators that rebuild module-install responses, a status update and a diagnostics
 * entity from safe-parcel data. object() writes the given fields between an object header and its
 * finishing call, then rewinds, so each creator reads one well-formed object from position 0.
 * Several tests write fields out of id order or add an unknown id, to show that creators match
 * fields by id. The last test shrinks the declared size to check that reading past the object's
 * end throws.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.diagnostics.DiagnosticsEntityCreator;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    interface Fields { void write(Parcel p); }

    /** A parcel holding one safe-parcel object, read from its start. */
    private static Parcel object(Fields fields) {
        Parcel p = Parcel.obtain();
        // beginObjectHeader returns where the header sits. finishObjectHeader fills in the
        // object's size once all fields are written, so every field has to be written between the
        // two calls.
        int header = SafeParcelWriter.beginObjectHeader(p);
        fields.write(p);
        SafeParcelWriter.finishObjectHeader(p, header);
        // Rewinds so the creator starts reading at the header and not at the end of the data.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void availabilityResponseReadsItsFieldsAndSkipsUnknownOnes() {
        ModuleAvailabilityResponse r = new ModuleAvailabilityResponseCreator().createFromParcel(object(p -> {
            SafeParcelWriter.writeInt(p, 2, 3);
            // Id 9 is not a field of this creator. It is skipped instead of failing, and field 1
            // still comes after it.
            SafeParcelWriter.writeString(p, 9, "newer field", false);
            SafeParcelWriter.writeBoolean(p, 1, true);
        }));
        assertTrue(r.areModulesAvailable());
        assertEquals(3, r.getAvailabilityStatus());
    }

    @Test
    public void intentResponseReadsThePendingIntent() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        ModuleInstallIntentResponse r = new ModuleInstallIntentResponseCreator().createFromParcel(
                object(p -> SafeParcelWriter.writeParcelable(p, 1, intent, 0, false)));
        assertEquals(intent, r.getPendingIntent());
        // With no field 1 written, the pending intent comes back null.
        assertNull(new ModuleInstallIntentResponseCreator().createFromParcel(object(p -> { })).getPendingIntent());
    }

    @Test
    public void installResponseReadsSessionAndFlag() {
        ModuleInstallResponse r = new ModuleInstallResponseCreator().createFromParcel(object(p -> {
            SafeParcelWriter.writeInt(p, 1, 42);
            SafeParcelWriter.writeBoolean(p, 2, true);
        }));
        assertEquals(42, r.getSessionId());
        // The boolean written as field 2 is what zaa returns.
        assertTrue(r.zaa());
    }

    @Test
    public void statusUpdateMapsFieldIdsToConstructorOrder() {
        // The fields go in from id 5 down to 1. The creator still gives the session from field 1,
        // the state from 2, bytes downloaded from 3, the total from 4 and the error code from 5.
        ModuleInstallStatusUpdate u = new ModuleInstallStatusUpdateCreator().createFromParcel(object(p -> {
            SafeParcelWriter.writeInt(p, 5, 17);
            SafeParcelWriter.writeLongObject(p, 4, 1000L, false);
            SafeParcelWriter.writeLongObject(p, 3, 250L, false);
            SafeParcelWriter.writeInt(p, 2, 2);
            SafeParcelWriter.writeInt(p, 1, 9);
        }));
        assertEquals(9, u.getSessionId());
        assertEquals(2, u.getInstallState());
        assertEquals(17, u.getErrorCode());
        assertEquals(250L, u.getProgressInfo().getBytesDownloaded());
        assertEquals(1000L, u.getProgressInfo().getTotalBytesToDownload());
        // absent byte counts stay null: no progress to report
        assertNull(new ModuleInstallStatusUpdateCreator().createFromParcel(object(p -> SafeParcelWriter.writeInt(p, 1, 9))).getProgressInfo());
    }

    @Test
    public void diagnosticsEntityReadsIntStringInt() {
        FavaDiagnosticsEntity e = (FavaDiagnosticsEntity) new DiagnosticsEntityCreator().createFromParcel(object(p -> {
            SafeParcelWriter.writeInt(p, 1, 1);
            SafeParcelWriter.writeString(p, 2, "startup", false);
            SafeParcelWriter.writeInt(p, 3, 12);
        }));
        // The string of field 2 lands in zab and the int of field 3 in zac.
        assertEquals("startup", e.zab);
        assertEquals(12, e.zac);
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void aFieldRunningPastTheObjectEndThrows() {
        Parcel p = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, 42);
        SafeParcelWriter.finishObjectHeader(p, header);
        // the object's declared size ends before its last field does
        p.setDataPosition(4);
        // The object's size is the int at offset 4, right after its header word. An int field
        // needs 8 bytes with its own field header, so a declared size of 6 ends inside it.
        p.writeInt(6);
        p.setDataPosition(0);
        new ModuleInstallResponseCreator().createFromParcel(p);
    }
}

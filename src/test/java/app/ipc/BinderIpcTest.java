/*
 * Tests the app's binder helpers in one process, with DoublerProxy calling a Doubler stub
 * directly. The cases are a normal reply, an exception written by the service and rethrown at the
 * caller, a wrong interface token, and an unknown transaction code. A MainHandler test and the
 * immutable PendingIntent flag complete it.
 */
package app.ipc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderIpcTest {
    /** Service: code 1 doubles an int, code 2 answers with an exception. */
    static final class Doubler extends BinderStub {
        Doubler() {
            super("test.IDoubler");
        }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                int value = data.readInt();
                reply.writeNoException();
                reply.writeInt(2 * value);
                return true;
            }
            if (code == 2) {
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            // Any other code goes to the base class, which answers false, as the last stub test
            // shows for code 3.
            return super.handleTransaction(code, data, reply, flags);
        }
    }

    static final class DoublerProxy extends RemoteProxy {
        DoublerProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        int call(int code, int value) throws RemoteException {
            // The request carries the descriptor passed to the proxy as its interface token. If it
            // differs from the stub's, the call throws SecurityException.
            Parcel request = newRequest();
            request.writeInt(value);
            Parcel reply = transact(code, request);
            int result = reply.readInt();
            // The result is read before the reply is recycled; the parcel can't be read after
            // that.
            reply.recycle();
            return result;
        }
    }

    @Test
    public void proxyCallReachesTheStubAndReturnsItsReply() throws RemoteException {
        Doubler service = new Doubler();
        assertSame(service, service.queryLocalInterface("test.IDoubler"));
        // For its own descriptor the stub is its own local interface, and code 1 turns 21 into 42.
        assertEquals(42, new DoublerProxy(service, "test.IDoubler").call(1, 21));
    }

    @Test
    public void exceptionWrittenByTheServiceIsRethrownAtTheCaller() throws RemoteException {
        try {
            // Code 2 writes an IllegalStateException into the reply, and transact rethrows it at
            // the caller with the same message.
            new DoublerProxy(new Doubler(), "test.IDoubler").call(2, 1);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
    }

    @Test
    public void stubRejectsAnotherInterfaceTokenAndUnknownCodes() throws RemoteException {
        try {
            new DoublerProxy(new Doubler(), "test.IOther").call(1, 1);
            fail();
        } catch (SecurityException expected) {
        }
        Parcel data = Parcel.obtain();
        // A correct token is written by hand, so only the unknown code 3 is under test; false
        // means no handler took it.
        data.writeInterfaceToken("test.IDoubler");
        assertFalse(new Doubler().transact(3, data, Parcel.obtain(), 0));
    }

    @Test
    public void mainHandlerDeliversToItsCallbackOnItsLooper() {
        List<Integer> handled = new ArrayList<>();
        // The message is only queued until the main looper is idled, and then it reaches the
        // callback with its what of 5.
        new MainHandler(Looper.getMainLooper(), (Message m) -> handled.add(m.what)).sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5), handled);
        // API 23 and later: the immutable flag
        assertEquals(PendingIntent.FLAG_IMMUTABLE, PendingFlags.flagImmutable);
    }
}

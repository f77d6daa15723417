/*
 * Declares a two-method Binder interface for a remote audio engine and supplies its client side.
 * Callers turn an IBinder into an instance through asInterface, which returns the in-process
 * object when one is registered under the descriptor and otherwise wraps the binder in a proxy.
 * Each proxy call writes the interface token and its arguments into a pooled Parcel, makes a
 * blocking transact with a fixed code, rethrows any remote exception through readException and
 * then reads the reply.
 */
package app.audio.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HwAudioEngine extends IInterface {
    boolean isSupported(int effect) throws RemoteException;

    void setParameter(String paramType, String param) throws RemoteException;

    public abstract class HwAudioEngineStub extends Binder implements HwAudioEngine {
        /**
         * Written first in every request, this token has to match what the service expects, so
         * changing it breaks calls to existing services.
         */
        private static final String DESCRIPTOR = "com.huawei.multimedia.audioengine.IHwAudioEngine";

        private static class HwAudioEngineProxy implements HwAudioEngine {
            private IBinder mRemote;

            HwAudioEngineProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupported(int effect) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HwAudioEngineStub.DESCRIPTOR);
                    _data.writeInt(effect);
                    // Flag 0 makes this a blocking two-way call, and code 2 selects this method on
                    // the service side.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply reads as true: 1 or 7 give true, and only 0 gives false.
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setParameter(String paramType, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HwAudioEngineStub.DESCRIPTOR);
                    _data.writeString(paramType);
                    _data.writeString(param);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static HwAudioEngine asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that does not implement this interface is wrapped as well, so a
            // non-null binder always yields a usable HwAudioEngine.
            if (iin == null || !(iin instanceof HwAudioEngine)) {
                return new HwAudioEngineProxy(obj);
            }
            return (HwAudioEngine) iin;
        }
    }
}

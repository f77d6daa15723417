/*
 * Defines a three-method Binder interface for karaoke settings on a remote audio service, with the
 * client side built the same way. asInterface returns the in-process object when one is registered
 * under the descriptor, and otherwise a proxy over the IBinder. Each proxy method fills a pooled
 * request Parcel with the interface token and its arguments, then makes a blocking transact with
 * its own code (2, 4 or 5). It rethrows a remote exception through readException and, for the int
 * methods, returns the first int of the reply. Both Parcels go back to the pool in finally, so a
 * failed transact does not leak them.
 */
package app.audio.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HwAudioKaraokeFeature extends IInterface {
    int applyKaraokeMode(boolean isMixMode) throws RemoteException;

    int queryKaraokeParameter(String paramType, int channels) throws RemoteException;

    void setKaraokeConfig(String config) throws RemoteException;

    public abstract class KaraokeFeatureStub extends Binder implements HwAudioKaraokeFeature {
        private static final String DESCRIPTOR = "com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature";

        private static class KaraokeFeatureProxy implements HwAudioKaraokeFeature {
            private IBinder mRemote;

            KaraokeFeatureProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int applyKaraokeMode(boolean isMixMode) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(KaraokeFeatureStub.DESCRIPTOR);
                    // The boolean travels as an int: true becomes 1 and false stays 0.
                    if (isMixMode) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The int is returned without any check, and its meaning is set by the
                    // service.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int queryKaraokeParameter(String paramType, int channels) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(KaraokeFeatureStub.DESCRIPTOR);
                    // The service reads the string first and the int second, so swapping these
                    // writes would garble the request.
                    _data.writeString(paramType);
                    _data.writeInt(channels);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setKaraokeConfig(String config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(KaraokeFeatureStub.DESCRIPTOR);
                    _data.writeString(config);
                    this.mRemote.transact(5, _data, _reply, 0);
                    // No result is read, but readException still runs so that a failure on the
                    // service side surfaces here as an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static HwAudioKaraokeFeature asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check for null before
            // use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type is also wrapped, so any non-null binder gives a
            // working HwAudioKaraokeFeature.
            if (iin == null || !(iin instanceof HwAudioKaraokeFeature)) {
                return new KaraokeFeatureProxy(obj);
            }
            return (HwAudioKaraokeFeature) iin;
        }
    }
}

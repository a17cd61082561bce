/*
 * Binder plumbing for one string-in, string-out call, built like the PrefetchAgreement interface
 * but under its own descriptor. Because the descriptors differ, a binder of one interface is never
 * matched by the other's asInterface, and its token fails the other's enforceInterface.
 * Stub.asInterface returns the service object itself within the process and a Proxy otherwise. The
 * Proxy parcels the request under the descriptor, and the service's onTransact unpacks it, calls
 * getDetailsForInstruments and writes the string result after a no-exception marker.
 */
package PrefetchAgreementWallet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Bound-service interface of the instrument prefetch (AIDL form): the caller sends a JSON request
 * and gets the JSON details of its payment instruments back.
 */
public interface PrefetchAgreementWalletInterface extends IInterface {

    String getDetailsForInstruments(String prefetchRequest) throws RemoteException;

    abstract class Stub extends Binder implements PrefetchAgreementWalletInterface {
        private static final String DESCRIPTOR = "PrefetchAgreementWallet.PrefetchAgreementWalletInterface";
        static final int TRANSACTION_getDetailsForInstruments = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrefetchAgreementWalletInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A hit here means the service lives in this process; the cast returns it directly,
            // and no Proxy or Parcel is involved.
            final IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PrefetchAgreementWalletInterface) {
                return (PrefetchAgreementWalletInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, which is how a remote side learns which
            // interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getDetailsForInstruments) {
                data.enforceInterface(DESCRIPTOR);
                final String result = getDetailsForInstruments(data.readString());
                // The no-exception marker must come before the result, because Proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PrefetchAgreementWalletInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getDetailsForInstruments(String prefetchRequest) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(prefetchRequest);
                    // Blocks until the service replies, since flags are 0. A RemoteException from
                    // transact skips the reads, but the finally block still recycles both parcels.
                    mRemote.transact(TRANSACTION_getDetailsForInstruments, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

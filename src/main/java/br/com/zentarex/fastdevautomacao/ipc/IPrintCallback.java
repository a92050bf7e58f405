package br.com.zentarex.fastdevautomacao.ipc;

import android.os.Parcel;

/**
 * Callback de eventos do MDM Print Service (AIDL manual), registrado por
 * {@link IMdmPrintService#registerCallback}.
 *
 * <p>{@link #onPrintersDiscovered} recebe a lista de impressoras em JSON sempre que ela muda.
 * A chamada é oneway: o serviço não espera o cliente.
 */
public interface IPrintCallback extends android.os.IInterface {

  /** Token de interface do callback. */
  public static final String DESCRIPTOR = "br.com.zentarex.fastdevautomacao.ipc.IPrintCallback";

  /** Lista de impressoras encontradas, como array JSON. */
  public void onPrintersDiscovered(String printersJson) throws android.os.RemoteException;

  /** Implementação padrão que não faz nada. */
  public static class Default implements IPrintCallback {
    @Override public android.os.IBinder asBinder() { return null; }
    @Override public void onPrintersDiscovered(String printersJson) throws android.os.RemoteException { }
  }

  /** Skeleton do callback: o cliente estende esta classe. */
  public static abstract class Stub extends android.os.Binder implements IPrintCallback {
    static final int TRANSACTION_onPrintersDiscovered = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** A local binder gives the object itself; a remote one is wrapped in a Proxy. */
    public static IPrintCallback asInterface(android.os.IBinder obj) {
      if (obj == null) return null;
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof IPrintCallback) return (IPrintCallback) iin;
      return new Proxy(obj);
    }

    @Override public android.os.IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      if (code == TRANSACTION_onPrintersDiscovered) {
        data.enforceInterface(DESCRIPTOR);
        this.onPrintersDiscovered(data.readString());
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IPrintCallback {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }

      @Override public void onPrintersDiscovered(String printersJson) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(printersJson);
          mRemote.transact(Stub.TRANSACTION_onPrintersDiscovered, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }
}

/*
 * Exposes screen dimming, dark mode, night mode and system motion settings as a binder interface
 * that can be called across processes. A caller turns an IBinder into an ISettingsConfig with
 * Stub.asInterface. It gets the service object itself when that object lives in the same process,
 * or a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel and sends them under a fixed transaction code. On the service side, Stub.onTransact reads
 * them back in the same order, calls the concrete method and writes the result. A process-wide
 * fallback, set once through setDefaultImpl, answers calls that the remote side reports as
 * unhandled.
 */
package com.sunmi.tmsmaster.aidl.settingsconfig;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call through a Proxy crosses a process boundary
 * and can fail in transit; boolean results travel as the ints 1 or 0.
 */
public interface ISettingsConfig extends IInterface {
  
  boolean setScreenWaitDimTime(int waitTime) throws RemoteException;
  
  int getScreenWaitDimTime() throws RemoteException;
  
  boolean setScreenDimBrightnessPercent(int percent) throws RemoteException;
  
  int getScreenDimBrightnessPercent() throws RemoteException;
  
  boolean enableDarkMode(boolean enable) throws RemoteException;
  
  boolean getDarkModeStatus() throws RemoteException;
  
  boolean enableNightMode(boolean enable) throws RemoteException;
  
  boolean getNightModeStatus() throws RemoteException;
  
  boolean setNightModeType(int type) throws RemoteException;
  
  /**
   * The four values travel as separate ints in parameter order, and the stub reads them back in
   * that same order, so reordering parameters on only one side would swap hours and minutes.
   */
  boolean setNightModeTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) throws RemoteException;
  
  boolean setNightModeColorTempPercent(int colorTempPercent) throws RemoteException;
  
  boolean enableSystemMotion(boolean enable) throws RemoteException;
  
  /**
   * Service-side base: a concrete service extends Stub and implements the interface methods, and
   * incoming calls reach those methods through onTransact.
   */
  abstract class Stub extends Binder implements ISettingsConfig {
    /**
     * The same literal is repeated in the constructor, in asInterface, in onTransact and in every
     * Proxy call; the proxy's token must equal the stub's for enforceInterface to accept a call.
     */
    private static final String DESCRIPTOR = "com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig";
    
    /**
     * Codes 1 to 12 follow the order of the interface methods, and Proxy and onTransact use the
     * same numbers as literals, so both processes must agree on this numbering or a call lands on
     * a different method.
     */
    static final int TRANSACTION_setScreenWaitDimTime = 1;
    
    static final int TRANSACTION_getScreenWaitDimTime = 2;
    
    static final int TRANSACTION_setScreenDimBrightnessPercent = 3;
    
    static final int TRANSACTION_getScreenDimBrightnessPercent = 4;
    
    static final int TRANSACTION_enableDarkMode = 5;
    
    static final int TRANSACTION_getDarkModeStatus = 6;
    
    static final int TRANSACTION_enableNightMode = 7;
    
    static final int TRANSACTION_getNightModeStatus = 8;
    
    static final int TRANSACTION_setNightModeType = 9;
    
    static final int TRANSACTION_setNightModeTime = 10;
    
    static final int TRANSACTION_setNightModeColorTempPercent = 11;
    
    static final int TRANSACTION_enableSystemMotion = 12;
    
    /**
     * Registers this object as the local implementation for the descriptor, which is what lets
     * queryLocalInterface in asInterface find it when caller and service share a process.
     */
    public Stub() {
      attachInterface(this, "com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
    }
    
    /**
     * Returns null for a null binder, the object itself when the binder belongs to this process,
     * and otherwise a new Proxy wrapping the binder; in the remote case no Proxy is cached, so
     * each call builds a fresh one.
     */
    public static ISettingsConfig asInterface(IBinder obj) {
      if (obj == null)
        return null; 
      IInterface iInterface = obj.queryLocalInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
      if (iInterface != null && iInterface instanceof ISettingsConfig)
        return (ISettingsConfig)iInterface; 
      return new Proxy(obj);
    }
    
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Decodes one incoming call: the code selects the method, enforceInterface checks the caller's
     * token, arguments are read in the order Proxy wrote them, and the result follows
     * writeNoException so that the proxy's readException finds no error before reading the value;
     * returning true marks the code as handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // _arg0 starts false and is set true only when the incoming int is nonzero, so any nonzero
      // value, not just 1, counts as true.
      boolean _arg0 = false;
      int _arg3;
      int _arg2;
      int _arg1;
      // This one code is not a method call: the stub answers it by writing its descriptor string
      // into the reply, so a caller can learn which interface the binder implements.
      if (code != 1598968902) {
        int _result;
        int _arg01;
        boolean _result1;
        switch (code) {
          default:
            // Codes outside 1 to 12 go to Binder's own handling, which returns false for codes it
            // does not know; the proxy sees that as a failed transact.
            return super.onTransact(code, data, reply, flags);
          case 12:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            if (data.readInt() != 0)
              _arg0 = true; 
            _result1 = enableSystemMotion(_arg0);
            reply.writeNoException();
            // The result is folded to 1 or 0, and the Proxy turns any nonzero reply back into
            // true.
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 11:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _arg01 = data.readInt();
            _result1 = setNightModeColorTempPercent(_arg01);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 10:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            // Read order is start hour, start minute, end hour, end minute; for example, a 22:30
            // to 06:00 schedule arrives as 22, 30, 6, 0.
            _arg01 = data.readInt();
            _arg1 = data.readInt();
            _arg2 = data.readInt();
            _arg3 = data.readInt();
            _result1 = setNightModeTime(_arg01, _arg1, _arg2, _arg3);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 9:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _arg01 = data.readInt();
            _result1 = setNightModeType(_arg01);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 8:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _result1 = getNightModeStatus();
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 7:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            if (data.readInt() != 0)
              _arg0 = true; 
            _result1 = enableNightMode(_arg0);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 6:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _result1 = getDarkModeStatus();
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 5:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            if (data.readInt() != 0)
              _arg0 = true; 
            _result1 = enableDarkMode(_arg0);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 4:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            // Integer getters write their result unchanged; only boolean results are folded to 1
            // or 0.
            _result = getScreenDimBrightnessPercent();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          case 3:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _arg01 = data.readInt();
            _result1 = setScreenDimBrightnessPercent(_arg01);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
          case 2:
            data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
            _result = getScreenWaitDimTime();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          // Case 1 breaks out of the switch instead of returning, so setScreenWaitDimTime is
          // handled by the code after the switch; any new case must return inside the switch, or
          // it falls into that code.
          case 1:
            break;
        } 
        data.enforceInterface("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
        _arg01 = data.readInt();
        _result1 = setScreenWaitDimTime(_arg01);
        reply.writeNoException();
        reply.writeInt(_result1 ? 1 : 0);
        return true;
      } 
      reply.writeString("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
      return true;
    }
    
    private static class Proxy implements ISettingsConfig {
      private IBinder mRemote;
      
      /**
       * Fallback shared by all Proxy instances in the process, written only through
       * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
       */
      public static ISettingsConfig sDefaultImpl;
      
      Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      public IBinder asBinder() {
        // Returns the wrapped remote binder, not the proxy object.
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor() {
        return "com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig";
      }
      
      public boolean setScreenWaitDimTime(int waitTime) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(waitTime);
          // transact returns false when the remote side did not handle code 1; only then, and only
          // if a fallback is set, the call is repeated on the default implementation with the same
          // argument.
          boolean _status = this.mRemote.transact(1, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().setScreenWaitDimTime(waitTime); 
          // readException rethrows an exception the service reported in place of writeNoException,
          // so the result int is read only after a successful call.
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          // Any nonzero int maps to true, mirroring how onTransact reads boolean arguments.
          if (i != 0)
            _result = true; 
        } finally {
          // Parcels from obtain go back to the pool here on success, on exception and on the
          // fallback return alike, so _reply and _data must not be used after the try block.
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public int getScreenWaitDimTime() throws RemoteException {
        int _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          boolean _status = this.mRemote.transact(2, _data, _reply, 0);
          // For a getter the fallback takes no arguments, and its own value is returned directly.
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().getScreenWaitDimTime(); 
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean setScreenDimBrightnessPercent(int percent) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(percent);
          boolean _status = this.mRemote.transact(3, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().setScreenDimBrightnessPercent(percent); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public int getScreenDimBrightnessPercent() throws RemoteException {
        int _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          boolean _status = this.mRemote.transact(4, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().getScreenDimBrightnessPercent(); 
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean enableDarkMode(boolean enable) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          // Booleans are sent as 1 or 0 because the stub reads them back with readInt.
          _data.writeInt(enable ? 1 : 0);
          boolean _status = this.mRemote.transact(5, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().enableDarkMode(enable); 
          _reply.readException();
          int i = _reply.readInt();
          // Starts true and clears on 0, giving the same nonzero-is-true mapping the other boolean
          // methods reach from the opposite starting value.
          _result = true;
          if (i == 0)
            _result = false; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean getDarkModeStatus() throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          boolean _status = this.mRemote.transact(6, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().getDarkModeStatus(); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean enableNightMode(boolean enable) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(enable ? 1 : 0);
          boolean _status = this.mRemote.transact(7, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().enableNightMode(enable); 
          _reply.readException();
          int i = _reply.readInt();
          _result = true;
          if (i == 0)
            _result = false; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean getNightModeStatus() throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          boolean _status = this.mRemote.transact(8, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().getNightModeStatus(); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean setNightModeType(int type) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(type);
          boolean _status = this.mRemote.transact(9, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().setNightModeType(type); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean setNightModeTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          // Written in parameter order; onTransact's case 10 reads them back in that order.
          _data.writeInt(startTimeHour);
          _data.writeInt(startTimeMinute);
          _data.writeInt(endTimeHour);
          _data.writeInt(endTimeMinute);
          boolean _status = this.mRemote.transact(10, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().setNightModeTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean setNightModeColorTempPercent(int colorTempPercent) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(colorTempPercent);
          boolean _status = this.mRemote.transact(11, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().setNightModeColorTempPercent(colorTempPercent); 
          _reply.readException();
          int i = _reply.readInt();
          _result = false;
          if (i != 0)
            _result = true; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
      
      public boolean enableSystemMotion(boolean enable) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig");
          _data.writeInt(enable ? 1 : 0);
          // Code 12 matches the last case in onTransact; a binder that does not know it returns
          // false and triggers the fallback check below.
          boolean _status = this.mRemote.transact(12, _data, _reply, 0);
          if (!_status && ISettingsConfig.Stub.getDefaultImpl() != null)
            return ISettingsConfig.Stub.getDefaultImpl().enableSystemMotion(enable); 
          _reply.readException();
          int i = _reply.readInt();
          _result = true;
          if (i == 0)
            _result = false; 
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
        return _result;
      }
    }
    
    /**
     * Accepts only the first non-null implementation: later calls, and any call with null, leave
     * the fallback unchanged and return false, so this method can neither replace nor clear it.
     */
    public static boolean setDefaultImpl(ISettingsConfig impl) {
      if (Proxy.sDefaultImpl == null && impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      } 
      return false;
    }
    
    /**
     * Returns null until setDefaultImpl succeeds; Proxy methods check for that before delegating.
     */
    public static ISettingsConfig getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }
  
  /**
   * Answers every call with false or 0 without touching any setting, so a caller using it sees
   * each change reported as unsuccessful and each numeric setting as 0.
   */
  class Default implements ISettingsConfig {
    public boolean setScreenWaitDimTime(int waitTime) throws RemoteException {
      return false;
    }
    
    public int getScreenWaitDimTime() throws RemoteException {
      return 0;
    }
    
    public boolean setScreenDimBrightnessPercent(int percent) throws RemoteException {
      return false;
    }
    
    public int getScreenDimBrightnessPercent() throws RemoteException {
      return 0;
    }
    
    public boolean enableDarkMode(boolean enable) throws RemoteException {
      return false;
    }
    
    public boolean getDarkModeStatus() throws RemoteException {
      return false;
    }
    
    public boolean enableNightMode(boolean enable) throws RemoteException {
      return false;
    }
    
    public boolean getNightModeStatus() throws RemoteException {
      return false;
    }
    
    public boolean setNightModeType(int type) throws RemoteException {
      return false;
    }
    
    public boolean setNightModeTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) throws RemoteException {
      return false;
    }
    
    public boolean setNightModeColorTempPercent(int colorTempPercent) throws RemoteException {
      return false;
    }
    
    public boolean enableSystemMotion(boolean enable) throws RemoteException {
      return false;
    }
    
    public IBinder asBinder() {
      // Returns null because this object is backed by no binder; passing that to Stub.asInterface
      // would likewise give null.
      return null;
    }
  }
}

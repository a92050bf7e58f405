// Replacement of the CSN printer SDK (not served by any registry): the port that the POS commands
// are written to and status bytes are read from.
package com.csnprintersdk.csnio.csnbase;

public abstract class CSNIO {
    public abstract boolean IsOpened();

    /** Writes count bytes from offset; returns the number written, or -1 on failure. */
    public abstract int Write(byte[] buffer, int offset, int count);

    /** Reads up to count bytes into buffer, waiting at most timeout ms; returns the number read, or -1. */
    public abstract int Read(byte[] buffer, int offset, int count, int timeout);
}

package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Pointer
import java.nio.ByteBuffer

/**
 * Converts Seed objects to and from the raw Rust pointer that crosses the FFI boundary.
 */
public object FfiConverterTypeSeed: FfiConverter<Seed, Pointer> {
    /**
     * Passes the Seed's existing pointer through unchanged; no new Rust object is made here.
     */
    override fun lower(value: Seed): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): Seed {
        return Seed(value)
    }

    override fun read(buf: ByteBuffer): Seed {
        // The Rust code always writes pointers as 8 bytes, and will
        // fail to compile if they don't fit.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8 bytes, matching the long that read and write use.
     */
    override fun allocationSize(value: Seed) = 8

    override fun write(value: Seed, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes,
        // and will fail to compile if they don't fit.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

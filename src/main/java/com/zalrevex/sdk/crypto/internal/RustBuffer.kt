/*
 * Mirrors the native buffer and call-status structs for JNA. rustCall wraps every native call,
 * handing it a fresh status and turning a nonzero code into an InternalException.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.ByReference
import java.nio.ByteOrder

/**
 * The field order must match the native struct layout, or JNA reads the wrong offsets.
 */
@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    @JvmField var capacity: Int = 0
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    public class ByValue : RustBuffer(), Structure.ByValue

    companion object {
        fun alloc(size: Int) = rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_zalrevex_crypto_420_rustbuffer_alloc(size, status)
        }

        fun free(buf: ByValue) = rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_zalrevex_crypto_420_rustbuffer_free(buf, status)
        }
    }

    /**
     * This returns null when data is null. The bytes are read big-endian, which the Int length
     * prefixes rely on.
     */
    fun asByteBuffer() = data?.getByteBuffer(0, len.toLong())?.order(ByteOrder.BIG_ENDIAN)
}

/**
 * The 16 bytes hold capacity at offset 0, len at 4 and the data pointer at 8, so the layout
 * assumes an 8-byte pointer.
 */
public class RustBufferByReference : ByReference(16) {
    fun setValue(value: RustBuffer.ByValue) {
        pointer.setInt(0, value.capacity)
        pointer.setInt(4, value.len)
        pointer.setPointer(8, value.data)
    }
}

@Structure.FieldOrder("code", "error_buf")
public class RustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

public class InternalException(message: String) : Exception(message)

/**
 * The status is checked only after the callback returns, so the native call's result is discarded
 * whenever the code is nonzero.
 */
public fun <U> rustCall(callback: (RustCallStatus) -> U): U {
    val status = RustCallStatus()
    return callback(status).also {
        if (status.code.toInt() != 0) throw InternalException("Rust call failed with code ${status.code}")
    }
}

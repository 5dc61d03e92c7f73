/*
 * Binds the native zalrevex_crypto library through JNA. Each function takes a RustCallStatus,
 * which callers fill through rustCall.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

public interface _UniFFILib : Library {
    companion object {
        /**
         * The library loads on first access to INSTANCE, and registration happens in the same
         * step. Because of that, any first native call, even a buffer allocation, also passes the
         * library to FfiConverterTypeValidation.register.
         */
        val INSTANCE: _UniFFILib by lazy {
            Native.load("zalrevex_crypto", _UniFFILib::class.java).also { FfiConverterTypeValidation.register(it) }
        }
    }

    fun ffi_zalrevex_crypto_420_rustbuffer_alloc(size: Int, status: RustCallStatus): RustBuffer.ByValue
    fun ffi_zalrevex_crypto_420_rustbuffer_free(buf: RustBuffer.ByValue, status: RustCallStatus)
    fun ffi_zalrevex_crypto_420_KeyPair_object_free(ptr: Pointer, status: RustCallStatus)
    fun zalrevex_crypto_420_KeyPair_get_public_key(ptr: Pointer, status: RustCallStatus): RustBuffer.ByValue
    fun zalrevex_crypto_420_KeyPair_get_private_key(ptr: Pointer, status: RustCallStatus): RustBuffer.ByValue
    fun ffi_zalrevex_crypto_420_InvoiceSignature_object_free(ptr: Pointer, status: RustCallStatus)
    fun zalrevex_crypto_420_InvoiceSignature_get_recovery_id(ptr: Pointer, status: RustCallStatus): Int
    fun zalrevex_crypto_420_InvoiceSignature_get_signature(ptr: Pointer, status: RustCallStatus): RustBuffer.ByValue
    fun ffi_zalrevex_crypto_420_Seed_object_free(ptr: Pointer, status: RustCallStatus)
    /**
     * This hands the native side a ForeignCallback, which it uses to reach Kotlin objects by
     * handle.
     */
    fun ffi_zalrevex_crypto_420_Validation_init_callback(callback: ForeignCallback, status: RustCallStatus)
}

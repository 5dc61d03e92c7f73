/*
 * Declares the Kotlin-side contracts for native objects and for the native-to-Kotlin callback used
 * for validation.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Callback

public interface KeyPairInterface {
    fun getPublicKey(): List<UByte>
    fun getPrivateKey(): List<UByte>
}

public interface InvoiceSignatureInterface {
    fun getRecoveryId(): Int
    fun getSignature(): List<UByte>
}

public interface Validation {
    fun shouldSign(invoice: String): Boolean
}

public interface ForeignCallback : Callback {
    /**
     * The return value is a status code, and any result is written through outBuf.
     */
    fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int
}

/*
 * Wraps a native invoice signature held by a pointer and reads its recovery id and signature
 * bytes. Each getter borrows the pointer through callWithPointer, hands it with a status slot to
 * rustCall, then lifts the raw native result into a Kotlin value.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Pointer

public class InvoiceSignature(
    pointer: Pointer
) : FFIObject(pointer), InvoiceSignatureInterface
{

    // Frees the Rust-side object once no calls hold the pointer any more.
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_zalrevex_crypto_420_InvoiceSignature_object_free(this.pointer, status)
        }
    }

    
        override fun `getRecoveryId`(): kotlin.Int =
            callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.zalrevex_crypto_420_InvoiceSignature_get_recovery_id(
        it,_status)
    }
    }.let {
        FfiConverterInt.lift(it)
    }
        
    
        override fun `getSignature`(): List<kotlin.UByte> =
            callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.zalrevex_crypto_420_InvoiceSignature_get_signature(
        it,_status)
    }
    }.let {
        // The signature comes back as a native buffer, decoded here into a list of unsigned bytes.
        FfiConverterSequenceUByte.lift(it)
    }
    
}

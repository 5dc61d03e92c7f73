/*
 * Wraps a native key pair held by a pointer and reads its public and private keys as lists of
 * unsigned bytes. Both getters take the same path: borrow the pointer through callWithPointer,
 * call the native getter inside rustCall with a status slot, and decode the returned buffer.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Pointer

public class KeyPair(
    pointer: Pointer
) : FFIObject(pointer), KeyPairInterface
{

    // Frees the Rust-side object once no calls hold the pointer any more.
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_zalrevex_crypto_420_KeyPair_object_free(this.pointer, status)
        }
    }

    
        override fun `getPublicKey`(): List<kotlin.UByte> =
            callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.zalrevex_crypto_420_KeyPair_get_public_key(
        it,_status)
    }
    }.let {
        FfiConverterSequenceUByte.lift(it)
    }
        
    
        override fun `getPrivateKey`(): List<kotlin.UByte> =
            callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.zalrevex_crypto_420_KeyPair_get_private_key(
        it,_status)
    }
    }.let {
        FfiConverterSequenceUByte.lift(it)
    }
    
}

/*
 * Provides test helpers that call stub functions from the same native library. They create objects
 * from byte arrays and simulate the native side invoking the validation callback. The main
 * function demonstrates both.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.NativeLibrary
import com.sun.jna.Pointer

val stub: NativeLibrary by lazy {
    // INSTANCE is touched first so the library is loaded and the callback registered before the
    // raw functions are looked up.
    _UniFFILib.INSTANCE
    NativeLibrary.getInstance("zalrevex_crypto")
}

/**
 * Each byte array is passed with its length, because the native side receives only a pointer.
 */
fun newObject(first: ByteArray, second: ByteArray = ByteArray(0), number: Int = 0): Pointer =
    stub.getFunction("stub_object_new").invokePointer(arrayOf(first, first.size, second, second.size, number))

fun shouldSign(handle: Long, invoice: String): Int {
    val bytes = invoice.toByteArray()
    return stub.getFunction("stub_should_sign").invokeInt(arrayOf(handle, bytes, bytes.size))
}

fun main(args: Array<String>) {
    val keyPair = KeyPair(newObject(byteArrayOf(2, 71), byteArrayOf(13)))
    println("public key ${keyPair.getPublicKey()}, private key ${keyPair.getPrivateKey()}")
    keyPair.destroy()
    val validation = object : Validation {
        override fun shouldSign(invoice: String) = invoice.startsWith("lnbc")
    }
    // Each invoice gets a fresh handle, because the callback releases the handle after use.
    for (invoice in args) println("$invoice: ${shouldSign(FfiConverterTypeValidation.lower(validation), invoice)}")
}

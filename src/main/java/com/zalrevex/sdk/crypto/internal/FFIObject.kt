/*
 * Keeps a native pointer alive while calls use it, and frees it at most once. callCounter starts
 * at 1 for the owner, each callWithPointer adds one and each release subtracts one. When the count
 * reaches 0, freeRustArcPtr runs, whether destroy() or the last in-flight call drops it there.
 */
package com.zalrevex.sdk.crypto.internal

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public abstract class FFIObject(
    protected val pointer: Pointer
) {
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    abstract protected fun freeRustArcPtr()

    fun destroy() {
        if (wasDestroyed.compareAndSet(false, true)) release()
    }

    fun <R> callWithPointer(block: (Pointer) -> R): R {
        // A count already at 0 stays 0, so a destroyed object cannot be revived. For example, 1
        // becomes 2 during a call and returns to 1 afterwards.
        if (callCounter.getAndUpdate { if (it == 0L) 0L else it + 1 } == 0L) throw IllegalStateException("Already destroyed")
        try {
            return block(pointer)
        } finally {
            release()
        }
    }

    private fun release() {
        if (callCounter.decrementAndGet() == 0L) freeRustArcPtr()
    }
}

public class Seed(
    pointer: Pointer
) : FFIObject(pointer) {
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_zalrevex_crypto_420_Seed_object_free(this.pointer, status)
        }
    }
}

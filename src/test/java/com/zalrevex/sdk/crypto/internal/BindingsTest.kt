/*
 * Exercises the bindings against a stub native library. Objects are built through newObject and
 * then read, destroyed and round-tripped. The validation callback is driven through
 * stub_should_sign to check the codes it returns and how handles are released.
 */
package com.zalrevex.sdk.crypto.internal

import java.nio.ByteBuffer
import kotlin.test.*

class BindingsTest {
    @Test
    fun keyPair() {
        val keyPair = KeyPair(newObject(byteArrayOf(1, 2), byteArrayOf(-1)))
        assertEquals(listOf<UByte>(1u, 2u), keyPair.getPublicKey())
        assertEquals(listOf<UByte>(255u), keyPair.getPrivateKey())
        // A second destroy is a no-op because of the compareAndSet guard. After that, any call
        // fails because the count is 0.
        keyPair.destroy()
        keyPair.destroy()
        assertFailsWith<IllegalStateException> { keyPair.getPublicKey() }
    }

    @Test
    fun invoiceSignature() {
        val signature = InvoiceSignature(newObject(byteArrayOf(7, 8, 9), number = 3))
        assertEquals(listOf<UByte>(7u, 8u, 9u), signature.getSignature())
        assertEquals(3, signature.getRecoveryId())
        signature.destroy()
    }

    @Test
    fun seed() {
        val seed = Seed(newObject(byteArrayOf(5)))
        val buf = ByteBuffer.allocate(FfiConverterTypeSeed.allocationSize(seed))
        FfiConverterTypeSeed.write(seed, buf)
        // Writing a Seed to a buffer and reading it back must lower to the same value.
        assertEquals(FfiConverterTypeSeed.lower(seed), FfiConverterTypeSeed.lower(FfiConverterTypeSeed.read(buf.rewind())))
        seed.destroy()
    }

    @Test
    fun validation() {
        val seen = mutableListOf<String>()
        val validation = object : Validation {
            override fun shouldSign(invoice: String) = invoice.startsWith("lnbc").also { seen += invoice }
        }
        // A true answer comes back as 1 and false as 0. The non-ASCII invoice checks that
        // multi-byte UTF-8 strings arrive intact.
        for ((invoice, answer) in listOf("lnbc1" to 1, "lntb€1" to 0)) {
            val handle = FfiConverterTypeValidation.lower(validation)
            assertEquals(answer, shouldSign(handle, invoice))
            // After one callback the handle is gone from the map, so lifting it throws.
            assertFailsWith<InternalException> { FfiConverterTypeValidation.lift(handle) }
        }
        assertEquals(listOf("lnbc1", "lntb€1"), seen)
        val failing = object : Validation {
            override fun shouldSign(invoice: String) = throw Exception(invoice)
        }
        // A callback that throws is reported as -1, not propagated.
        assertEquals(-1, shouldSign(FfiConverterTypeValidation.lower(failing), "lnbc1"))
        val liveHandle = FfiConverterTypeValidation.lower(validation)
        // An unsupported method index also yields -1, even for a live handle.
        assertEquals(-1, ForeignCallbackTypeValidation().invoke(liveHandle, 2, RustBuffer.ByValue(), RustBufferByReference()))
    }
}

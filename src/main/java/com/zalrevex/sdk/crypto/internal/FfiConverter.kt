/*
 * Converts values between Kotlin and native form. Scalars and strings go into native RustBuffers.
 * Byte lists are lifted back out of them, and the buffer is then freed. Callback objects are
 * swapped for numeric handles held in a concurrent map until they are dropped.
 */
package com.zalrevex.sdk.crypto.internal

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): Int
    fun write(value: KotlinType, buf: ByteBuffer)
}

public object FfiConverterInt {
    fun lift(value: Int): Int = value
}

public object FfiConverterBoolean {
    fun lowerIntoRustBuffer(value: Boolean): RustBuffer.ByValue =
        RustBuffer.alloc(1).also { it.data!!.setByte(0, if (value) 1 else 0) }
}

public object FfiConverterString {
    fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray()
        return RustBuffer.alloc(bytes.size).also { it.data?.write(0, bytes, 0, bytes.size) }
    }

    /**
     * The string is read as a 4-byte length prefix, then exactly that many bytes, which leaves buf
     * positioned after the string.
     */
    fun read(buf: ByteBuffer): String = String(ByteArray(buf.getInt()).also { buf.get(it) })
}

public object FfiConverterSequenceUByte {
    /**
     * The buffer holds an Int count followed by that many bytes. It is freed only after the list
     * is fully built, so the read never touches freed memory.
     */
    fun lift(value: RustBuffer.ByValue): List<UByte> =
        value.asByteBuffer()!!.let { buf -> List(buf.getInt()) { buf.get().toUByte() } }.also { RustBuffer.free(value) }
}

public abstract class FfiConverterCallbackInterface<CallbackInterface : Any>(
    protected val foreignCallback: ForeignCallback
) {
    private val handles = ConcurrentHashMap<Long, CallbackInterface>()
    private val lastHandle = AtomicLong(0)

    abstract fun register(lib: _UniFFILib)

    /**
     * Handles start at 1 because lastHandle starts at 0. Lowering the same object twice gives two
     * different handles.
     */
    fun lower(value: CallbackInterface): Long = lastHandle.incrementAndGet().also { handles[it] = value }

    /**
     * This throws for any handle that was never issued or was already dropped.
     */
    fun lift(handle: Long): CallbackInterface = handles[handle] ?: throw InternalException("No callback for handle $handle")

    fun drop(handle: Long) = handles.remove(handle)
}

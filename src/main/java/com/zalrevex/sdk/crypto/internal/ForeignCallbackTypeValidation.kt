package com.zalrevex.sdk.crypto.internal

public class ForeignCallbackTypeValidation: ForeignCallback {
    /**
     * Rust calls this by method index. It returns 1 when a result is in outBuf and -1 when outBuf
     * holds an error string or nothing.
     */
    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // The handle is looked up before the index is checked, so this runs even for the release
        // call.
        val cb = FfiConverterTypeValidation.lift(handle)
        return when (method) {
            0 -> {
                // Method index 0 releases the callback handle
                FfiConverterTypeValidation.drop(handle)
                0
            }
            1 -> {
                // Call the method, write to outBuf and return a status code
                try {
                    outBuf.setValue(this.`invokeShouldSign`(cb, args))
                    // Value written to out buffer.
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            else -> {
                // An unexpected error happened.
                try {
                    // Try to serialize the error into a string
                    outBuf.setValue(FfiConverterString.lower("Invalid Callback index"))
                } catch (e: Throwable) {
                    // If that fails, then it's time to give up and just return
                }
                -1
            }
        }
    }
    private fun `invokeShouldSign`(kotlinCallbackInterface: Validation, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            
    // args holds the serialized string that is passed to shouldSign.
    val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
    kotlinCallbackInterface.`shouldSign`(
    FfiConverterString.read(buf),
    ).let {
        // The boolean result goes back to Rust in a new buffer, which invoke stores in outBuf.
        FfiConverterBoolean.lowerIntoRustBuffer(it)
    }
    
        } finally {
            // args is freed here whether shouldSign returns or throws, so it must not be touched
            // after this call.
            RustBuffer.free(args)
        }
    

}

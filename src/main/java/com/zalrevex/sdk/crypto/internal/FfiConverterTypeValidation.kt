/*
 * Registers the Validation callback dispatcher with the native library by passing this converter's
 * foreign callback inside a status-checked rustCall.
 */
package com.zalrevex.sdk.crypto.internal

public object FfiConverterTypeValidation: FfiConverterCallbackInterface<Validation>(
    foreignCallback = ForeignCallbackTypeValidation()
) {
    override fun register(lib: _UniFFILib) {
        rustCall() { status ->
            lib.ffi_zalrevex_crypto_420_Validation_init_callback(this.foreignCallback, status)
        }
    }
}

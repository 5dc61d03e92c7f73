/* Stand-in for the Rust library zalrevex_crypto, which can't be had here. */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int32_t capacity; int32_t len; uint8_t *data; } RustBuffer;
typedef struct { uint8_t *first; int32_t first_len; uint8_t *second; int32_t second_len; int32_t number; } Object;
typedef int32_t (*ForeignCallback)(uint64_t, int32_t, RustBuffer, RustBuffer *);

static ForeignCallback validation;

RustBuffer ffi_zalrevex_crypto_420_rustbuffer_alloc(int32_t size, void *status) {
    return (RustBuffer){size, size, calloc(size + 1, 1)};
}

void ffi_zalrevex_crypto_420_rustbuffer_free(RustBuffer buf, void *status) { free(buf.data); }

static RustBuffer bytes(const uint8_t *data, int32_t len) {
    RustBuffer buf = ffi_zalrevex_crypto_420_rustbuffer_alloc(4 + len, NULL);
    for (int i = 0; i < 4; i++) buf.data[i] = len >> (24 - 8 * i);
    memcpy(buf.data + 4, data, len);
    return buf;
}

Object *stub_object_new(const uint8_t *first, int32_t first_len, const uint8_t *second, int32_t second_len, int32_t number) {
    Object *o = malloc(sizeof *o);
    *o = (Object){memcpy(malloc(first_len + 1), first, first_len), first_len,
                  memcpy(malloc(second_len + 1), second, second_len), second_len, number};
    return o;
}

static void object_free(Object *o) {
    free(o->first);
    free(o->second);
    free(o);
}

void ffi_zalrevex_crypto_420_KeyPair_object_free(Object *o, void *status) { object_free(o); }
void ffi_zalrevex_crypto_420_InvoiceSignature_object_free(Object *o, void *status) { object_free(o); }
void ffi_zalrevex_crypto_420_Seed_object_free(Object *o, void *status) { object_free(o); }

RustBuffer zalrevex_crypto_420_KeyPair_get_public_key(Object *o, void *status) { return bytes(o->first, o->first_len); }
RustBuffer zalrevex_crypto_420_KeyPair_get_private_key(Object *o, void *status) { return bytes(o->second, o->second_len); }
RustBuffer zalrevex_crypto_420_InvoiceSignature_get_signature(Object *o, void *status) { return bytes(o->first, o->first_len); }
int32_t zalrevex_crypto_420_InvoiceSignature_get_recovery_id(Object *o, void *status) { return o->number; }

void ffi_zalrevex_crypto_420_Validation_init_callback(ForeignCallback callback, void *status) { validation = callback; }

int32_t stub_should_sign(uint64_t handle, const uint8_t *invoice, int32_t invoice_len) {
    RustBuffer out = {0}, none = {0};
    int32_t answer = validation(handle, 1, bytes(invoice, invoice_len), &out) == 1 ? out.data[0] : -1;
    free(out.data);
    validation(handle, 0, none, &out);
    return answer;
}

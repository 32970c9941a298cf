/*
 * Wraps a model id so that it serializes as a bare JSON string such as "abc", not as an object
 * holding an id field.
 */
package app.completion

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A model id, written in JSON as a plain string. */
data class ModelId(@JvmField val id: String) {
    object Serializer : KSerializer<ModelId> {
        override val descriptor = PrimitiveSerialDescriptor("ModelId", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: ModelId) = encoder.encodeString(value.id)
        /**
         * Any string, empty included, is accepted as an id.
         */
        override fun deserialize(decoder: Decoder) = ModelId(decoder.decodeString())
    }
}

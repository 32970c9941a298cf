package h1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A model id; a holds the id, written in JSON as a plain string. */
data class a_2(@JvmField val a: String) {
    object Serializer : KSerializer<a_2> {
        override val descriptor = PrimitiveSerialDescriptor("ModelId", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: a_2) = encoder.encodeString(value.a)
        override fun deserialize(decoder: Decoder) = a_2(decoder.decodeString())
    }
}

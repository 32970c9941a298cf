/*
 * Holds one completion response as five immutable fields and carries a kotlinx.serialization
 * serializer for it. The serializer writes id, created, model, choices and usage as elements 0 to
 * 4. It can read them back in any order, setting one bit in a mask for each element it reads. The
 * mask goes to the seen constructor, which throws a missing-field exception unless the four
 * required bits are set. That constructor also stores a null usage when usage was not read.
 * Companion.serializer hands out the single shared serializer instance.
 */
package app.completion;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * A text completion response: its id, creation time, model, choices and optional usage.
 */
@Serializable
public final class TextCompletion {

    /**
     * Static entry point whose serializer() returns the shared TextCompletionSerializer.instance.
     */
    public static final Companion Companion = new Companion();

    public final String id;

    public final long created;

    public final String model;

    public final List<Choice> choices;

    public final Usage usage;

    /**
     * seen is the bitmask built by deserialize, where bit i means element i was read: 1 id, 2
     * created, 4 model, 8 choices, 16 usage. For example, seen 15 passes the check and leaves
     * usage null.
     */
    public TextCompletion(int seen, String id, long created, String model, List choices, Usage usage) {
        super();
        // id, created, model and choices are required
        if (15 != (seen & 0xf)) {
            // Gets both seen and the required mask 15 so the exception can report the fields whose
            // bits are clear. For example, seen 13 lacks bit 2, which is created.
            PluginExceptionsKt.throwMissingFieldException(seen, 15, TextCompletionSerializer.descriptor);
            throw null;
        }
        this.id = id;
        this.created = created;
        this.model = model;
        this.choices = choices;
        // usage is kept only when bit 16 is set, so any usage argument is ignored otherwise. For
        // example, seen 15 gives null.
        if ((seen & 0x10) == 0) {
            this.usage = null;
        } else {
            this.usage = usage;
        }
    }

    /**
     * Two completions are equal when all five fields match; Intrinsics.areEqual compares
     * references null-safely, and created is compared by value.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextCompletion)) {
            return false;
        }
        TextCompletion that = (TextCompletion)other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (this.created != that.created) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, that.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.choices, that.choices)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usage, that.usage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null usage contributes
        // 0. This keeps objects that are equal under equals on the same hash.
        return ((((Long.hashCode(this.created) + this.id.hashCode() * 31) * 31 + this.model.hashCode()) * 31 +
                this.choices.hashCode()) * 31) + (this.usage == null ? 0 : this.usage.hashCode());
    }

    @Override
    public final String toString() {
        // model is stored as a plain String but is printed inside ModelId(id=...) text.
        return "TextCompletion(id=" + this.id + ", created=" + this.created +
                ", model=" + "ModelId(id=" + this.model + ")" + ", choices=" + this.choices + ", usage=" + this.usage + ')';
    }

    public TextCompletion() {
        throw null;
    }

    /**
     * Writes and reads a TextCompletion by element index through the descriptor built in the
     * static block below.
     */
    public static final class TextCompletionSerializer implements GeneratedSerializer {
        public static final TextCompletionSerializer instance;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The instance is created first because the descriptor is built with it as its owning
            // serializer.
            TextCompletionSerializer serializer = new TextCompletionSerializer();
            instance = serializer;
            // The order of these names fixes element indices 0 to 4 used by serialize and deserialize. Only usage is
            // registered with true.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.aallam.openai.api.completion.TextCompletion", serializer, 5);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("created", false);
            serialDescriptor.addElement("model", false);
            serialDescriptor.addElement("choices", false);
            serialDescriptor.addElement("usage", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Array positions match element indices 0 to 4. usage is wrapped as nullable so that a
            // null value can be written or read.
            return new KSerializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE, ModelId.Serializer.INSTANCE,
                    new ArrayListSerializer(Choice.Companion.serializer()), BuiltinSerializersKt.getNullable(Usage.Companion.serializer())};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // TextCompletion has no type parameters, so the array is empty.
            return new KSerializer[0];
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            // The cast runs before the null checks, so a non-TextCompletion value fails with
            // ClassCastException.
            TextCompletion completion = (TextCompletion)value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(completion, "value");
            PluginGeneratedSerialDescriptor desc = descriptor;
            // Every element write must fall between beginStructure and the endStructure call at
            // the end of this method.
            CompositeEncoder output = encoder.beginStructure(desc);
            output.encodeStringElement(desc, 0, completion.id);
            output.encodeLongElement(desc, 1, completion.created);
            // model is wrapped in ModelId for writing and unwrapped through field id when reading.
            output.encodeSerializableElement(desc, 2, ModelId.Serializer.INSTANCE, new ModelId(completion.model));
            // choices is written through a list serializer wrapping Choice's serializer, and a new
            // list serializer is built on each call.
            output.encodeSerializableElement(desc, 3, new ArrayListSerializer(Choice.Companion.serializer()), completion.choices);
            boolean encodeUsage;
            label25:
            {
                // usage is written when shouldEncodeElementDefault is true or usage is non-null.
                // Otherwise a null usage is left out.
                if (output.shouldEncodeElementDefault(desc, 4)) {
                    encodeUsage = true;
                } else if (completion.usage != null) {
                    encodeUsage = true;
                } else {
                    encodeUsage = false;
                }

                if (!encodeUsage) {
                    break label25;
                }

                // The nullable variant is needed because the encoder can ask for defaults while
                // usage is null.
                output.encodeNullableSerializableElement(desc, 4, Usage.Companion.serializer(), completion.usage);
            }

            output.endStructure(desc);
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // The result of decodeSequentially is discarded, so decoding always goes through the
            // index loop below.
            input.decodeSequentially();
            Object model = null;
            String id = null;
            Object usage = null;
            Object choices = null;
            boolean running = true;
            int seen = 0;
            // created starts at 0. If it is never read, bit 2 stays clear and the constructor
            // throws, so the 0 is never stored.
            long created = 0L;

            // Reads elements by index until -1, setting each one's bit in seen. Any index above 4
            // throws UnknownFieldException.
            while(running) {
                int index = input.decodeElementIndex(desc);
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        throw new UnknownFieldException(index);
                                    }

                                    // The current value is passed in as the previous one. If index
                                    // 4 appears twice, the later read replaces it, and setting the
                                    // bit again changes nothing.
                                    usage = input.decodeNullableSerializableElement(desc, 4, Usage.Companion.serializer(), usage);
                                    seen |= 16;
                                } else {
                                    choices = input.decodeSerializableElement(desc, 3, new ArrayListSerializer(Choice.Companion.serializer()), choices);
                                    seen |= 8;
                                }
                            } else {
                                model = input.decodeSerializableElement(desc, 2, ModelId.Serializer.INSTANCE, model);
                                seen |= 4;
                            }
                        } else {
                            created = input.decodeLongElement(desc, 1);
                            seen |= 2;
                        }
                    } else {
                        id = input.decodeStringElement(desc, 0);
                        seen |= 1;
                    }
                } else {
                    running = false;
                }
            }

            input.endStructure(desc);
            // model is read as a ModelId and unwrapped to its id string. When model is absent,
            // null is passed, but bit 4 is then clear and the constructor throws.
            return new TextCompletion(seen, id, created, model != null ? ((ModelId) model).id : null, (List) choices, (Usage) usage);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final KSerializer<TextCompletion> serializer() {
            return TextCompletion.TextCompletionSerializer.instance;
        }
    }
}

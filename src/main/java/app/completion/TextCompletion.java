package app.completion;

import i4.q_2;

import j5.h_2;

import java.util.List;

import w5.j_2;
import w5.o_2;

import z5.e_2;
import z5.j0_2;
import z5.j1_2;
import z5.v1_2;
import z5.y0_2;

/**
 * A text completion response: its id, creation time, model, choices and optional usage.
 */
@j_2
public final class TextCompletion {

    public static final Companion Companion = new Companion();

    public final String id;

    public final long created;

    public final String model;

    public final List<d1.a_2> choices;

    public final e1.a_2 usage;

    /**
     * Used by the deserializer. Bit i of seen is set when element i was read: 1 id, 2 created, 4
     * model, 8 choices, 16 usage.
     */
    public TextCompletion(int seen, String id, long created, String model, List choices, e1.a_2 usage) {
        super();
        // id, created, model and choices are required
        if (15 != (seen & 0xf)) {
            // Reached when any of the four low bits is missing. For example, input without model
            // gives seen 0b1011 = 11, not 15. If this call returns, throw null still stops
            // construction.
            q_2.q(seen, 15, TextCompletionSerializer.descriptor);
            throw null;
        }
        this.id = id;
        this.created = created;
        this.model = model;
        this.choices = choices;
        // usage is optional. When bit 0x10 is clear the field is null whatever argument was
        // passed.
        if ((seen & 0x10) == 0) {
            this.usage = null;
        } else {
            this.usage = usage;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextCompletion)) {
            return false;
        }
        TextCompletion that = (TextCompletion)other;
        if (!h_2.a(this.id, that.id)) {
            return false;
        }
        if (this.created != that.created) {
            return false;
        }
        if (!h_2.a(this.model, that.model)) {
            return false;
        }
        if (!h_2.a(this.choices, that.choices)) {
            return false;
        }
        if (!h_2.a(this.usage, that.usage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes id, created, model, choices and usage with multiplier 31, matching the fields
        // equals compares. A null usage contributes 0, while id, model and choices are
        // dereferenced and must be non-null.
        return ((((Long.hashCode(this.created) + this.id.hashCode() * 31) * 31 + this.model.hashCode()) * 31 +
                this.choices.hashCode()) * 31) + (this.usage == null ? 0 : this.usage.hashCode());
    }

    @Override
    public final String toString() {
        // model is stored as a plain String but printed wrapped as ModelId(id=...).
        return "TextCompletion(id=" + this.id + ", created=" + this.created +
                ", model=" + "ModelId(id=" + this.model + ")" + ", choices=" + this.choices + ", usage=" + this.usage + ')';
    }

    /**
     * Always throws, so instances come only from the six-argument constructor.
     */
    public TextCompletion() {
        throw null;
    }

    public static final class TextCompletionSerializer implements j0_2 {
        public static final TextCompletionSerializer instance;
        public static final j1_2 descriptor;

        static {
            TextCompletionSerializer serializer = new TextCompletionSerializer();
            instance = serializer;
            // The order of these names fixes element indices 0 to 4 used by b and e. Only usage is
            // registered with true.
            j1_2 serialDescriptor = new j1_2("com.aallam.openai.api.completion.TextCompletion", serializer, 5);
            serialDescriptor.l("id", false);
            serialDescriptor.l("created", false);
            serialDescriptor.l("model", false);
            serialDescriptor.l("choices", false);
            serialDescriptor.l("usage", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final w5.c<?>[] c() {
            // One serializer per element index, in descriptor order: id, created, model, choices,
            // usage.
            return new w5.c[]{v1_2.a, y0_2.a, h1.a_2.a_3.a,
                    new e_2(d1.a_2.a_3.a, 0), a4.h_2.F(e1.a_2.a_3.a)};
        }

        @Override
        public final x5.e_2 a() {
            return descriptor;
        }

        @Override
        public final void d() {
        }

        @Override
        public final void b(y5.d_2 encoder, Object value) {
            TextCompletion completion = (TextCompletion)value;
            h_2.e(encoder, "encoder");
            h_2.e(completion, "value");
            j1_2 desc = descriptor;
            y5.b_2 output = encoder.c(desc);
            Companion companion = TextCompletion.Companion;
            h_2.e(output, "output");
            h_2.e(desc, "serialDesc");
            output.h0(desc, completion.id);
            output.n0(desc, 1, completion.created);
            // model is wrapped in h1.a_2 for writing and unwrapped through field a when reading.
            output.u0(desc, 2, h1.a_2.a_3.a, new h1.a_2(completion.model));
            output.u0(desc, 3, new e_2(d1.a_2.a_3.a, 0), completion.choices);
            boolean encodeUsage;
            label25:
            {
                // usage is written when output.u(desc) is true or usage is non-null. Otherwise a
                // null usage is left out.
                if (output.u(desc)) {
                    encodeUsage = true;
                } else if (completion.usage != null) {
                    encodeUsage = true;
                } else {
                    encodeUsage = false;
                }

                if (!encodeUsage) {
                    break label25;
                }

                output.K(desc, 4, e1.a_2.a_3.a, completion.usage);
            }

            output.b(desc);
        }

        @Override
        public final Object e(y5.c decoder) {
            h_2.e(decoder, "decoder");
            j1_2 desc = descriptor;
            y5.a_2 input = decoder.c_4(desc);
            input.C();
            Object model = null;
            String id = null;
            Object usage = null;
            Object choices = null;
            boolean running = true;
            int seen = 0;
            long created = 0L;

            // Reads elements by index until -1, setting each one's bit in seen. Any index above 4
            // throws o_2.
            while(running) {
                int index = input.I(desc);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        throw new o_2(index);
                                    }

                                    usage = input.g(desc, 4, e1.a_2.a_3.a, usage);
                                    seen |= 16;
                                } else {
                                    choices = input.r(desc, 3, new e_2(d1.a_2.a_3.a, 0), choices);
                                    seen |= 8;
                                }
                            } else {
                                model = input.r(desc, 2, h1.a_2.a_3.a, model);
                                seen |= 4;
                            }
                        } else {
                            created = input.d(desc, 1);
                            seen |= 2;
                        }
                    } else {
                        id = input.w0(desc, 0);
                        seen |= 1;
                    }
                } else {
                    running = false;
                }
            }

            input.b(desc);
            // Missing required elements are rejected by the constructor's seen check. For example,
            // no created gives 1|4|8 = 13, not 15.
            return new TextCompletion(seen, id, created, model != null ? ((h1.a_2) model).a : null, (List) choices, (e1.a_2) usage);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns the single shared serializer instance.
         */
        public final w5.c<TextCompletion> serializer() {
            return TextCompletion.TextCompletionSerializer.instance;
        }
    }
}

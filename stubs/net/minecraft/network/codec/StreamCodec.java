// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buffer, V value) { encoder.accept(buffer, value); }

            @Override
            public V decode(B buffer) { return decoder.apply(buffer); }
        };
    }

    static <B, V, F1, F2> StreamCodec<B, V> composite(
            StreamCodec<? super B, F1> codec1, Function<V, F1> getter1,
            StreamCodec<? super B, F2> codec2, Function<V, F2> getter2,
            BiFunction<F1, F2, V> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer)));
    }
}

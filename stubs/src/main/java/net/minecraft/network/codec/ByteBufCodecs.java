// Small working replacement for Minecraft 1.21.1 ByteBufCodecs, not served by a reachable registry.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((b, v) -> {
        long value = v;
        for (; (value & ~0x7FL) != 0; value >>>= 7) b.writeByte((int) (value & 0x7F) | 0x80);
        b.writeByte((int) value);
    }, b -> {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte part = b.readByte();
            value |= (long) (part & 0x7F) << shift;
            if ((part & 0x80) == 0) return value;
        }
        throw new DecoderException("VarLong too big");
    });
    /**
     * Decoding accepts up to ten bytes and keeps the low 32 bits, where Minecraft's VarInt reader
     * rejects input longer than five bytes.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(Long::intValue, i -> i & 0xFFFFFFFFL);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, v) -> {
            if (v.length() > maxLength) throw new EncoderException("String too big (was " + v.length() + " characters, max " + maxLength + ")");
            byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            int length = VAR_INT.decode(b);
            if (length < 0 || length > maxLength * 3 || length > b.readableBytes()) throw new DecoderException("Bad string length " + length);
            String value = b.readCharSequence(length, StandardCharsets.UTF_8).toString();
            if (value.length() > maxLength) throw new DecoderException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            return value;
        });
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((b, v) -> {
            b.writeBoolean(v.isPresent());
            v.ifPresent(value -> codec.encode(b, value));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int max) {
        return StreamCodec.of((b, v) -> {
            if (v.size() > max) throw new EncoderException(v.size() + " elements exceeded max size of: " + max);
            VAR_INT.encode(b, v.size());
            v.forEach(value -> codec.encode(b, value));
        }, b -> {
            int size = VAR_INT.decode(b);
            if (size < 0 || size > max) throw new DecoderException(size + " elements exceeded max size of: " + max);
            C values = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) values.add(codec.decode(b));
            return values;
        });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return list(Integer.MAX_VALUE); }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) { return codec -> collection(ArrayList::new, codec, max); }
}

// Stands in for the host's ByteBufCodecs: plain codec markers.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    public static final StreamCodec<Object, Boolean> BOOL = new StreamCodec<>();
}

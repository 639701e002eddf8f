// Stands in for the host's StreamCodec: only named by the mod, never run, so a plain marker.
package net.minecraft.network.codec;

public class StreamCodec<B, V> {
}

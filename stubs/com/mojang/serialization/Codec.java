// Stands in for Mojang's Codec: only named by the mod, never run, so a plain marker.
package com.mojang.serialization;

/**
 * An empty class, unlike Mojang's Codec interface, which encodes and decodes.
 */
public class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>();
}

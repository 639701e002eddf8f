// Stands in for Mojang's MapCodec: only named by the mod, never run, so a plain marker.
package com.mojang.serialization;

public class MapCodec<A> {
}

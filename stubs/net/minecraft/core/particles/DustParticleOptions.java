// Stands in for the host's DustParticleOptions: coloured dust of a given size.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) {
}

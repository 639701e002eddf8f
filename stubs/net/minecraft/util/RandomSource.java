// Stands in for the host's RandomSource.
package net.minecraft.util;

public class RandomSource extends java.util.Random {
}

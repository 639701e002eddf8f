// Stands in for the host's VoxelShape: here one box, in block coordinates.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB box) {
}

// Stands in for the host's BlockBehaviour: the protected hooks a block overrides and its properties.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final String descriptionId;

    protected BlockBehaviour(Properties properties) {
        descriptionId = properties.id == null ? null : properties.id.toLanguageKey("block");
    }

    protected abstract MapCodec<? extends Block> codec();

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Ignores the factory and returns a bare codec; the host's codec builds the block from
        // decoded properties.
        return new MapCodec<>();
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.box(0, 0, 0, 16, 16, 16);
    }

    public static class Properties {
        private Identifier id;

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        /**
         * Like the three setters below, drops its value, which the host keeps on the properties.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }
    }
}

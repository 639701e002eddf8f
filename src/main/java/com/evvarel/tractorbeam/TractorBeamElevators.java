/*
 * Mod entry point for NeoForge. It declares deferred registers for the emitter's block codec, the
 * emitter block, its block entity type, two item data components, three items and a creative tab.
 * The constructor attaches each register to the mod event bus, adds the emitter items to a vanilla
 * tab and registers the BeamEvents handlers on the game event bus. Most entries are registered
 * through suppliers, so referenced holders such as EMITTER are resolved only when their registry
 * is filled.
 */
package com.evvarel.tractorbeam;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The annotation value must match MOD_ID, which also serves as the namespace of every register
 * below.
 */
@Mod(TractorBeamElevators.MOD_ID)
public final class TractorBeamElevators {
    public static final String MOD_ID = "tractor_beam_elevators";
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    /**
     * Holds the MapCodec that block types need; it is registered under the same name as the
     * emitter block and builds blocks through EmitterBlock's properties constructor.
     */
    public static final DeferredRegister<MapCodec<? extends Block>> BLOCK_TYPES =
        DeferredRegister.create(BuiltInRegistries.BLOCK_TYPE, MOD_ID);
    public static final Supplier<MapCodec<EmitterBlock>> EMITTER_CODEC =
        BLOCK_TYPES.register("tractor_beam_emitter", () -> BlockBehaviour.simpleCodec(EmitterBlock::new));
    /**
     * noOcclusion stops the block from hiding neighbouring faces, and PushReaction.BLOCK keeps
     * pistons from moving it, so a pad stays at the position its partner records.
     */
    public static final DeferredBlock<EmitterBlock> EMITTER =
        BLOCKS.registerBlock("tractor_beam_emitter", EmitterBlock::new, properties -> properties
            .mapColor(MapColor.METAL)
            .strength(3.5F)
            .noOcclusion()
            .pushReaction(PushReaction.BLOCK));
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    /**
     * EMITTER.get() runs inside the supplier, so it is called only when block entity types are
     * registered, after blocks exist; this type accepts only the emitter block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PadBlockEntity>> PAD_ENTITY =
        BLOCK_ENTITIES.register("elevator_pad", () -> new BlockEntityType<>(PadBlockEntity::new, Set.of(EMITTER.get())));
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MOD_ID);
    /**
     * Stores a dimension plus position on an item stack, saved with the stack and sent to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<GlobalPos>> LINK_TARGET =
        COMPONENTS.register("link_target", () -> DataComponentType.<GlobalPos>builder()
            .persistent(GlobalPos.CODEC)
            .networkSynchronized(GlobalPos.STREAM_CODEC)
            .build());
    /**
     * A boolean item component, saved and synced to clients like LINK_TARGET.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> CONTROLLER_DOWNGRADE =
        COMPONENTS.register("controller_downgrade", () -> DataComponentType.<Boolean>builder()
            .persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL)
            .build());
    /**
     * Both tools stack to 1, so each stack carries its own component values.
     */
    public static final DeferredItem<Item> CONFIGURATOR_WRENCH =
        ITEMS.registerSimpleItem("configurator_wrench", properties -> properties.stacksTo(1));
    public static final DeferredItem<Item> SPEED_CONTROLLER =
        ITEMS.registerSimpleItem("speed_upgrade", properties -> properties.stacksTo(1));
    public static final DeferredItem<BlockItem> EMITTER_ITEM =
        ITEMS.registerSimpleBlockItem("tractor_beam_emitter", EMITTER);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
    /**
     * The title uses the translation key itemGroup.tractor_beam_elevators, and the icon supplier
     * defers the item lookup until the tab is drawn.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MOD_TAB =
        CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup." + MOD_ID))
            .icon(() -> TractorBeamElevators.EMITTER_ITEM.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                output.accept(EMITTER_ITEM.get());
                output.accept(CONFIGURATOR_WRENCH.get());
                output.accept(SPEED_CONTROLLER.get());
            })
            .build());

    /**
     * NeoForge passes in the mod event bus. Each deferred register must be attached to it here, or
     * its entries are never created.
     */
    public TractorBeamElevators(IEventBus modBus) {
        BLOCK_TYPES.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        COMPONENTS.register(modBus);
        CREATIVE_TABS.register(modBus);
        modBus.addListener(this::addCreative);
        // The beam handlers go on the game event bus rather than the mod bus; each one's event
        // type comes from its method signature.
        NeoForge.EVENT_BUS.addListener(BeamEvents::centeringInputPre);
        NeoForge.EVENT_BUS.addListener(BeamEvents::travel);
        NeoForge.EVENT_BUS.addListener(BeamEvents::creaturePre);
        NeoForge.EVENT_BUS.addListener(BeamEvents::creaturePost);
        NeoForge.EVENT_BUS.addListener(BeamEvents::interact);
        NeoForge.EVENT_BUS.addListener(BeamEvents::cancelLink);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Puts the emitter and both tools into the vanilla functional blocks tab as well as the
        // mod's own tab.
        if (event.getTabKey().equals(ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            Identifier.withDefaultNamespace("functional_blocks")
        ))) {
            event.accept(EMITTER_ITEM);
            event.accept(SPEED_CONTROLLER);
            event.accept(CONFIGURATOR_WRENCH);
        }
    }
}

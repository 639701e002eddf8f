// Stands in for NeoForge's DeferredRegister: attaching it to the mod bus creates its entries in declared order.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();

    protected DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    /**
     * The registry argument is ignored in both create overloads, so entries live only in their
     * holders.
     */
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /**
     * Unlike the host, a name already registered is accepted again.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(id(name), factory));
    }

    protected Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(namespace, name);
    }

    protected <H extends DeferredHolder<T, ? extends T>> H add(H holder) {
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus modBus) {
        // Ignores the bus and creates every entry at once, where the host waits for the bus's
        // register event; a second call builds new objects instead of throwing.
        entries.forEach(DeferredHolder::create);
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory,
                                                                UnaryOperator<BlockBehaviour.Properties> properties) {
            Identifier id = id(name);
            return add(new DeferredBlock<>(id, () -> factory.apply(properties.apply(new BlockBehaviour.Properties().setId(id)))));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(namespace);
        }

        public DeferredItem<Item> registerSimpleItem(String name, UnaryOperator<Item.Properties> properties) {
            Identifier id = id(name);
            return add(new DeferredItem<>(id, () -> new Item(properties.apply(new Item.Properties().setId(id)))));
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            Identifier id = id(name);
            return add(new DeferredItem<>(id, () -> new BlockItem(block.get(), new Item.Properties().setId(id))));
        }
    }
}

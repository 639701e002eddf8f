// Stands in for NeoForge's DeferredHolder: an entry that exists once its register has been attached.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    protected DeferredHolder(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void create() {
        value = factory.get();
    }

    @Override
    public T get() {
        // The host throws NullPointerException for an unbound entry.
        if (value == null) throw new IllegalStateException("Registry entry " + id + " is not created yet");
        return value;
    }
}

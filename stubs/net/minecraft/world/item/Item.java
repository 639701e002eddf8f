// Stands in for the host's Item: its name and the data its stacks start with.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;
    private final String descriptionId;

    public Item(Properties properties) {
        components = properties.components;
        // With no id this gives null; the host throws instead.
        descriptionId = properties.id == null ? null : properties.id.toLanguageKey("item");
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private Identifier id;

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /**
         * Ignores the count; the host stores it as each stack's maximum size.
         */
        public Properties stacksTo(int count) {
            return this;
        }
    }
}

/*
 * Loads the mod through the stub loader and checks that its registered entries resolve. It also
 * checks that its own creative tab holds its three items, and that a posted tab-contents event
 * fills only the functional blocks tab.
 */
package com.evvarel.tractorbeam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.evvarel.tractorbeam.example.HostExample;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static List<String> names(List<ItemStack> stacks) {
        // Sorting lets the expected list be written alphabetically, whatever order the tab adds
        // items in.
        return stacks.stream().map(stack -> stack.getItem().getName().getString()).sorted().toList();
    }

    @Test
    void loadedModRegistersItsEntriesAndFillsTheTabs() {
        HostExample.load();
        assertNotNull(TractorBeamElevators.EMITTER.get().codec());
        assertNotNull(TractorBeamElevators.PAD_ENTITY.get());
        assertNotNull(TractorBeamElevators.LINK_TARGET.get());
        assertNotNull(TractorBeamElevators.CONTROLLER_DOWNGRADE.get());
        List<String> items = List.of("Configurator Wrench", "Speed Upgrade", "Tractor Beam Emitter");
        assertEquals("Tractor Beam Elevators", TractorBeamElevators.MOD_TAB.get().getDisplayName().getString());
        assertEquals(items, names(TractorBeamElevators.MOD_TAB.get().getDisplayItems()));
        for (String tab : List.of("functional_blocks", "redstone_blocks")) {
            // The posted event is returned, so the items the mod accepted are read from it.
            BuildCreativeModeTabContentsEvent event = ModLoader.MOD_BUS.post(new BuildCreativeModeTabContentsEvent(
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(tab))));
            // Only functional_blocks takes the three items; redstone_blocks must get none.
            assertEquals(tab.equals("functional_blocks") ? items : List.of(), names(event.accepted));
        }
    }
}

// Stands in for the host's Player: posts PlayerTickEvent around its own tick and keeps its overlay messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public final List<Component> overlayMessages = new ArrayList<>();
    public boolean spectator;

    public Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    public boolean isLocalPlayer() {
        return false;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * Only keeps the message; the host shows it on the player's action bar.
     */
    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}

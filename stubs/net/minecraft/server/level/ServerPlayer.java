// Stands in for the host's ServerPlayer: a player on the server, holding its client's last input.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private Input lastClientInput = Input.EMPTY;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public Input getLastClientInput() {
        return lastClientInput;
    }

    public void setLastClientInput(Input input) {
        lastClientInput = input;
    }
}

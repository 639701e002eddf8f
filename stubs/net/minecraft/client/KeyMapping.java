// Stands in for the host's KeyMapping: one key and whether it is held.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}

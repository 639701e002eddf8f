// Stands in for the host's Options: the client's key mappings.
package net.minecraft.client;

public class Options {
    public final KeyMapping keySprint = new KeyMapping();
    public final KeyMapping keyShift = new KeyMapping();
    public final KeyMapping keyJump = new KeyMapping();
    public final KeyMapping keyUp = new KeyMapping();
    public final KeyMapping keyDown = new KeyMapping();
    public final KeyMapping keyLeft = new KeyMapping();
    public final KeyMapping keyRight = new KeyMapping();
}

// Stands in for the host's DyeColor: the sixteen dye colours as ARGB.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(0xF0F0F0), ORANGE(0xF07F1F), MAGENTA(0xC850C0), LIGHT_BLUE(0x40B0E0),
    YELLOW(0xF8D838), LIME(0x80C828), PINK(0xF0A0B8), GRAY(0x484C50),
    LIGHT_GRAY(0x9C9C94), CYAN(0x18A0A0), PURPLE(0x8838B8), BLUE(0x384098),
    BROWN(0x805030), GREEN(0x587018), RED(0xB03028), BLACK(0x1C1C20);

    private final int color;

    DyeColor(int rgb) {
        color = 0xFF000000 | rgb;
    }

    public int getTextureDiffuseColor() {
        return color;
    }
}

// Stands in for NeoForge's Dist: which side a program runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}

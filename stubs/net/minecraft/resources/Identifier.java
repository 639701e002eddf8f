// Stands in for the host's Identifier: a namespaced name.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /**
     * Path slashes stay; the host makes them dots.
     */
    public String toLanguageKey(String type) {
        return type + "." + namespace + "." + path;
    }
}

// Stand-in for Minecraft 1.21.1 PackType, not served by a reachable registry.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) { this.directory = directory; }
    public String getDirectory() { return directory; }
}

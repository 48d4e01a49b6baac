// Stand-in for Minecraft 1.21.1 Resource, not served by a reachable registry.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;

public class Resource {
    private final Path path;

    public Resource(Path path) { this.path = path; }
    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(path); }
}

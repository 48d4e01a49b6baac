// Stand-in for Minecraft 1.21.1 Resource: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {
    private final Path path;

    public Resource(Path path) { this.path = path; }

    public InputStream open() throws IOException { return Files.newInputStream(path); }
    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(path); }
}

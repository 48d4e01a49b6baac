// Stand-in for the NeoForge 21.1 loader and the game's start: not served by a reachable registry; boots the mod on the classpath as a client with an integrated server.
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.lang.invoke.*;
import java.lang.reflect.*;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.regex.*;
import java.util.stream.Stream;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.StandInJeiHost;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagManager;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

// Finds the mod the way NeoForge does (neoforge.mods.toml, @Mod, @EventBusSubscriber), runs its loading
// events, starts a server with one player and a client mirroring it, and runs commands from standard input.
public final class StandInLoader {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.neoforged.", "com.mojang.", "software.bernie.", "mezz.jei.", "com.zigythebird.");
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.SOUND_EVENT, Registries.MOB_EFFECT,
            Registries.ATTRIBUTE, Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
            Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB);
    private static StandInLoader instance;

    public final Path gameDir;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final List<ModContainer> containers = new ArrayList<>();
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> jeiPlugins = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    public final List<PreparableReloadListener> serverListeners = new ArrayList<>();
    public final List<PreparableReloadListener> clientListeners = new ArrayList<>();
    public Minecraft minecraft;
    public MinecraftServer server;
    public ServerPlayer player;
    public StandInJeiHost jei;

    private StandInLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    // Boots once per process; later calls return the running game.
    public static synchronized StandInLoader boot() {
        if (instance == null) {
            // The event bus logs through log4j's API; its simple logger stands in for a logging backend.
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            instance = new StandInLoader(Path.of(System.getProperty("standin.gameDir", "run")));
            instance.load();
            instance.startServer();
            instance.login("Dev", UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)));
        }
        return instance;
    }

    private void load() {
        // The dist is always CLIENT, so only subscribers listing CLIENT get registered; NeoForge
        // sets it from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Vanilla content registers itself when its holder classes load.
        for (Class<?> type : List.of(Blocks.class, Items.class, Fluids.class, MenuType.class, SoundEvents.class, MobEffects.class, Attributes.class)) {
            try {
                Class.forName(type.getName(), true, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        String toml = read(loader, "META-INF/neoforge.mods.toml");
        // The regex takes every modId = "..." in the file, dependency entries included, while
        // NeoForge reads mod ids only from the [[mods]] entries.
        List<String> modIds = find(toml, "modId\\s*=\\s*\"([^\"]+)\"");
        Path root = classRoot(loader, "META-INF/neoforge.mods.toml");
        minecraft = new Minecraft(new User("Dev", UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8))),
                new MultiPackResourceManager(PackType.CLIENT_RESOURCES, loader));
        for (Class<?> type : scan(root, loader)) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The annotation's modid is not checked, so a subscriber is registered whichever mod
            // it names, while NeoForge ties it to the mod with that id.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) subscribe(type);
            if (type.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add(type);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                ModContainer container = new ModContainer(mod.value(), modBus);
                containers.add(container);
                mods.add(construct(type, container));
            }
        }
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>(REGISTRY_ORDER);
        BuiltInRegistries.REGISTRY.forEach(registry -> { if (!order.contains(registry.key())) order.add(registry.key()); });
        for (ResourceKey<? extends Registry<?>> key : order) {
            modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModContainer container : containers) {
            for (ModConfig config : container.getConfigs()) config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterShadersEvent(minecraft.getResourceManager()));
        modBus.post(new RegisterClientReloadListenersEvent(clientListeners));
        clientListeners.forEach(listener -> listener.reload(minecraft.getResourceManager()));
        modBus.post(new FMLClientSetupEvent());
    }

    private void startServer() {
        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ResourceManager data = new MultiPackResourceManager(PackType.SERVER_DATA, Thread.currentThread().getContextClassLoader());
        new TagManager(server.registryAccess()).reload(data);
        server.getRecipeManager().reload(data);
        AddReloadListenerEvent reload = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(server.getServerResources(), server.registryAccess()));
        serverListeners.addAll(reload.getListeners());
        serverListeners.forEach(listener -> listener.reload(data));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        // A stone floor around the spawn point.
        ServerLevel overworld = server.overworld();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) overworld.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    // Logs a player in; the first one is the player the client plays as.
    public ServerPlayer login(String name, UUID uuid) {
        ServerPlayer joined = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name));
        joined.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        boolean local = player == null;
        if (local) {
            player = joined;
            ClientPacketListener connection = new ClientPacketListener(joined);
            minecraft.level = new ClientLevel(joined.level());
            minecraft.player = new LocalPlayer(minecraft, minecraft.level, connection);
            minecraft.gameMode = new MultiPlayerGameMode(connection);
            NetworkRegistry.bindLocalPlayer(joined, minecraft.player);
        }
        server.getPlayerList().placeNewPlayer(joined);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), joined));
        if (local) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
            jei = StandInJeiHost.start(jeiPlugins);
        }
        return joined;
    }

    // One game tick: the server, then the client and one rendered frame.
    public void tick() {
        // The server and the client both run on the calling thread, while in Minecraft the
        // integrated server has a thread of its own.
        server.tickServer(() -> true);
        minecraft.tick();
        minecraft.gameRenderer.renderLevel(minecraft.getTimer());
    }

    // Runs a command line as the local player: a client command when its root is one, else on the server.
    public int runCommand(String line) throws CommandSyntaxException {
        String command = line.startsWith("/") ? line.substring(1) : line;
        String root = command.split(" ", 2)[0];
        boolean client = clientCommands.getRoot().getChildren().stream().anyMatch(node -> node.getName().equals(root));
        return client ? clientCommands.execute(command, new CommandSourceStack(minecraft.player, player.serverLevel(), minecraft.player))
                : commands.execute(command, new CommandSourceStack(player, player.serverLevel(), player));
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        for (ServerPlayer joined : List.copyOf(server.getPlayerList().getPlayers())) server.getPlayerList().remove(joined);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.handleServerStopped(server);
    }

    public static void main(String[] args) throws IOException {
        StandInLoader game = boot();
        System.out.println("Loaded mods: " + game.containers.stream().map(ModContainer::getModId).toList());
        for (ModContainer container : game.containers) {
            BuiltInRegistries.REGISTRY.forEach(registry -> {
                long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(container.getModId())).count();
                if (count > 0) System.out.println("  " + registry.key().location() + ": " + count);
            });
        }
        System.out.println("Payload types: " + NetworkRegistry.payloadTypes());
        System.out.println("Recipes: " + game.server.getRecipeManager().getRecipes().size() + ", reload listeners: "
                + game.serverListeners.stream().map(listener -> listener.getClass().getSimpleName()).toList());
        System.out.println("Commands: " + game.commands.getRoot().getChildren().stream().map(node -> "/" + node.getName()).toList()
                + ", client commands: " + game.clientCommands.getRoot().getChildren().stream().map(node -> "/" + node.getName()).toList());
        System.out.println("Logged in: " + game.player.getGameProfile().getName());
        game.printMessages();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                game.runCommand(line.strip());
            } catch (CommandSyntaxException e) {
                System.out.println("  error: " + e.getMessage());
            }
            game.tick();
            game.printMessages();
        }
        game.stop();
        game.printMessages();
        System.out.println("Stopped after " + game.server.getTickCount() + " ticks.");
    }

    private void printMessages() {
        for (var receiver : List.of(player, minecraft.player)) {
            for (Component message : receiver.getReceivedMessages()) System.out.println("  [chat] " + message.getString());
            receiver.getReceivedMessages().clear();
        }
    }

    // Each @SubscribeEvent method goes on the mod bus when its event is a mod-bus event, else on the game bus.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            // Non-static methods, and methods without exactly one parameter, are skipped silently
            // here, while NeoForge's bus throws for them.
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            MethodHandle handle = unreflect(method);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class) event, (Consumer<Event>) e -> invoke(handle, e));
        }
    }

    private static MethodHandle unreflect(Method method) {
        try {
            method.setAccessible(true);
            return MethodHandles.lookup().unreflect(method);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(MethodHandle handle, Event event) {
        try {
            handle.invoke(event);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    // The @Mod constructor may take the mod bus, its container and the dist, in any order.
    private Object construct(Class<?> type, ModContainer container) {
        try {
            // Only the first public constructor is used, and any parameter type other than
            // IEventBus, ModContainer or Dist gets null, while NeoForge rejects a constructor with
            // an unsupported parameter.
            var constructor = type.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? FMLEnvironment.dist : null).toArray();
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + type.getName(), e);
        }
    }

    // The mod's classes: every class under the classpath root holding its neoforge.mods.toml, outside the host's packages.
    private static List<Class<?>> scan(Path root, ClassLoader loader) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(root::relativize).map(Path::toString).filter(f -> f.endsWith(".class") && !f.contains("-"))
                    .map(f -> f.substring(0, f.length() - 6).replace('/', '.').replace('\\', '.'))
                    .filter(name -> HOST_PACKAGES.stream().noneMatch(name::startsWith)).sorted()
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name, false, loader);
                        } catch (ClassNotFoundException | LinkageError e) {
                            return null;
                        }
                    }).filter(c -> c != null).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path classRoot(ClassLoader loader, String resource) {
        try {
            Path file = Path.of(loader.getResource(resource).toURI());
            return file.getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(ClassLoader loader, String resource) {
        try (var in = loader.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("No " + resource + " on the classpath");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> find(String text, String regex) {
        List<String> found = new ArrayList<>();
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) found.add(m.group(1));
        return found;
    }
}

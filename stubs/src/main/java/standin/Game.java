// Stand-in for Minecraft with Forge: one single-player world on the client side, driven by typed lines.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosCapability;

public class Game {
    private static final List<String> VANILLA_ITEMS = List.of("stone", "dirt", "oak_log", "iron_ingot", "feather",
            "diamond_sword", "shield", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots",
            "totem_of_undying");
    private static boolean loaded;

    private final MinecraftServer server;
    private final Level level = new Level();
    private final LocalPlayer player;
    private final ItemStackHandler curios = new ItemStackHandler(4);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final StringBuilder out = new StringBuilder();

    public Game(Path worldFolder) throws Exception {
        loadOnce();
        server = new MinecraftServer(worldFolder);
        player = new LocalPlayer(level, "Dev", this::print);
        // Gives the player operator level 4 from the start, where a real single-player world
        // grants it only with cheats on.
        player.permissionLevel = 4;
        if (ModList.get().isLoaded("curios")) {
            player.attach(CuriosCapability.INVENTORY, () -> curios);
        }
        // The server's player list holds this same LocalPlayer object, whereas the real game keeps
        // a separate ServerPlayer on the server side.
        server.getPlayers().add(player);
        Minecraft.m_91087_().f_91074_ = player;
        // Commands are registered once at start; Minecraft posts RegisterCommandsEvent again on
        // each datapack reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String result = game.run(line);
            if (!result.isEmpty()) {
                System.out.println(result);
            }
        }
    }

    /** Registers the items and loads the mods, once per process as in the real game. */
    private static void loadOnce() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String id : VANILLA_ITEMS) {
            ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item());
        }
        // Marks curios as loaded although no Curios code runs, so the curios check in the
        // constructor always passes.
        for (String id : List.of("minecraft", "forge", "curios")) {
            ModList.get().add(id);
        }
        ClassLoader loader = Game.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = Path.of(url.toURI());
            List<Class<?>> classes = new ArrayList<>();
            Path root = toml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (modId.find()) {
                loadMod(modId.group(1), classes);
            }
        }
    }

    /** Constructs the @Mod class, then registers the mod's Forge-bus subscribers for the client. */
    private static void loadMod(String id, List<Class<?>> classes) throws ReflectiveOperationException {
        ModList.get().add(id);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers on the mod bus are never registered, whereas Forge registers them on the
            // mod's own event bus.
            if (subscriber != null && subscriber.modid().equals(id) && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
    }

    private void print(String line) {
        out.append(out.length() > 0 ? "\n" : "").append(line);
    }

    /** Runs one typed line and gives back what it printed. */
    public String run(String line) {
        out.setLength(0);
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(server, player));
            } else {
                play(words);
            }
        } catch (CommandSyntaxException | IllegalArgumentException | IndexOutOfBoundsException e) {
            print("Error: " + e.getMessage());
        }
        return out.toString();
    }

    private void play(String[] words) {
        List<ItemStack> main = player.m_150109_().f_35974_;
        switch (words[0]) {
            case "give" -> {
                int slot = firstFree(main.size(), main::get);
                main.set(slot, stack(words));
                print("Slot " + slot + ": " + describe(main.get(slot)));
            }
            case "select" -> {
                int slot = Integer.parseInt(words[1]);
                if (slot < 0 || slot > 8) {
                    throw new IllegalArgumentException("No hotbar slot " + slot);
                }
                player.m_150109_().selected = slot;
                print("Holding slot " + slot + ": " + describe(player.m_21205_()));
            }
            case "wear" -> {
                EquipmentSlot slot = Arrays.stream(EquipmentSlot.values())
                        .filter(armour -> armour.m_20743_() == EquipmentSlot.Type.ARMOR && armour.name().equalsIgnoreCase(words[1]))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("No armour slot " + words[1]));
                player.m_150109_().f_35975_.set(slot.index(), new ItemStack(item(words[2]), 1));
                print("Wearing " + words[2] + " on " + words[1]);
            }
            case "offhand" -> {
                player.m_150109_().offhand.set(0, stack(words));
                print("Off hand: " + describe(player.m_21206_()));
            }
            case "curio" -> {
                int slot = firstFree(curios.getSlots(), curios::getStackInSlot);
                curios.setStackInSlot(slot, new ItemStack(item(words[1]), 1));
                print("Curio " + slot + ": " + words[1]);
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    level.tick();
                    // Posts every side and phase back to back and only then ticks effects; in the
                    // real game START and END surround the player's own tick, which updates
                    // effects.
                    for (LogicalSide side : LogicalSide.values()) {
                        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(side, phase, player));
                        }
                    }
                    player.tickEffects();
                }
            }
            case "jump" -> {
                player.m_20334_(0.1, 0.42, 0.1);
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
                print("Motion: " + player.m_20184_());
            }
            case "tooltip" -> {
                ItemStack stack = main.get(Integer.parseInt(words[1]));
                // Starts from the registry id alone, where the real tooltip starts with the item's
                // name.
                List<Either<FormattedText, TooltipComponent>> lines = new ArrayList<>();
                if (!stack.m_41619_()) {
                    lines.add(Either.left(Component.m_237113_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString())));
                }
                MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, lines));
                // Non-text parts added by listeners are dropped here, where Minecraft draws them
                // in the tooltip.
                lines.forEach(text -> text.left().ifPresent(part -> print(part.getString())));
            }
            case "inventory" -> MinecraftForge.EVENT_BUS.post(
                    new ScreenEvent.Render.Post(new InventoryScreen(), new GuiGraphics(this::print)));
            case "status" -> status();
            case "op" -> {
                player.permissionLevel = Integer.parseInt(words[1]);
                print("Permission level " + player.permissionLevel);
            }
            default -> throw new IllegalArgumentException("Unknown verb " + words[0]);
        }
    }

    private void status() {
        List<ItemStack> main = player.m_150109_().f_35974_;
        printSlots("main", main.size(), main::get);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot != EquipmentSlot.MAINHAND && !player.m_6844_(slot).m_41619_()) {
                print(slot.name().toLowerCase() + ": " + describe(player.m_6844_(slot)));
            }
        }
        printSlots("curio", curios.getSlots(), curios::getStackInSlot);
        player.getEffects().values().forEach(effect -> print("effect " + effect));
        for (Entity entity : level.getEntities()) {
            if (entity instanceof ItemEntity item) {
                print("item entity " + describe(item.getItem()) + " at " + item.m_20185_() + " " + item.m_20186_() + " "
                        + item.m_20189_() + " pickup delay " + item.getPickupDelay());
            }
        }
    }

    private void printSlots(String name, int size, IntFunction<ItemStack> slots) {
        IntStream.range(0, size).filter(slot -> !slots.apply(slot).m_41619_())
                .forEach(slot -> print(name + " " + slot + ": " + describe(slots.apply(slot))));
    }

    private static int firstFree(int size, IntFunction<ItemStack> slots) {
        return IntStream.range(0, size).filter(slot -> slots.apply(slot).m_41619_()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No free slot"));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    /** The item named after the verb, with the count after it or one. */
    private static ItemStack stack(String[] words) {
        return new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
    }

    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "empty" : stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }
}

/*
 * Drives the mod end to end through a Game built on a fresh temporary world folder. Each test
 * feeds it typed lines, either /iwv commands or game actions such as give, select, tick, wear and
 * status, and compares the text that comes back. carry gives a stack and selects its slot, so the
 * /iwv setweight, setvolume and stackvolume lines that follow apply to that item type. The
 * assertions read tooltip lines, the two load lines the inventory screen draws, status lines for
 * slots, effects and dropped item entities, and the data pack files under the world folder.
 */
package com.zensania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/**
 * What the mod does, played through the stand-in game as typed lines. The mod's settings are
 * static in one process, so each test sets the limits and item values it relies on.
 */
class IwvTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(world);
        // Both limits go back to 100 so that figures such as 69.0 / 100.0 kg hold whatever an
        // earlier test set.
        play("/iwv globalweight 100", "/iwv globalvolume 100");
    }

    /**
     * Joins each line's reply with a newline, so a line with no reply, such as a quiet tick, still
     * adds an empty line before the next reply.
     */
    private String play(String... lines) {
        StringJoiner out = new StringJoiner("\n");
        for (String line : lines) {
            out.add(game.run(line));
        }
        return out.toString();
    }

    /** Gives count of the item into the next free slot and sets its weight and volume, counted per item. */
    private void carry(String item, int count, double weight, double volume) {
        // The give reply must be one line starting with "Slot N:", because .* stops at a line
        // break and parseInt would fail on what remains.
        int slot = Integer.parseInt(game.run("give " + item + " " + count).replaceAll("Slot (\\d+):.*", "$1"));
        // With stackvolume true the volume counts once per item, so 16 stones at 1 vu total 16.0
        // vu, as the tooltip test shows; with false the same stack counts 1.0 vu.
        play("select " + slot, "/iwv setweight " + weight, "/iwv setvolume " + volume, "/iwv stackvolume true");
    }

    private long dropped() {
        // Each status line starting with "item entity" is one item lying in the world, which is
        // how drops are counted.
        return play("status").lines().filter(line -> line.startsWith("item entity")).count();
    }

    @Test
    void modLoadsAndEachHandlerRunsOncePerEvent() {
        assertEquals("IWV Help: Use /iwv <command>", play("/iwv help"));
        carry("stone", 2, 2, 1);
        // The totals are the per-item values times the count of 2: 2 × 2 kg = 4.0 kg and 2 × 1 vu
        // = 2.0 vu.
        assertEquals("minecraft:stone\nWeight: 2.0 kg, Volume: 1.0 vu\nTotal: 4.0 kg, Total Volume: 2.0 vu", play("tooltip 0"));
        assertEquals(2, play("inventory").lines().count());
        // A 1 kg limit against the 4 kg carried is far more than 10% over, so one tick is enough
        // to drop an item.
        play("/iwv globalweight 1", "tick");
        assertEquals(1, dropped());
        assertTrue(Files.exists(world.resolve("datapacks/IWV_ItemData_Datapack/item_data.json")));
    }

    @Test
    void helpNeedsPermissionLevelTwo() {
        // At level 1 the iwv node's requirement fails, so the dispatcher finds no match for the
        // word iwv; endsWith skips the reply to the op line.
        assertTrue(play("op 1", "/iwv help").endsWith("Error: Unknown or incomplete command at 'iwv'"));
        assertTrue(play("op 2", "/iwv help").endsWith("IWV Help: Use /iwv <command>"));
    }

    @Test
    void playerWeightSetAddGet() {
        assertEquals("Weight set to: 50.0\nWeight added: 5.0\nWeight: 55.0",
                play("/iwv playerweight Dev set 50", "/iwv playerweight Dev add 5", "/iwv playerweight Dev get"));
        // Bob is not on the server, so the selector finds no player.
        assertEquals("Error: No entity was found", play("/iwv playerweight Bob get"));
    }

    @Test
    void playerVolumeSetAddGet() {
        assertEquals("Volume set to: 30.0\nVolume added: -5.0\nVolume: 25.0",
                play("/iwv playervolume Dev set 30", "/iwv playervolume Dev add -5", "/iwv playervolume Dev get"));
    }

    @Test
    void globalWeightReachesPlayersWithNoOwnLimitUntilAnAddFixesIt() {
        assertEquals("Global weight set to: 80.0\nGlobal weight: 80.0\nWeight: 80.0",
                play("/iwv globalweight 80", "/iwv globalweight get", "/iwv playerweight Dev get"));
        // The add turns 80 into Dev's own 85, so raising the global limit to 90 no longer reaches
        // Dev.
        play("/iwv playerweight Dev add 5", "/iwv globalweight 90");
        assertEquals("Weight: 85.0", play("/iwv playerweight Dev get"));
    }

    @Test
    void globalVolumeReachesPlayersWithNoOwnLimit() {
        assertEquals("Global volume set to: 80.0\nGlobal volume: 80.0\nVolume: 80.0",
                play("/iwv globalvolume 80", "/iwv globalvolume get", "/iwv playervolume Dev get"));
    }

    @Test
    void setWeightTakesTheHeldTypeOrEveryTypeWithAnEmptyHandWithinBounds() {
        carry("stone", 1, 1, 1);
        carry("feather", 1, 1, 1);
        // The feather, given last, is the item held, so only its type changes and the stone in
        // slot 0 keeps 1.0 kg.
        assertEquals("Weight for held item set to: 2.5", play("/iwv setweight 2.5"));
        assertTrue(play("tooltip 1").contains("Weight: 2.5 kg"));
        assertTrue(play("tooltip 0").contains("Weight: 1.0 kg"));
        // Only slots 0 and 1 were filled, so slot 8 is an empty hand and the command covers every
        // type in the inventory.
        play("select 8");
        assertEquals("Weight for all items in inventory set to: 0.0", play("/iwv setweight 0"));
        assertTrue(play("tooltip 0", "tooltip 1").matches("(?s).*Weight: 0.0 kg.*Weight: 0.0 kg.*"));
        // The bound is inclusive: 100000 is accepted, while 100001 and -1 are rejected while the
        // argument is parsed.
        assertEquals("Weight for all items in inventory set to: 100000.0", play("/iwv setweight 100000"));
        assertTrue(play("/iwv setweight 100001").startsWith("Error: Double must not be more than"));
        assertTrue(play("/iwv setweight -1").startsWith("Error: Double must not be less than"));
    }

    @Test
    void setVolumeTakesTheHeldTypeOrEveryTypeWithAnEmptyHand() {
        carry("stone", 1, 1, 1);
        carry("feather", 1, 1, 1);
        assertEquals("Volume for held item set to: 2.0", play("/iwv setvolume 2"));
        assertEquals("minecraft:feather\nWeight: 1.0 kg, Volume: 2.0 vu", play("tooltip 1"));
        play("select 8", "/iwv setvolume 3");
        // The pattern has no trailing .*, so the output must end right after the feather's volume
        // line, which holds because a single item shows no Total line.
        assertTrue(play("tooltip 0", "tooltip 1").matches("(?s).*Volume: 3.0 vu.*Volume: 3.0 vu"));
    }

    @Test
    void stackVolumeOffForAnyWordButTrueCountsTheVolumeOncePerStack() {
        play("/iwv globalvolume 10");
        carry("stone", 16, 0, 1);
        // Any word other than true, here yes, sets false.
        assertEquals("Stack volume for held item set to: false", play("/iwv stackvolume yes"));
        // With false the 16 stones count 1.0 vu, well under the 10 vu limit, so the tick says
        // nothing.
        assertEquals("", play("tick"));
        assertTrue(play("tooltip 0").endsWith("Total: 0.0 kg, Total Volume: 1.0 vu"));
        play("/iwv stackvolume TRUE");
        // TRUE is taken as true despite its case, so the stack counts 16 × 1 = 16 vu against 10
        // and items drop.
        assertEquals("Dropped items due to exceeding volume limit!", play("tick"));
    }

    @Test
    void slownessStepsWithTheLoadAndPinsAtTheLimit() {
        // 69 stones at 1 kg make 69 kg of 100, which is below the first step, so no effect
        // appears.
        carry("stone", 69, 1, 0);
        assertFalse(play("tick", "status").contains("effect"));
        // Cumulative loads of 70, 80, 99 and then 100 kg give amplifiers 0, 1, 2 and 255; the
        // trailing space keeps "slowness 2 " from matching "slowness 255".
        String[][] steps = { { "1", "slowness 0 " }, { "10", "slowness 1 " }, { "19", "slowness 2 " }, { "1", "slowness 255 " } };
        for (String[] step : steps) {
            play("give stone " + step[0]);
            assertTrue(play("tick", "status").contains("effect " + step[1]), step[1]);
        }
        // At the limit a jump gets no upward motion, while the 0.1 sideways motion is kept.
        assertEquals("Motion: 0.1 0.0 0.1", play("jump"));
        // Making stone 0.5 kg turns 100 stones into 50 kg; after 20 ticks no slowness is left and
        // the jump gets its full 0.42 back.
        play("select 0", "/iwv setweight 0.5", "tick 20");
        assertFalse(play("status").contains("effect"));
        assertEquals("Motion: 0.1 0.42 0.1", play("jump"));
    }

    @Test
    void overweightDropsOneOfTheHeaviestPerItemAboveTenPercentOver() {
        // 104 × 1 + 2 × 3 = 110 kg is exactly 10% over 100, which is not yet enough to drop
        // anything.
        carry("stone", 104, 1, 0);
        carry("iron_ingot", 2, 3, 0);
        assertEquals("", play("tick"));
        assertEquals(0, dropped());
        // At 111 kg the load is past 110, so an iron ingot goes, being the heaviest at 3 kg each,
        // and one ingot stays in slot 1.
        play("give stone 1");
        assertEquals("Dropped item due to overweight!", play("tick"));
        String status = play("status");
        assertTrue(status.contains("main 1: 1 minecraft:iron_ingot\n"), status);
        assertTrue(status.contains("item entity 1 minecraft:iron_ingot at 0.0 0.0 0.0 pickup delay 100"), status);
        assertEquals(1, dropped());
    }

    @Test
    void weightAndVolumeMessagesShareOneTwoHundredTickGap() {
        // 3 dirt at 1 vu against a 1 vu limit drop at once and start the shared message gap.
        play("/iwv globalvolume 1");
        carry("dirt", 3, 0, 1);
        assertEquals("Dropped items due to exceeding volume limit!", play("tick"));
        play("/iwv globalweight 1");
        carry("feather", 250, 1, 0);
        // The 250 kg of feathers is over the 1 kg limit, yet no message comes until the 200th tick
        // after the volume one.
        assertEquals("", play("tick 199"));
        assertEquals("Dropped item due to overweight!", play("tick"));
    }

    @Test
    void overVolumeDropsOneOffEachStackUntilWithinTheLimit() {
        // 8 stone + 4 dirt = 12 vu against 10, and the feather adds nothing.
        play("/iwv globalvolume 10");
        carry("stone", 8, 0, 1);
        carry("dirt", 4, 0, 1);
        carry("feather", 1, 0, 0);
        // One stone and one dirt go, leaving 7 + 3 = 10 vu, so the second tick drops nothing more
        // and exactly 2 entities lie in the world.
        assertEquals("Dropped items due to exceeding volume limit!", play("tick 2"));
        String status = play("status");
        assertTrue(status.contains("main 0: 7 minecraft:stone\nmain 1: 3 minecraft:dirt\nmain 2: 1 minecraft:feather"), status);
        assertEquals(2, dropped());
        // The dirt in the off hand adds 1 vu, making 11, so one more stone goes and the count
        // rises to 3.
        play("offhand dirt", "tick");
        assertTrue(play("status").contains("main 0: 6 minecraft:stone"));
        assertEquals(3, dropped());
    }

    @Test
    void tooltipShowsTheItemAndTheStack() {
        carry("stone", 16, 0.5, 1);
        // 16 × 0.5 kg = 8.0 kg and 16 × 1 vu = 16.0 vu.
        assertEquals("minecraft:stone\nWeight: 0.5 kg, Volume: 1.0 vu\nTotal: 8.0 kg, Total Volume: 16.0 vu", play("tooltip 0"));
    }

    @Test
    void inventoryScreenShowsTheLoadInColours() {
        carry("stone", 69, 1, 0);
        assertEquals("69.0 / 100.0 kg at 301,21 #00FF00 scale 0.8\n0.0 / 100.0 vu at 301,33 #00FF00 scale 0.8",
                play("inventory"));
        // The loads here reach 70, 77 and then 90 kg, and the weight line turns yellow, orange and
        // then red.
        String[][] steps = { { "1", "#FFFF00" }, { "7", "#FFA500" }, { "13", "#FF0000" } };
        for (String[] step : steps) {
            play("give stone " + step[0]);
            assertTrue(play("inventory").split("\n")[0].contains(step[1]), step[1]);
        }
    }

    @Test
    void wornArmourCuriosAndTheOffHandAddToTheLoad() {
        carry("stone", 64, 1, 0);
        for (String item : new String[] { "iron_helmet", "totem_of_undying", "shield" }) {
            carry(item, 1, 1, 0);
        }
        // setvolume applies to the shield, the held item; its 2 vu counted in its slot and again
        // in the off hand gives the 4.0 vu checked below.
        play("/iwv setvolume 2", "wear head iron_helmet", "curio totem_of_undying", "offhand shield");
        assertTrue(play("tick", "status").contains("effect slowness 0 "));
        String screen = play("inventory");
        assertTrue(screen.startsWith("71.0 / 100.0 kg") && screen.contains("\n4.0 / 100.0 vu"), screen);
    }

    @Test
    void dataPackIsWrittenWithEveryItemOnEachStart() throws Exception {
        Path pack = world.resolve("datapacks/IWV_ItemData_Datapack");
        // The pack metadata is already on disk right after the game starts.
        assertTrue(Files.readString(pack.resolve("pack.mcmeta")).contains("\"pack_format\":10"));
        carry("stone", 1, 3, 2);
        // A new Game on the same folder acts as a restart, so the data pack is written again with
        // the values set so far.
        game = new Game(world);
        String items = Files.readString(pack.resolve("item_data.json"));
        // Splitting on "id" gives one more piece than there are occurrences, so subtracting 1
        // counts the entries.
        assertEquals(12, items.split("\"id\"").length - 1);
        assertTrue(items.contains("{\"id\":\"minecraft:stone\",\"weight\":3.0,\"volume\":2.0,\"stackVolumeDisabled\":false}"));
    }
}

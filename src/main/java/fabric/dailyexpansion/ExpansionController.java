/*
 * Grows a playable area outward from a starting chunk, one chunk per in-game day, inside an
 * otherwise cleared world. Server-start, world-load and tick events for the overworld each run the
 * same idempotent setup chain first: ensureCenter records the center chunk, ensurePlatform builds
 * a small spawn platform, and prepareVoidStart clears a 25 by 25 chunk area and places a starter
 * forest. Each expansion then takes the next index from the persisted state, maps it to a ring and
 * a slot on that ring's square perimeter, picks a biome by ring-based rules, places it and records
 * its type and mutation. After each expansion the border is resized to cover every ring reached so
 * far.
 */
package fabric.dailyexpansion;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.BiomeHelper;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.builtin.biomes.DesertBiome;
import com.terrainlibrary.builtin.biomes.ForestBiome;
import com.terrainlibrary.builtin.biomes.MountainBiome;
import com.terrainlibrary.builtin.biomes.PlainsBiome;
import com.terrainlibrary.builtin.biomes.SwampBiome;

import fabric.dailyexpansion.biomes.BadlandsBiome;
import fabric.dailyexpansion.biomes.BirchForestBiome;
import fabric.dailyexpansion.biomes.CrimsonForestBiome;
import fabric.dailyexpansion.biomes.CrystalCaveBiome;
import fabric.dailyexpansion.biomes.DeepDarkBiome;
import fabric.dailyexpansion.biomes.EndChorusBiome;
import fabric.dailyexpansion.biomes.EndCrystalBiome;
import fabric.dailyexpansion.biomes.FlowerForestBiome;
import fabric.dailyexpansion.biomes.JungleBiome;
import fabric.dailyexpansion.biomes.LakeIslandBiome;
import fabric.dailyexpansion.biomes.MangroveBiome;
import fabric.dailyexpansion.biomes.MushroomIslandBiome;
import fabric.dailyexpansion.biomes.NetherSoulSandValleyBiome;
import fabric.dailyexpansion.biomes.NetherWasteBiome;
import fabric.dailyexpansion.biomes.OreChunkBiome;
import fabric.dailyexpansion.biomes.SnowyPlainsBiome;
import fabric.dailyexpansion.biomes.SnowyTaigaBiome;
import fabric.dailyexpansion.biomes.SpruceForestBiome;
import fabric.dailyexpansion.biomes.StrongholdBiome;
import fabric.dailyexpansion.biomes.VolcanicBiome;
import fabric.dailyexpansion.biomes.WarpedForestBiome;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public class ExpansionController {
    private static final int PLATFORM_HEIGHT = 96;
    private static final int PLATFORM_SIZE = 5;
    /**
     * An expansion is allowed only while the value modulo 24000 is between 0 and this bound,
     * inclusive.
     */
    private static final int SUNRISE_WINDOW = 1000;
    private static final float SPECIAL_CHUNK_CHANCE = 0.3f;
    private static final float NETHER_RING_CHUNK_CHANCE = 0.22f;
    private static final float END_RING_CHUNK_CHANCE = 0.16f;
    private static final float STRONGHOLD_FROM_END_CHANCE = 0.05f;
    private static final int MAX_STRONGHOLDS_PER_RING = 2;
    /**
     * Once this many chunks in end rings in a row have had no END mutation, the next end-ring
     * chunk is forced to be an end biome.
     */
    private static final int END_GUARANTEE_WINDOW = 8;
    private static final int DEEP_DARK_MIN_RING = 3;
    private static final float MUTATION_CHANCE = 0.3f;

    /**
     * Every biome is placed through this single helper, both in expansions and for the starter
     * chunk.
     */
    private final BiomeHelper biomeHelper = new BiomeHelper();
    /**
     * Each factory builds a biome for a given chunk position; pickFromPool picks one of these 19
     * with equal odds.
     */
    private final List<Function<class_1923, Biome>> usualBiomeFactories = List.of(
            PlainsBiome::new,
            ForestBiome::new,
            MountainBiome::new,
            SwampBiome::new,
            DesertBiome::new,
            BadlandsBiome::new,
            MushroomIslandBiome::new,
            LakeIslandBiome::new,
            FlowerForestBiome::new,
            SpruceForestBiome::new,
            BirchForestBiome::new,
            JungleBiome::new,
            VolcanicBiome::new,
            CrystalCaveBiome::new,
            CrimsonForestBiome::new,
            WarpedForestBiome::new,
            MangroveBiome::new,
            SnowyTaigaBiome::new,
            SnowyPlainsBiome::new
    );

    /**
     * With one entry, a special roll always yields an ore chunk.
     */
    private final List<Function<class_1923, Biome>> specialBiomeFactories = List.of(
            OreChunkBiome::new
    );

    private final List<Function<class_1923, Biome>> netherRingBiomeFactories = List.of(
            NetherWasteBiome::new,
            NetherSoulSandValleyBiome::new
    );

    private final List<Function<class_1923, Biome>> endRingBiomeFactories = List.of(
            EndChorusBiome::new,
            EndCrystalBiome::new
    );

    /**
     * Uses the same setup chain as onWorldLoad, but fetches the overworld from the server and
     * stops if there is none.
     */
    public void onServerStarted(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        if (overworld == null) {
            return;
        }

        DailyExpansionState state = DailyExpansionState.get(overworld);
        ensureCenter(overworld, state);
        ensurePlatform(overworld, state);
        prepareVoidStart(overworld, state);
        updateBorder(overworld, state);
    }

    public void onWorldLoad(class_3218 world) {
        if (!isOverworld(world)) {
            return;
        }

        DailyExpansionState state = DailyExpansionState.get(world);
        ensureCenter(world, state);
        ensurePlatform(world, state);
        prepareVoidStart(world, state);
        updateBorder(world, state);
    }

    /**
     * Runs the setup chain on every tick; after the first run each step returns early on its
     * stored flag, so only maybeExpand does real work.
     */
    public void onWorldTick(class_3218 world) {
        if (!isOverworld(world)) {
            return;
        }

        DailyExpansionState state = DailyExpansionState.get(world);
        ensureCenter(world, state);
        ensurePlatform(world, state);
        prepareVoidStart(world, state);
        maybeExpand(world, state);
    }

    private boolean isOverworld(class_3218 world) {
        return world.method_27983().equals(class_1937.field_25179);
    }

    /**
     * Only the first call sets the center, so a stored center is kept across restarts.
     */
    private void ensureCenter(class_3218 world, DailyExpansionState state) {
        if (!state.hasCenterChunk()) {
            class_1923 center = new class_1923(world.method_43126());
            state.setCenterChunk(center);
            DailyExpansion.LOGGER.info("Center chunk set to {} for {}", center, world.method_27983().method_29177());
        }
    }

    /**
     * Reads the center before checking the flag, so ensureCenter must have run first or the center
     * may be unset.
     */
    private void ensurePlatform(class_3218 world, DailyExpansionState state) {
        class_1923 center = state.centerChunk();
        if (state.platformBuilt()) {
            return;
        }

        world.method_8497(center.field_9181, center.field_9180);
        clearChunk(world, center);
        buildPlatform(world, center);
        // The flag is set only after building and resizing the border; if anything before it
        // throws, the platform is rebuilt on a later call.
        updateBorder(world, state);
        state.setPlatformBuilt(true);
        DailyExpansion.LOGGER.info("Built starting platform at chunk {}", center);
    }

    private void buildPlatform(class_3218 world, class_1923 centerChunk) {
        // Half the size spans dx and dz from -2 to 2, a 5 by 5 floor. The corner blocks sit one
        // level above it.
        int half = PLATFORM_SIZE / 2;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        int centerX = centerChunk.method_33940();
        int centerZ = centerChunk.method_33942();

        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                mutable.method_10103(centerX + dx, PLATFORM_HEIGHT, centerZ + dz);
                world.method_8652(mutable, class_2246.field_10056.method_9564(), 3);
            }
        }

        // The spawn point is one block above the floor at the platform's center column.
        class_2338 spawn = new class_2338(centerX, PLATFORM_HEIGHT + 1, centerZ);
        world.method_8554(spawn, 0.0f);

        int[][] offsets = new int[][]{{-half, -half}, {-half, half}, {half, -half}, {half, half}};
        for (int[] offset : offsets) {
            mutable.method_10103(centerX + offset[0], PLATFORM_HEIGHT + 1, centerZ + offset[1]);
            world.method_8652(mutable, class_2246.field_10336.method_9564(), 2);
        }
    }

    /**
     * At most one expansion per day. Example: a value of 48500 gives timeOfDay 500 and day 2, so a
     * chunk is added if the last expansion day is below 2; later ticks that day see day equal to
     * the stored day and return.
     */
    private void maybeExpand(class_3218 world, DailyExpansionState state) {
        long timeOfDay = world.method_8532() % 24000L;
        long day = world.method_8532() / 24000L;
        if (timeOfDay > SUNRISE_WINDOW) {
            return;
        }

        if (day <= state.lastExpansionDay()) {
            return;
        }

        expandOneChunk(world, state, day, true);
    }

    /**
     * A manual expansion leaves the last expansion day unchanged, so the next sunrise expansion
     * still takes place.
     */
    public boolean expandOneChunkNow(class_3218 world) {
        if (!isOverworld(world)) {
            return false;
        }

        DailyExpansionState state = DailyExpansionState.get(world);
        ensureCenter(world, state);
        ensurePlatform(world, state);
        prepareVoidStart(world, state);
        expandOneChunk(world, state, world.method_8532() / 24000L, false);
        return true;
    }

    private void expandOneChunk(class_3218 world, DailyExpansionState state, long day, boolean updateLastDay) {
        // The number of expansions so far is the index of the next chunk, so chunks are filled in
        // order and never revisited.
        int nextIndex = state.expansions();
        // Ring r holds 8 * r chunks; walk outwards until the index falls inside a ring.
        int ring = 1;
        // Example: index 10 is past ring 1's 8 slots, leaving 2; ring 2 has 16 slots, so it lands
        // in ring 2 at slot 2.
        int offsetInRing = nextIndex;
        while (offsetInRing >= 8 * ring) {
            offsetInRing -= 8 * ring;
            ring++;
        }

        // Must run before generateChunk so the stronghold cap is counted for the ring being
        // filled.
        prepareRingState(state, ring);
        class_1923 target = spiralOffset(state.centerChunk(), ring, offsetInRing);
        generateChunk(world, target, ring, offsetInRing, state, world.method_8409());
        state.setExpansions(nextIndex + 1);
        // Radius only grows, and the border derives its size from it.
        if (ring > state.radius()) {
            state.setRadius(ring);
        }

        if (updateLastDay) {
            state.setLastExpansionDay(day);
        }

        updateBorder(world, state);
        if (updateLastDay) {
            announceExpansion(world, "Sunrise expands the frontier. New terrain now surrounds ring " + ring + ".");
        } else {
            announceExpansion(world, "A surge pushes the frontier to ring " + ring + ".");
        }
    }

    /**
     * The stronghold count belongs to one ring; reaching a new ring starts it again at zero. The
     * end-ring streak counter is not reset here and carries across rings.
     */
    private void prepareRingState(DailyExpansionState state, int ring) {
        if (state.strongholdCountRing() != ring) {
            state.setStrongholdCountRing(ring);
            state.setStrongholdsInRing(0);
        }
    }

    private void generateChunk(class_3218 world, class_1923 pos, int ring, int offsetInRing,
                               DailyExpansionState state, class_5819 random) {
        class_2818 chunk = world.method_8497(pos.field_9181, pos.field_9180);
        // Clears whatever the chunk already holds before the new biome is placed on the surface
        // found afterwards.
        clearChunk(world, chunk.method_12004());

        Biome biome = pickBiome(world, pos, ring, offsetInRing, state, random);
        class_2338 center = pos.method_33943(world.method_31607());
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, center);
        // Biomes with a chunkSize below 3 are still placed at size 3.
        int size = Math.max(3, biome.chunkSize);
        GenerationResult result = biomeHelper.place(biome, world, surface, size);
        ChunkType chunkType = ChunkType.fromBiome(biome);
        ChunkMutation mutation = pickMutation(chunkType, random);

        // Counters are updated and chunk data stored whether or not placement succeeded; only the
        // mutation effects depend on success.
        if (chunkType == ChunkType.STRONGHOLD) {
            state.setStrongholdsInRing(state.strongholdsInRing() + 1);
        }
        // Any end-ring chunk without an END mutation extends the streak that pickBiome compares
        // with END_GUARANTEE_WINDOW; since END goes only to end-type chunks, a stronghold or
        // ordinary biome also extends it.
        if (isEndRing(ring)) {
            if (mutation == ChunkMutation.END) {
                state.setEndRingWithoutEnd(0);
            } else {
                state.setEndRingWithoutEnd(state.endRingWithoutEnd() + 1);
            }
        }

        ChunkMutationState.get(world).setChunkData(pos, new ChunkData(chunkType, mutation));

        if (result.success()) {
            ChunkMutationSupport.apply(world, pos, chunkType, mutation, random);
            DailyExpansion.LOGGER.info("Expanded chunk {} with {}: {}", pos, biome.getClass().getSimpleName(), result.message());
        } else {
            DailyExpansion.LOGGER.warn("Chunk {} expansion failed: {}", pos, result.message());
        }
    }

    /**
     * End chunks always get END and deep dark always gets LOOTY; other types roll with a 0.3
     * chance through ChunkMutation.roll.
     */
    private ChunkMutation pickMutation(ChunkType chunkType, class_5819 random) {
        if (isEndChunk(chunkType)) {
            return ChunkMutation.END;
        }
        if (chunkType == ChunkType.DEEP_DARK) {
            return ChunkMutation.LOOTY;
        }
        return ChunkMutation.roll(random, MUTATION_CHANCE, chunkType);
    }

    /**
     * Rules are checked in a fixed order: deep dark first, then end-ring rules, then the nether
     * roll, then the special or usual pools. An end ring whose roll fails falls through to the
     * later rules, so ring 6, being both an end and a nether ring, can still produce nether
     * biomes.
     */
    private Biome pickBiome(class_3218 world, class_1923 pos, int ring, int offsetInRing,
                            DailyExpansionState state, class_5819 random) {
        if (shouldGenerateDeepDark(world, ring, offsetInRing)) {
            return new DeepDarkBiome(pos);
        }

        if (isEndRing(ring)) {
            boolean guaranteedEnd = state.endRingWithoutEnd() >= END_GUARANTEE_WINDOW;
            if (guaranteedEnd) {
                // The guaranteed chunk is always chorus, not crystal.
                return new EndChorusBiome(pos);
            }
            // A stronghold needs both rolls, so its odds per end-ring chunk are 0.16 times 0.05,
            // about 0.008, and at most two can appear per ring.
            if (random.method_43057() < END_RING_CHUNK_CHANCE) {
                if (state.strongholdsInRing() < MAX_STRONGHOLDS_PER_RING && random.method_43057() < STRONGHOLD_FROM_END_CHANCE) {
                    return new StrongholdBiome(pos);
                }
                return pickFromPool(endRingBiomeFactories, pos, random);
            }
        }

        if (isNetherRing(ring) && random.method_43057() < NETHER_RING_CHUNK_CHANCE) {
            return pickFromPool(netherRingBiomeFactories, pos, random);
        }

        boolean special = random.method_43057() < SPECIAL_CHUNK_CHANCE;
        List<Function<class_1923, Biome>> pool = special ? specialBiomeFactories : usualBiomeFactories;
        return pickFromPool(pool, pos, random);
    }

    /**
     * Ring 3 is the first that can hold one; since each slot is visited once, each ring from 3 on
     * gets exactly one deep dark chunk.
     */
    private boolean shouldGenerateDeepDark(class_3218 world, int ring, int offsetInRing) {
        if (ring < DEEP_DARK_MIN_RING) {
            return false;
        }

        int perimeter = 8 * ring;
        // Seeded per world and ring, so exactly one slot of the ring is picked deterministically.
        class_5819 ringRandom = class_5819.method_43049(world.method_8412() ^ ((long) ring * 341873128712L) ^ 0x5deece66dL);
        // The same seed always yields the same slot, so repeated calls for a ring agree. Example:
        // ring 3 has 24 slots and the slot is drawn from 0 to 23.
        int selectedOffset = ringRandom.method_43048(perimeter);
        return offsetInRing == selectedOffset;
    }

    private Biome pickFromPool(List<Function<class_1923, Biome>> pool, class_1923 pos, class_5819 random) {
        Function<class_1923, Biome> factory = pool.get(random.method_43048(pool.size()));
        return factory.apply(pos);
    }

    /**
     * Even rings are nether rings and multiples of three are end rings; rings like 6 and 12 are
     * both.
     */
    private boolean isNetherRing(int ring) {
        return ring % 2 == 0;
    }

    private boolean isEndRing(int ring) {
        return ring % 3 == 0;
    }

    private boolean isEndChunk(ChunkType type) {
        return type == ChunkType.END_CHORUS || type == ChunkType.END_CRYSTAL;
    }

    private void announceExpansion(class_3218 world, String announcement) {
        class_2561 message = class_2561.method_43470(announcement);
        world.method_18456().forEach(player -> player.method_7353(message, false));
    }

    // Maps an index within a ring to a chunk on that ring's square perimeter, walking the edges in order.
    private class_1923 spiralOffset(class_1923 center, int ring, int offsetInRing) {
        if (ring <= 0) {
            return center;
        }

        // The offset is shifted by ring so slot 0 starts at the middle of the top edge. Example
        // for ring 1: slot 0 becomes offset 1, giving x 0, z -1; segment bounds are 3, 5 and 7, so
        // offsets 3 and 4 give x 1 with z 0 and 1, offsets 5 and 6 give z 1 with x 0 and -1,
        // offset 7 gives x -1, z 0, and offset 0 gives the corner x -1, z -1.
        int perimeter = 8 * ring;
        int offset = (offsetInRing + ring) % perimeter;
        int segmentA = 2 * ring + 1;
        int segmentB = segmentA + 2 * ring;
        int segmentC = segmentB + 2 * ring;

        int x;
        int z;
        // Each edge is one shorter than the previous bound suggests where corners are shared, so
        // the four branches together cover the 8 times ring perimeter cells once each.
        if (offset < segmentA) {
            x = -ring + offset;
            z = -ring;
        } else if (offset < segmentB) {
            int k = offset - segmentA;
            x = ring;
            z = -ring + 1 + k;
        } else if (offset < segmentC) {
            int k = offset - segmentB;
            x = ring - 1 - k;
            z = ring;
        } else {
            int k = offset - segmentC;
            x = -ring;
            z = ring - 1 - k;
        }

        return new class_1923(center.field_9181 + x, center.field_9180 + z);
    }

    /**
     * Each column is cleared from the minimum height up to the height the heightmap reports for
     * it, skipping blocks that are already empty.
     */
    private void clearChunk(class_3218 world, class_1923 pos) {
        int startX = pos.method_8326();
        int startZ = pos.method_8328();
        int minY = world.method_31607();
        class_2338.class_2339 mutable = new class_2338.class_2339();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int maxY = world.method_8624(class_2902.class_2903.field_13202, startX + x, startZ + z);
                for (int y = minY; y <= maxY; y++) {
                    mutable.method_10103(startX + x, y, startZ + z);
                    if (!world.method_8320(mutable).method_26215()) {
                        world.method_8652(mutable, class_2246.field_10124.method_9564(), 50);
                    }
                }
            }
        }
    }

    private void updateBorder(class_3218 world, DailyExpansionState state) {
        class_2784 border = world.method_8621();
        class_1923 center = state.centerChunk();
        // The border covers the rings reached plus the center chunk. Example: radius 0 gives 16
        // blocks and radius 2 gives 5 times 16, 80 blocks.
        double size = Math.max(16.0, (state.radius() * 2 + 1) * 16.0);
        // The border is centered on the same coordinates as the platform.
        border.method_11978(center.method_33940(), center.method_33942());
        border.method_11969(size);
    }

    /**
     * Runs once, guarded by the terrainPrepared flag, and needs the center chunk set already.
     */
    private void prepareVoidStart(class_3218 world, DailyExpansionState state) {
        if (state.terrainPrepared()) {
            return;
        }

        class_1923 center = state.centerChunk();
        // A radius of 12 clears 25 times 25, 625 chunks around the center.
        int clearRadius = 12;
        for (int dx = -clearRadius; dx <= clearRadius; dx++) {
            for (int dz = -clearRadius; dz <= clearRadius; dz++) {
                clearChunk(world, new class_1923(center.field_9181 + dx, center.field_9180 + dz));
            }
        }

        Biome startBiome = new ForestBiome(center);
        class_2338 centerPos = center.method_33943(world.method_31607());
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, centerPos);
        int size = Math.max(1, startBiome.chunkSize);
        GenerationResult startResult = biomeHelper.place(startBiome, world, surface, size);
        if (!startResult.success()) {
            DailyExpansion.LOGGER.warn("Failed to place starter biome: {}", startResult.message());
        } else {
            DailyExpansion.LOGGER.info("Placed starter chunk {} with {}: {}", center, startBiome.getClass().getSimpleName(), startResult.message());
        }

        ChunkType chunkType = ChunkType.fromBiome(startBiome);
        // The starter chunk rolls its mutation like any usual chunk, with no end or deep dark
        // special cases.
        ChunkMutation mutation = ChunkMutation.roll(world.method_8409(), MUTATION_CHANCE, chunkType);
        ChunkMutationState.get(world).setChunkData(center, new ChunkData(chunkType, mutation));
        if (startResult.success()) {
            ChunkMutationSupport.apply(world, center, chunkType, mutation, world.method_8409());
        }
        // The clearing also took the platform that ensurePlatform built, so it is built again, above
        // the starter chunk.
        buildPlatform(world, center);
        state.setTerrainPrepared(true);
    }
}

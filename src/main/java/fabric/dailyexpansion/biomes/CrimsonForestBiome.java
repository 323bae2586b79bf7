/*
 * Defines a biome whose prepare step only reports success, whose terrain step hands shaping to
 * TerrainHelper.place with a HillTerrains instance, and whose feature step decorates the 16 by 16
 * columns anchored at the chunk built from origin. feature runs three passes in order. First it
 * replaces qualifying ground blocks with field_22120. Then it makes up to 18 random picks to grow
 * at most 6 fungi. Last it makes 20 random attempts at single decoration blocks. The fungus pass
 * depends on the first pass, because a fungus is only placed where the block under an empty
 * surface position is field_22120.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class CrimsonForestBiome extends Biome {
    /**
     * One helper per biome instance, reused by every terrain call.
     */
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public CrimsonForestBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Infused the soil with crimson spores.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        return terrainHelper.place(new HillTerrains(), world, origin, size);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);
        // baseX and baseZ come from the chunk built from origin and anchor every column below;
        // each sampled column is baseX plus 0 to 15 and baseZ plus 0 to 15.
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Each column is sampled from method_31607 through method_8598, so surface depends
                // only on x and z; ground is the position method_10074 gives from it, and that is
                // the block that may be replaced.
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + x, world.method_31607(), baseZ + z));
                class_2338 ground = surface.method_10074();
                class_2680 groundState = world.method_8320(ground);
                // Only ground matching one of these three states is replaced, and any other block
                // is kept, so those columns cannot receive a fungus in the next pass.
                if (groundState.method_27852(class_2246.field_10219) || groundState.method_27852(class_2246.field_10566) || groundState.method_27852(class_2246.field_28681)) {
                    world.method_8501(ground, class_2246.field_22120.method_9564());
                }
            }
        }

        int fungiPlaced = 0;
        // The loop ends at 18 tries or 6 fungi, whichever comes first, so a chunk with few
        // field_22120 columns can end up with fewer than 6, and random picks may repeat a column.
        for (int i = 0; i < 18 && fungiPlaced < 6; i++) {
            class_2338 pos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);
            if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_27852(class_2246.field_22120)) {
                placeCrimsonFungus(world, pos, random);
                fungiPlaced++;
            }
        }

        // There is no cap here beyond the 20 attempts; each empty surface hit gets field_22125
        // with probability 0.7 and field_22121 otherwise, so about 14 of 20 hits would get the
        // first.
        for (int i = 0; i < 20; i++) {
            class_2338 ground = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16)));
            if (world.method_8320(ground).method_26215()) {
                if (random.method_43057() < 0.7f) {
                    world.method_8501(ground, class_2246.field_22125.method_9564());
                } else {
                    world.method_8501(ground, class_2246.field_22121.method_9564());
                }
            }
        }

        return GenerationResult.success(origin, 1, "Grew crimson fungi and roots across the hills.");
    }

    private void placeCrimsonFungus(class_3218 world, class_2338 base, class_5819 random) {
        // Stem height is 4 to 6, because method_43048(3) yields 0, 1 or 2.
        int height = 4 + random.method_43048(3);
        for (int y = 0; y < height; y++) {
            world.method_8501(base.method_10086(y), class_2246.field_22118.method_9564());
        }
        // capCenter is the top stem block, and the cap box below includes capCenter itself, so
        // that stem block is overwritten by field_10541.
        class_2338 capCenter = base.method_10086(height - 1);
        int radius = 2;
        // The box spans 5 by 5 positions on two layers (capCenter's layer and one above), 50
        // candidates in all, and method_19771 keeps those within radius + 0.5 = 2.5 of capCenter.
        for (class_2338 pos : class_2338.method_10097(capCenter.method_10069(-radius, 0, -radius), capCenter.method_10069(radius, 1, radius))) {
            if (pos.method_19771(capCenter, radius + 0.5)) {
                world.method_8501(pos, class_2246.field_10541.method_9564());
            }
        }
        // A 35% chance swaps one cap block for field_22122, and only if that spot still holds
        // field_10541.
        if (random.method_43057() < 0.35f) {
            // The cap's lower layer beside its centre, as the block under the centre is stem.
            class_2338 shroom = capCenter.method_10069(1, 0, 0);
            if (world.method_8320(shroom).method_27852(class_2246.field_10541)) {
                world.method_8501(shroom, class_2246.field_22122.method_9564());
            }
        }
    }
}

/*
 * Builds a small crystal cave in the chunk that holds the origin. It lays a foundation four layers
 * deep across the whole chunk at the surface height, raises a dome over a disc, hollows an
 * ellipsoid inside it and cuts a three-block-high entrance toward a random horizontal side. It
 * then swaps crystal blocks into exposed shell blocks and places oriented clusters in empty cells.
 * Each stage reads what the earlier ones wrote: carving uses the heightmap the dome leaves, and
 * both the crystal swaps and the cluster facings depend on which cells are empty.
 */
package fabric.dailyexpansion.terrain;

import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.Terrain;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5542;
import net.minecraft.class_5819;

public class CrystalCaveTerrain extends Terrain {

    /**
     * The foundation loop runs y from -3 to 0, so it fills four layers, the surface layer at baseY
     * included.
     */
    private static final int FOUNDATION_DEPTH = 3;
    /**
     * Scaling dy shrinks the cave's vertical half-extent to caveRadius / 1.35; with caveRadius 4
     * the center column stays open only where |y - centerY| is at most 2.
     */
    private static final double CAVE_VERTICAL_SQUASH = 1.35;
    /**
     * Number of tries, not placements; a try is dropped if its cell is not empty or has no
     * non-empty neighbor.
     */
    private static final int CLUSTER_ATTEMPTS = 22;

    /**
     * Fails before touching the world when size is zero or negative; every other call reports
     * success.
     */
    @Override
    public GenerationResult place(class_3218 world, class_2338 origin, int size) {
        if (size <= 0) {
            return GenerationResult.failure(origin, size, "Crystal cave terrain requires a positive size.");
        }

        class_5819 random = world.method_8409();
        class_1923 chunkPos = new class_1923(origin);
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();
        int baseY = world.method_8598(class_2902.class_2903.field_13202, origin).method_10264();

        // The center sits at local offset 8, so local dx runs from -8 to 7 and the column at -8
        // always falls outside the radius.
        int centerX = startX + 8;
        int centerZ = startZ + 8;
        // Radius is capped at 7 so the disc around the offset center stays inside the chunk; size
        // 1 gives radius 3, height 5, caveRadius 3 and centerY baseY+3, and size 3 or more gives
        // radius 7, height 6, caveRadius 4 and centerY baseY+4.
        int radius = Math.min(7, size * 2 + 1);
        int height = Math.max(5, radius - 1);
        int caveRadius = Math.max(3, radius - 3);
        int centerY = baseY + Math.max(3, (height / 2) + 1);
        int topY = baseY + height;

        // Solid foundation under the whole chunk
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = -FOUNDATION_DEPTH; y <= 0; y++) {
                    class_2338 fillPos = new class_2338(startX + x, baseY + y, startZ + z);
                    world.method_8501(fillPos, class_2246.field_28888.method_9564());
                }
            }
        }

        // Dome whose height falls off with distance from the center
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                double dx = (startX + x) - centerX;
                double dz = (startZ + z) - centerZ;
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > radius) {
                    continue;
                }

                // Rise drops linearly from height at the center to 1 at the rim; with radius 7 and
                // height 6, a column at distance 3.5 rises round(0.5 * 6) = 3 blocks.
                double falloff = 1.0 - (dist / radius);
                int rise = Math.max(1, (int) Math.round(falloff * height));
                for (int y = 1; y <= rise; y++) {
                    class_2338 pos = new class_2338(startX + x, baseY + y, startZ + z);
                    // Only the top block of each column comes from pickShellBlock; the blocks
                    // under it use the same block as the foundation.
                    class_2680 state = (y == rise)
                            ? pickShellBlock(random)
                            : class_2246.field_28888.method_9564();
                    world.method_8501(pos, state);
                }
            }
        }

        // Carve a vertically squashed ellipsoid cave inside the dome
        double caveRadiusSq = caveRadius * caveRadius;
        for (int x = 0; x < 16; x++) {
            double dx = (startX + x) - centerX;
            for (int z = 0; z < 16; z++) {
                double dz = (startZ + z) - centerZ;
                // Runs from baseY+1 to just under the column's shell block, so the foundation and
                // the dome's surface are never carved.
                for (int y = baseY + 1; y < world.method_8624(class_2902.class_2903.field_13202, startX + x, startZ + z) - 1; y++) {
                    double dy = (y - centerY) * CAVE_VERTICAL_SQUASH;
                    if ((dx * dx) + (dz * dz) + (dy * dy) <= caveRadiusSq) {
                        class_2338 pos = new class_2338(startX + x, y, startZ + z);
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // Entrance tunnel in a random horizontal direction, kept within the chunk
        class_2350 entrance = class_2350.class_2353.field_11062.method_10183(random);
        for (int step = 0; step <= radius + 1; step++) {
            int x = centerX + entrance.method_10148() * step;
            int z = centerZ + entrance.method_10165() * step;
            // Steps run from the center to radius+1, so with radius 7 a positive-direction tunnel
            // stops at step 8 on leaving the chunk, while a negative one reaches the chunk edge.
            if (x < startX || x > startX + 15 || z < startZ || z > startZ + 15) {
                break;
            }

            // centerY - 1 is at least baseY + 2, so the tunnel never reaches the foundation.
            for (int y = centerY - 1; y <= centerY + 1; y++) {
                class_2338 pos = new class_2338(x, y, z);
                world.method_8501(pos, class_2246.field_10124.method_9564());
            }
        }

        // Replace some exposed shell blocks with crystal blocks
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // The scan stops below topY, so the peak block of the center column is never
                // swapped.
                for (int y = baseY + 1; y <= topY - 1; y++) {
                    class_2338 pos = new class_2338(startX + x, y, startZ + z);
                    class_2680 state = world.method_8320(pos);
                    if (!isShellBlock(state) || !hasAdjacentAir(world, pos)) {
                        continue;
                    }

                    // A roll below 0.08 gives field_27160, one up to 0.24 gives field_27159, one
                    // up to 0.33 gives field_27114, and the remaining 67% leave the block as it
                    // is.
                    float roll = random.method_43057();
                    if (roll < 0.08F) {
                        world.method_8501(pos, class_2246.field_27160.method_9564());
                    } else if (roll < 0.24F) {
                        world.method_8501(pos, class_2246.field_27159.method_9564());
                    } else if (roll < 0.33F) {
                        world.method_8501(pos, class_2246.field_27114.method_9564());
                    }
                }
            }
        }

        for (int i = 0; i < CLUSTER_ATTEMPTS; i++) {
            int x = startX + random.method_43048(16);
            int z = startZ + random.method_43048(16);
            // method_43048(n) returns 0 to n-1, so y spans baseY+1 to baseY+height-1.
            int yRange = Math.max(1, height - 1);
            int y = baseY + 1 + random.method_43048(yRange);
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8320(pos).method_26215()) {
                continue;
            }

            class_2350 facing = findClusterFacing(world, pos);
            if (facing == null) {
                continue;
            }

            world.method_8501(pos, class_2246.field_27161.method_9564()
                    .method_11657(class_5542.field_27087, facing));
        }

        return GenerationResult.success(origin, size, "Hollowed a crystal cave within a low stone dome.");
    }

    /**
     * A 55% chance of field_29032 and otherwise field_27114.
     */
    private class_2680 pickShellBlock(class_5819 random) {
        return random.method_43057() < 0.55F
                ? class_2246.field_29032.method_9564()
                : class_2246.field_27114.method_9564();
    }

    /**
     * Covers the fill block, both shell choices and both crystal replacements, so a block that has
     * already been swapped still counts as shell.
     */
    private boolean isShellBlock(class_2680 state) {
        return state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_29032)
                || state.method_27852(class_2246.field_27114)
                || state.method_27852(class_2246.field_27159)
                || state.method_27852(class_2246.field_27160);
    }

    /**
     * Checks all six directions, up and down included, and stops at the first neighbor that
     * method_26215 reports as empty.
     */
    private boolean hasAdjacentAir(class_3218 world, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            if (world.method_8320(pos.method_10093(direction)).method_26215()) {
                return true;
            }
        }
        return false;
    }

    // Prefers facing away from a crystal neighbor, else away from the first solid neighbor
    private class_2350 findClusterFacing(class_3218 world, class_2338 pos) {
        class_2350 fallback = null;
        // Goes through the directions in values() order, so the fallback is the one facing away
        // from the first non-empty neighbor in that order; if all six neighbors are empty it
        // returns null and the caller skips the cell.
        for (class_2350 direction : class_2350.values()) {
            class_2680 neighbor = world.method_8320(pos.method_10093(direction));
            if (neighbor.method_26215()) {
                continue;
            }

            class_2350 facing = direction.method_10153();
            if (neighbor.method_27852(class_2246.field_27160) || neighbor.method_27852(class_2246.field_27159)) {
                return facing;
            }

            if (fallback == null) {
                fallback = facing;
            }
        }

        return fallback;
    }
}

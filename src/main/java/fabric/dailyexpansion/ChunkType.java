/*
 * Defines a fixed catalogue of chunk kinds. Each kind pairs a lowercase id and a display name with
 * a table of item ranges, an array of mob types and a flag for neutral mutation. fromBiome maps a
 * terrain-library Biome to a constant by testing its class in a fixed order, and falls back to
 * UNKNOWN when nothing matches. The id is what the class_3542 method returns and is paired with
 * CODEC, which is built from values(). displayName is the text shown to players, for example by
 * ChunkViewCommand. The arrays each constant holds are handed out as they are, not copied.
 */
package fabric.dailyexpansion;

import com.mojang.serialization.Codec;
import com.terrainlibrary.api.Biome;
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

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_3542;

/**
 * Each constant's id equals its own name in lower case, for example MUSHROOM_ISLAND has
 * "mushroom_island". All ids are distinct, and a new constant should keep that. Declaration order
 * fixes ordinal() and the order of values(), which CODEC is built from, so reordering constants
 * changes anything that relies on position.
 */
public enum ChunkType implements class_3542 {
    /**
     * This is the four-argument form: loot entries plus a non-empty mob array, with
     * supportsNeutralMutation defaulting to true. PLAINS lists the most mob types of any constant,
     * five. Each LootEntry reads item, min, max, so the first entry here has min 3 and max 8.
     */
    PLAINS("plains", "Plains", new LootEntry[] {
        new LootEntry(class_1802.field_8861, 3, 8),
        new LootEntry(class_1802.field_8317, 2, 6),
        new LootEntry(class_1802.field_8229, 1, 3),
        new LootEntry(class_1802.field_17528, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_6115,
        class_1299.field_6085,
        class_1299.field_6132,
        class_1299.field_6093,
        class_1299.field_6139
    }),
    /**
     * FOREST, SPRUCE_FOREST and BIRCH_FOREST share the same fourth loot item with the range 4 to
     * 12. SPRUCE_FOREST and SNOWY_TAIGA list exactly the first three mob types of FOREST, in the
     * same order.
     */
    FOREST("forest", "Forest", new LootEntry[] {
        new LootEntry(class_1802.field_8583, 3, 8),
        new LootEntry(class_1802.field_17535, 1, 3),
        new LootEntry(class_1802.field_8279, 1, 3),
        new LootEntry(class_1802.field_8600, 4, 12)
    }, new class_1299<?>[] {
        class_1299.field_6055,
        class_1299.field_17943,
        class_1299.field_6140,
        class_1299.field_6115
    }),
    MOUNTAIN("mountain", "Mountain", new LootEntry[] {
        new LootEntry(class_1802.field_20391, 8, 16),
        new LootEntry(class_1802.field_20412, 8, 16),
        new LootEntry(class_1802.field_8713, 2, 6),
        new LootEntry(class_1802.field_8599, 1, 4)
    }, new class_1299<?>[] {
        class_1299.field_30052,
        class_1299.field_6115,
        class_1299.field_6140
    }),
    SWAMP("swamp", "Swamp", new LootEntry[] {
        new LootEntry(class_1802.field_17523, 2, 6),
        new LootEntry(class_1802.field_8777, 1, 3),
        new LootEntry(class_1802.field_17524, 1, 3),
        new LootEntry(class_1802.field_8696, 2, 6)
    }, new class_1299<?>[] {
        class_1299.field_37419,
        class_1299.field_6093,
        class_1299.field_6115
    }),
    DESERT("desert", "Desert", new LootEntry[] {
        new LootEntry(class_1802.field_8858, 8, 16),
        new LootEntry(class_1802.field_17520, 2, 6),
        new LootEntry(class_1802.field_8689, 1, 2),
        new LootEntry(class_1802.field_8245, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_6140,
        class_1299.field_40116
    }),
    BADLANDS("badlands", "Badlands", new LootEntry[] {
        new LootEntry(class_1802.field_8200, 8, 16),
        new LootEntry(class_1802.field_8260, 4, 8),
        new LootEntry(class_1802.field_8397, 2, 6),
        new LootEntry(class_1802.field_8689, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_6140,
        class_1299.field_30052,
        class_1299.field_6115
    }),
    MUSHROOM_ISLAND("mushroom_island", "Mushroom Island", new LootEntry[] {
        new LootEntry(class_1802.field_17517, 2, 6),
        new LootEntry(class_1802.field_17516, 2, 6),
        new LootEntry(class_1802.field_8208, 1, 2),
        new LootEntry(class_1802.field_8610, 2, 5)
    }, new class_1299<?>[] {
        class_1299.field_6143,
        class_1299.field_6115
    }),
    /**
     * The last entry has min and max both 1, a range of one value. Equal bounds also occur in
     * END_CRYSTAL and DEEP_DARK.
     */
    LAKE_ISLAND("lake_island", "Lake Island", new LootEntry[] {
        new LootEntry(class_1802.field_8429, 1, 3),
        new LootEntry(class_1802.field_8209, 1, 3),
        new LootEntry(class_1802.field_17524, 1, 2),
        new LootEntry(class_1802.field_8378, 1, 1)
    }, new class_1299<?>[] {
        class_1299.field_6113,
        class_1299.field_6132,
        class_1299.field_6115
    }),
    FLOWER_FOREST("flower_forest", "Flower Forest", new LootEntry[] {
        new LootEntry(class_1802.field_8491, 2, 5),
        new LootEntry(class_1802.field_8880, 2, 5),
        new LootEntry(class_1802.field_17514, 1, 3),
        new LootEntry(class_1802.field_8324, 2, 4)
    }, new class_1299<?>[] {
        class_1299.field_20346,
        class_1299.field_6140,
        class_1299.field_6115
    }),
    SPRUCE_FOREST("spruce_forest", "Spruce Forest", new LootEntry[] {
        new LootEntry(class_1802.field_8684, 3, 8),
        new LootEntry(class_1802.field_17536, 1, 3),
        new LootEntry(class_1802.field_16998, 2, 6),
        new LootEntry(class_1802.field_8600, 4, 12)
    }, new class_1299<?>[] {
        class_1299.field_6055,
        class_1299.field_17943,
        class_1299.field_6140
    }),
    BIRCH_FOREST("birch_forest", "Birch Forest", new LootEntry[] {
        new LootEntry(class_1802.field_8170, 3, 8),
        new LootEntry(class_1802.field_17537, 1, 3),
        new LootEntry(class_1802.field_8279, 1, 2),
        new LootEntry(class_1802.field_8600, 4, 12)
    }, new class_1299<?>[] {
        class_1299.field_6140,
        class_1299.field_6115,
        class_1299.field_6085
    }),
    JUNGLE("jungle", "Jungle", new LootEntry[] {
        new LootEntry(class_1802.field_8125, 3, 8),
        new LootEntry(class_1802.field_8116, 2, 6),
        new LootEntry(class_1802.field_8497, 3, 8),
        new LootEntry(class_1802.field_17523, 2, 6)
    }, new class_1299<?>[] {
        class_1299.field_6104,
        class_1299.field_6081,
        class_1299.field_6093
    }),
    VOLCANIC("volcanic", "Volcanic", new LootEntry[] {
        new LootEntry(class_1802.field_22000, 4, 12),
        new LootEntry(class_1802.field_8354, 2, 5),
        new LootEntry(class_1802.field_8281, 1, 3),
        new LootEntry(class_1802.field_23843, 4, 12)
    }, new class_1299<?>[] {
        class_1299.field_30052,
        class_1299.field_6115
    }),
    CRIMSON_FOREST("crimson_forest", "Crimson Forest", new LootEntry[] {
        new LootEntry(class_1802.field_21981, 3, 8),
        new LootEntry(class_1802.field_8790, 2, 6),
        new LootEntry(class_1802.field_21987, 1, 3),
        new LootEntry(class_1802.field_22017, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_6115,
        class_1299.field_6085
    }),
    WARPED_FOREST("warped_forest", "Warped Forest", new LootEntry[] {
        new LootEntry(class_1802.field_21982, 3, 8),
        new LootEntry(class_1802.field_21988, 1, 3),
        new LootEntry(class_1802.field_21990, 2, 6),
        new LootEntry(class_1802.field_23070, 2, 6)
    }, new class_1299<?>[] {
        class_1299.field_6115,
        class_1299.field_6085
    }),
    CRYSTAL_CAVE("crystal_cave", "Crystal Cave", new LootEntry[] {
        new LootEntry(class_1802.field_27063, 3, 8),
        new LootEntry(class_1802.field_27020, 2, 6),
        new LootEntry(class_1802.field_29024, 2, 6),
        new LootEntry(class_1802.field_27064, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_6108,
        class_1299.field_30052
    }),
    /**
     * ORE_CHUNK and DEEP_DARK are the only constants with five loot entries, and UNKNOWN has
     * three. Code that reads lootEntries must not assume a fixed length.
     */
    ORE_CHUNK("ore_chunk", "Ore Chunk", new LootEntry[] {
        new LootEntry(class_1802.field_8713, 3, 8),
        new LootEntry(class_1802.field_8599, 2, 5),
        new LootEntry(class_1802.field_8775, 1, 4),
        new LootEntry(class_1802.field_8725, 2, 6),
        new LootEntry(class_1802.field_8477, 1, 2)
    }, new class_1299<?>[] {
        class_1299.field_30052,
        class_1299.field_6115,
        class_1299.field_6085
    }),
    /**
     * This is the five-argument form, with an empty mob array and supportsNeutralMutation false.
     * The six constants built this way (NETHER_WASTE, NETHER_SOUL_SAND_VALLEY, END_CHORUS,
     * END_CRYSTAL, DEEP_DARK, STRONGHOLD) are the only ones without mob types. So in this table an
     * empty neutralMobs always comes with false.
     */
    NETHER_WASTE("nether_waste", "Nether Waste", new LootEntry[] {
        new LootEntry(class_1802.field_8328, 8, 16),
        new LootEntry(class_1802.field_8155, 2, 6),
        new LootEntry(class_1802.field_8354, 1, 4),
        new LootEntry(class_1802.field_8601, 2, 6)
    }, new class_1299<?>[0], false),
    NETHER_SOUL_SAND_VALLEY("nether_soul_sand_valley", "Nether Soul Sand Valley", new LootEntry[] {
        new LootEntry(class_1802.field_8067, 6, 12),
        new LootEntry(class_1802.field_21999, 4, 10),
        new LootEntry(class_1802.field_8606, 3, 8),
        new LootEntry(class_1802.field_22000, 3, 8)
    }, new class_1299<?>[0], false),
    /**
     * The display text "End Chunk" differs from the wording of the id, as END_CRYSTAL's does. Only
     * displayName() shows it; the id stays "end_chorus".
     */
    END_CHORUS("end_chorus", "End Chunk", new LootEntry[] {
        new LootEntry(class_1802.field_20399, 6, 14),
        new LootEntry(class_1802.field_8233, 2, 6),
        new LootEntry(class_1802.field_8882, 1, 4),
        new LootEntry(class_1802.field_8634, 1, 2)
    }, new class_1299<?>[0], false),
    END_CRYSTAL("end_crystal", "End Crystal Chunk", new LootEntry[] {
        new LootEntry(class_1802.field_8281, 5, 12),
        new LootEntry(class_1802.field_8301, 1, 1),
        new LootEntry(class_1802.field_8634, 1, 3),
        new LootEntry(class_1802.field_8233, 2, 5)
    }, new class_1299<?>[0], false),
    MANGROVE("mangrove", "Mangrove", new LootEntry[] {
        new LootEntry(class_1802.field_37512, 3, 8),
        new LootEntry(class_1802.field_37513, 2, 6),
        new LootEntry(class_1802.field_37508, 1, 3),
        new LootEntry(class_1802.field_37537, 4, 10)
    }, new class_1299<?>[] {
        class_1299.field_37419,
        class_1299.field_6132,
        class_1299.field_6093
    }),
    SNOWY_TAIGA("snowy_taiga", "Snowy Taiga", new LootEntry[] {
        new LootEntry(class_1802.field_8684, 3, 8),
        new LootEntry(class_1802.field_17536, 1, 3),
        new LootEntry(class_1802.field_8543, 4, 12),
        new LootEntry(class_1802.field_16998, 2, 5)
    }, new class_1299<?>[] {
        class_1299.field_6055,
        class_1299.field_17943,
        class_1299.field_6140
    }),
    SNOWY_PLAINS("snowy_plains", "Snowy Plains", new LootEntry[] {
        new LootEntry(class_1802.field_8543, 6, 16),
        new LootEntry(class_1802.field_8426, 2, 6),
        new LootEntry(class_1802.field_8245, 1, 3),
        new LootEntry(class_1802.field_19044, 2, 5)
    }, new class_1299<?>[] {
        class_1299.field_6140,
        class_1299.field_6115,
        class_1299.field_6042
    }),
    DEEP_DARK("deep_dark", "Deep Dark", new LootEntry[] {
        new LootEntry(class_1802.field_38746, 2, 5),
        new LootEntry(class_1802.field_38974, 1, 2),
        new LootEntry(class_1802.field_8287, 3, 6),
        new LootEntry(class_1802.field_37523, 6, 16),
        new LootEntry(class_1802.field_8367, 1, 1)
    }, new class_1299<?>[0], false),
    STRONGHOLD("stronghold", "Stronghold", new LootEntry[] {
        new LootEntry(class_1802.field_20395, 6, 16),
        new LootEntry(class_1802.field_8343, 4, 10),
        new LootEntry(class_1802.field_8634, 1, 3),
        new LootEntry(class_1802.field_8827, 1, 2)
    }, new class_1299<?>[0], false),
    /**
     * fromBiome returns this constant when no class test matches, including for a null biome.
     * ChunkViewCommand also shows it when no ChunkData is stored. It keeps neutral mutation
     * enabled, with three loot entries and two mob types.
     */
    UNKNOWN("unknown", "Unknown", new LootEntry[] {
        new LootEntry(class_1802.field_8229, 1, 3),
        new LootEntry(class_1802.field_8810, 4, 8),
        new LootEntry(class_1802.field_20391, 4, 8)
    }, new class_1299<?>[] {
        class_1299.field_6115,
        class_1299.field_6085
    });

    /**
     * Built by class_3542.method_28140 from the values() supplier, so every constant, UNKNOWN
     * included, is covered. Each constant's string comes from its method_15434 override below.
     */
    public static final Codec<ChunkType> CODEC = class_3542.method_28140(ChunkType::values);

    private final String id;
    private final String displayName;
    /**
     * Each LootEntry keeps min and max exactly as written. Every entry in this enum has min no
     * larger than max, for example 8 and 16.
     */
    private final LootEntry[] lootEntries;
    /**
     * Constants without mobs get an empty array, not null, so callers can loop over it without a
     * null check.
     */
    private final class_1299<?>[] neutralMobs;
    /**
     * True for every constant built with the four-argument constructor, and false for the six
     * built with the five-argument one.
     */
    private final boolean supportsNeutralMutation;

    /**
     * Delegates with true, so any constant that is declared with only a mob array opts into
     * neutral mutation.
     */
    ChunkType(String id, String displayName, LootEntry[] lootEntries, class_1299<?>[] neutralMobs) {
        this(id, displayName, lootEntries, neutralMobs, true);
    }

    /**
     * Stores both arrays by reference with no copying or checks, so a null array or an entry with
     * min above max would pass through unchanged.
     */
    ChunkType(String id, String displayName, LootEntry[] lootEntries, class_1299<?>[] neutralMobs, boolean supportsNeutralMutation) {
        this.id = id;
        this.displayName = displayName;
        this.lootEntries = lootEntries;
        this.neutralMobs = neutralMobs;
        this.supportsNeutralMutation = supportsNeutralMutation;
    }

    /**
     * Tests the biome's runtime class against each listed type in turn and returns the first
     * match. If one listed biome class extended another, the earlier test would decide. A null
     * biome fails every instanceof test, and an unlisted Biome subtype fails them too; both reach
     * UNKNOWN. The first five tests use the terrain library's built-in classes, and the rest use
     * this mod's biomes package.
     */
    public static ChunkType fromBiome(Biome biome) {
        if (biome instanceof PlainsBiome) {
            return PLAINS;
        }
        if (biome instanceof ForestBiome) {
            return FOREST;
        }
        if (biome instanceof MountainBiome) {
            return MOUNTAIN;
        }
        if (biome instanceof SwampBiome) {
            return SWAMP;
        }
        if (biome instanceof DesertBiome) {
            return DESERT;
        }
        if (biome instanceof BadlandsBiome) {
            return BADLANDS;
        }
        if (biome instanceof MushroomIslandBiome) {
            return MUSHROOM_ISLAND;
        }
        if (biome instanceof LakeIslandBiome) {
            return LAKE_ISLAND;
        }
        if (biome instanceof FlowerForestBiome) {
            return FLOWER_FOREST;
        }
        if (biome instanceof SpruceForestBiome) {
            return SPRUCE_FOREST;
        }
        if (biome instanceof BirchForestBiome) {
            return BIRCH_FOREST;
        }
        if (biome instanceof JungleBiome) {
            return JUNGLE;
        }
        if (biome instanceof VolcanicBiome) {
            return VOLCANIC;
        }
        if (biome instanceof CrimsonForestBiome) {
            return CRIMSON_FOREST;
        }
        if (biome instanceof WarpedForestBiome) {
            return WARPED_FOREST;
        }
        if (biome instanceof CrystalCaveBiome) {
            return CRYSTAL_CAVE;
        }
        if (biome instanceof OreChunkBiome) {
            return ORE_CHUNK;
        }
        if (biome instanceof NetherWasteBiome) {
            return NETHER_WASTE;
        }
        if (biome instanceof NetherSoulSandValleyBiome) {
            return NETHER_SOUL_SAND_VALLEY;
        }
        // END_CRYSTAL is tested before END_CHORUS, the reverse of their declaration order. This
        // matters only if one of the two classes derives from the other.
        if (biome instanceof EndCrystalBiome) {
            return END_CRYSTAL;
        }
        if (biome instanceof EndChorusBiome) {
            return END_CHORUS;
        }
        if (biome instanceof MangroveBiome) {
            return MANGROVE;
        }
        if (biome instanceof SnowyTaigaBiome) {
            return SNOWY_TAIGA;
        }
        if (biome instanceof SnowyPlainsBiome) {
            return SNOWY_PLAINS;
        }
        if (biome instanceof DeepDarkBiome) {
            return DEEP_DARK;
        }
        if (biome instanceof StrongholdBiome) {
            return STRONGHOLD;
        }
        // Reached for null or any unlisted biome, so fromBiome never returns null.
        return UNKNOWN;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Returns the constant's own array, not a copy, so writing into it changes the loot table for
     * every later user of this constant.
     */
    public LootEntry[] lootEntries() {
        return lootEntries;
    }

    /**
     * Shared the same way as lootEntries; an empty array marks the constants without mobs.
     */
    public class_1299<?>[] neutralMobs() {
        return neutralMobs;
    }

    /**
     * False exactly for the six constants that have no mob types.
     */
    public boolean supportsNeutralMutation() {
        return supportsNeutralMutation;
    }

    /**
     * The class_3542 method, returning the lowercase id rather than name() or displayName.
     */
    @Override
    public String method_15434() {
        return id;
    }

    /**
     * A plain value record. Nothing here enforces a non-null item or min no larger than max, so
     * those rules rest on the tables above.
     */
    public record LootEntry(class_1792 item, int min, int max) {
    }
}

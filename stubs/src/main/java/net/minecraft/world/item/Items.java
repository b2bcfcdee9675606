// Stand-in for Minecraft's Items, with the items that the mod and its tests name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Holds only eight items, unlike Minecraft's full list.
 */
public class Items {
    public static final Item AIR = register("air");
    public static final Item BOW = register("bow");
    public static final Item CROSSBOW = register("crossbow");
    public static final Item TRIDENT = register("trident");
    public static final Item MACE = register("mace");
    public static final Item STICK = register("stick");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item IRON_AXE = register("iron_axe");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name), new Item());
    }
}

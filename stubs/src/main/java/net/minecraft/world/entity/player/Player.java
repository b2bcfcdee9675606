// Stand-in for Minecraft's Player: its level, position, random, hotbar, main-hand item, item use
// and chat.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player {
    public final List<Component> chat = new CopyOnWriteArrayList<>();
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private final Inventory inventory = new Inventory();
    private ItemStack mainHand = new ItemStack(Items.AIR);
    private ItemStack useItem;
    /**
     * Never set here, so every position getter gives 0.
     */
    private double x, y, z;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    /**
     * Ignores the hand and always sets the main hand, unlike Minecraft, which sets the given hand.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = mainHand;
    }

    public boolean isUsingItem() {
        return useItem != null;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
        System.out.println("[Chat] " + message.getString());
    }
}

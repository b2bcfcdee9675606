// Stand-in for Minecraft's LocalPlayer; swing, the mod's mixin target, animates nothing here.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    public void swing(InteractionHand hand) {
    }
}

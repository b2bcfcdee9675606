// Stand-in for Minecraft's ClientLevel: its sounds go through the mixin's private playSound target.
package net.minecraft.client.multiplayer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Override
    public void playSound(Player source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(x, y, z, sound, category, volume, pitch, false, 0L);
    }

    /**
     * This forwards to Level, while Minecraft's version builds a sound instance and plays it
     * itself.
     */
    private void playSound(double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch, boolean distanceDelay, long seed) {
        super.playSound(null, x, y, z, sound, category, volume, pitch);
    }
}

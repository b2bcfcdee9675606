// Stand-in for Minecraft's Level: its game time, and the sounds it plays, recorded and printed.
package net.minecraft.world.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final List<Played> played = new CopyOnWriteArrayList<>();
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /**
     * Ignores source, position and category and only records the sound; Minecraft plays it to
     * nearby players.
     */
    public void playSound(Player source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        played.add(new Played(sound.location(), volume, pitch));
        System.out.printf("[Level] play %s volume %.2f pitch %.2f%n", sound.location(), volume, pitch);
    }

    public record Played(Identifier id, float volume, float pitch) {
    }
}

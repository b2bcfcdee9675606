/*
 * Runs at the start of ClientLevel.playSound and cancels vanilla playback whenever
 * ClangorUtils.replaceVanillaSound returns true for the sound's id and the local player.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 客户端播放原版命中与 entity / item 音效时，换成自定义音效。
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {
    @Inject(method = "playSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZJ)V", at = @At("HEAD"), cancellable = true)
    private void clangor$replaceSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay, long seed, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // Without a local player nothing is replaced and vanilla plays, as it does on a false
        // result. Only the player and id are passed on, not this call's volume or pitch.
        if (client.player != null && ClangorUtils.replaceVanillaSound(client.player, sound.location())) {
            ci.cancel();
        }
    }
}

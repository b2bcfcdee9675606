/*
 * Plays the mod's swing sound at the start of each local-player swing with the main hand; off-hand
 * swings add nothing, and the vanilla swing goes on since the hook never cancels.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 本地玩家挥动主手时播放挥动音效。
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    @Inject(method = "swing", at = @At("HEAD"))
    private void clangor$onSwing(InteractionHand hand, CallbackInfo ci) {
        if (hand == InteractionHand.MAIN_HAND) {
            ClangorUtils.playSwingSound((LocalPlayer) (Object) this);
        }
    }
}

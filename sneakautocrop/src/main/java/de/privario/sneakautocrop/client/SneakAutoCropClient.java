package de.privario.sneakautocrop.client;

import de.privario.leivstranslation.LeivTranslationEngine;
import de.privario.sneakautocrop.SneakAutoCrop;

/** Client-only initialisation. Never touched on the server/dedicated server. */
public final class SneakAutoCropClient {

    private SneakAutoCropClient() {}

    public static void register() {
        LeivTranslationEngine.get().registerModAssets(SneakAutoCrop.MODID);
    }
}

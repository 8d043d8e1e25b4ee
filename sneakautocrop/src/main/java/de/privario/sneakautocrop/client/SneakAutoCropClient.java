package de.privario.sneakautocrop.client;

import de.privario.leivstranslation.LeivTranslationEngine;

/** Client-only initialisation. Never touched on the server/dedicated server. */
public final class SneakAutoCropClient {

    private SneakAutoCropClient() {}

    public static void register() {
        // This id must match SneakAutoCrop.MODID.
        LeivTranslationEngine.get().registerModAssets("sneakautocrop");
    }
}

/*
 * Derives a key category and a mod id from a key name shaped key.<modid>.<rest>:
 * "key.sneakautocrop.config" gives "key.categories.sneakautocrop" and "sneakautocrop", while null,
 * "key" alone or another first part fall back to sneakautocrop.
 */
package de.privario.sneakautocrop.config;

public final class ConfigKeys {

    private ConfigKeys() {}

    public static String categoryFor(String keyName) {
        if (keyName != null) {
            String[] parts = keyName.split("\\.");
            if (parts.length >= 2 && "key".equals(parts[0])) {
                return "key.categories." + parts[1];
            }
        }
        return "key.categories.sneakautocrop";
    }
    public static String modIdFor(String keyName) {
        if (keyName != null) {
            String[] parts = keyName.split("\\.");
            if (parts.length >= 2 && "key".equals(parts[0])) {
                return parts[1];
            }
        }
        return "sneakautocrop";
    }
}

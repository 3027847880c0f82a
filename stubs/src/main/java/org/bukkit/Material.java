// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, LIME_DYE, RED_DYE, GREEN_DYE, BLUE_DYE, GRAY_DYE, WHITE_DYE;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) return material;
        }
        return null;
    }
}

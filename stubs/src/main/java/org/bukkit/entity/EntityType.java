// Stand-in for the Bukkit API's EntityType: the types the plug-in names.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND
}

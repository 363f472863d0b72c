/*
 * Restriction levels for a blocked block, each with a lowercase id stored in the save file; every
 * mode blocks placement, and only BOTH also blocks crafting.
 */
package com.melrobex.data;

public enum BlockRestrictionMode {
    BOTH("both"),
    PLACEMENT_ONLY("placement");
    
    private final String id;
    
    BlockRestrictionMode(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }
    
    public static BlockRestrictionMode fromId(String id) {
        for (BlockRestrictionMode mode : values()) {
            if (mode.id.equalsIgnoreCase(id)) {
                return mode;
            }
        }
        // Unknown or null ids fall back to BOTH.
        return BOTH;
    }
    
    public boolean blocksCrafting() {
        return this == BOTH;
    }
    
    public boolean blocksPlacement() {
        return true;
    }
}

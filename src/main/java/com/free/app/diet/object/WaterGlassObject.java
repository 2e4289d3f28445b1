/*
 * Holds one water glass entry: its amount in ml as a string and an on/off flag, which toString
 * prints together.
 */
package com.free.app.diet.object;

public class WaterGlassObject {
    private String ml;
    private boolean isOnOff;

    @Override
    public String toString() {
        return "{ ml = " + ml + ", isOnOff = " + isOnOff + "}";
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setOnOff(boolean isOnOff) {
        this.isOnOff = isOnOff;
    }
}

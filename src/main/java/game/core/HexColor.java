/*
 * Parses a six-digit hex color, with or without a leading '#', into 0 to 255 channel values and a
 * Tint scaled to 0 to 1; the one-argument constructor uses alpha 76.
 */
package game.core;

import graphics.Tint;

public final class HexColor {
  public int alpha;
  public int blue;
  public Tint color;
  public int green;
  public String hex;
  public int red;

  public HexColor(String hexString) {
    setHex(76, hexString);
  }

  public final void setHex(final int alpha, String hexString) {
    // Example: "ff8000" becomes "#FF8000", with red 255, green 128, blue 0; fewer than six hex
    // digits throws an index exception.
    this.hex = ("#" + hexString.toUpperCase().replace("#", ""));
    this.red = Integer.valueOf(this.hex.substring(1, 3), 16).intValue();
    this.green = Integer.valueOf(this.hex.substring(3, 5), 16).intValue();
    this.blue = Integer.valueOf(this.hex.substring(5, 7), 16).intValue();
    this.alpha = alpha;
    this.color = new Tint(this.red / 255.0F, this.green / 255.0F, this.blue / 255.0F, this.alpha / 255.0F);
  }

  public HexColor(String hexString, int alpha) {
    setHex(alpha, hexString);
  }
}

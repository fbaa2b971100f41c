/*
 * Holds one grid start position, as column and row, for Board.
 */
package game.core;

public final class Slot {
  int col;
  int row;
  
  public Slot(int px, int py) {
      col=px;
      row=py;
  }
}

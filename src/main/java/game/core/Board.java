/*
 * Keeps a 7 by 7 grid of letter tiles, lays words into its empty cells, and works out which tiles
 * are active for play. setup must run first: it creates the tiles, registers them as sprites and
 * builds a seeded, shuffled list of start positions. placeWord cycles through six layouts using
 * the shared mode field, so each call resumes where the last one stopped; a canPlace check always
 * runs before the matching place method writes. The place methods feed letters through the pending
 * field via nextChar. updateCells recomputes each tile's neighbor and active flags from which
 * cells hold letters, and markNeighbors spreads activation.
 */
package game.core;

import app.state.AppState;
import game.sprites.Sprite;
import tile.LetterTile;
import wordgame.PuzzleLevels;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class Board {
  /**
   * Letters not yet written by the current placeZigzag or placeDiagonal call; nextChar consumes it
   * from the front.
   */
  String pending;
  /**
   * How many more column or row placements (modes 4 and 5) write the word reversed; set from
   * level.rowCount in setup.
   */
  int hints;
  /**
   * Indexed [x][y], column first; every method here assumes the 7 by 7 size.
   */
  public LetterTile[][] cells = new LetterTile[7][7];
  /**
   * Next layout to try, 0 to 5; kept between placeWord calls so successive words start from
   * different layouts.
   */
  int mode = 0;
  /**
   * Count of tiles created by setup, minus the letters of each word placed since.
   */
  public int remaining = 0;
  /**
   * Candidate start positions, one per cell, shuffled in setup so the diagonal and zigzag layouts
   * try them in a seeded order.
   */
  ArrayList<Slot> slots = new ArrayList<Slot>();

  // Fills rows of width m starting at (px, py), alternating direction on each row.
  private void placeZigzag(int m, int px, String word, int py) {
      // Writes without bounds checks, so it relies on canPlaceZigzag having accepted the same
      // arguments.
      pending=word;
      String ch=nextChar();
      int y=0;
      while (ch.length()>0) {
        // Example with m=2 and "ABCDE": A and B fill row py left to right, C and D fill row py+1
        // right to left, and E starts row py+2 at the left.
        if ((y%2)==0) {
          for (int x=0;x<m;x++) {
            if (ch.length()>0) {
              cells[(x+px)][(y+py)].setLetter(ch);
              ch=nextChar();
            }
          }
        }
        else {
          int mm1 = m-1;
          for (int x=mm1;x>=0;x--) {
            if (ch.length()>0) {
              cells[(x+px)][(y+py)].setLetter(ch);
              ch=nextChar();
            }
          }
        }
        y++;
      }
  }

  // Fills rows of width m, each row one lower and two columns further right.
  private void placeDiagonal(int m, int px, String word, int py) {
      pending=word;
      String ch=nextChar();
      int inverted=0;
      int y=0;
      while (ch.length()>0) {
        for (int x=0;x<m;x++) {
          if (ch.length()>0) {
            // With m=3 and a five-letter word at (1,4), the letters land at (1,4), (2,4), (3,4),
            // then (3,3) and (4,3).
            cells[(x+px+inverted)][(y+py)].setLetter(ch);
            ch=nextChar();
          }
        }
        y--;
        inverted+=2;
      }
  }

  /**
   * Returns the first letter of pending and drops it, or the empty string once pending is empty,
   * which is what ends the placement loops.
   */
  private String nextChar() {
    String ch="";
    if (pending.length()>0) {
      ch=pending.substring(0,1);
      if (pending.length()>1) {
        pending=pending.substring(1,pending.length());
      }
      else {
        pending="";
      }
    }
    return ch;
  }

  // True when the position is outside the board or holds no letter.
  private boolean isOpen(int px, int py) {
    boolean b=false;
    // Because off-board positions count as open, every tile on the outer ring is marked neighbor
    // in updateCells.
    if ((px>=7) || (py>=7) || (px<0) || (py<0)) {
      b=true;
    }
    else {
      if (cells[px][py].getLetter().length()==0) {
        b=true;
      }
    }
    return b;
  }

  /**
   * Walks the same cells as placeZigzag without writing; it keeps counting after an occupied cell,
   * and an index past the board ends the check with false.
   */
  private boolean canPlaceZigzag(int m, int px, String word, int py) {
    int left=word.length();
    boolean state=true;
    int y=0;
    while (left>0) {
      try {
        if ((y%2)==0) {
          for (int x=0;x<m;x++) {
            if (left>0) {
              if (cells[(x+px)][(y+py)].getLetter().length()>0) {
                state=false;
              }
              left--;
            }
          }
        }
        else {
          int mm1 = m-1;
          for (int x=mm1;x>=0;x--) {
            if (left>0) {
              if (cells[(x+px)][(y+py)].getLetter().length()>0) {
                state=false;
              }
              left--;
            }
          }
        }
        y++;
      }
      catch (Exception ex) {
        // the word runs off the board
        return false;
      }
    }
    return state;
  }

  /**
   * Mirrors placeDiagonal's path; since rows move to lower y, a start row too close to 0 for the
   * word's number of rows fails through the caught index exception.
   */
  private boolean canPlaceDiagonal(int m, int px, String word, int py) {
    int left=word.length();
    boolean state=true;
    int inverted=0;
    int y=0;
    while (left>0) {
      for (int x=0;x<m;x++) {
        if (left>0) {
          try {
            if (cells[(x+px+inverted)][(y+py)].getLetter().length()>0) {
              state=false;
            }
            left--;
          }
          catch (Exception ex) {
            // the word runs off the board
            return false;
          }
        }
      }
      y--;
      inverted+=2;
    }
    return state;
  }

  public final void updateCells() {
    getActiveCells().size();
    int x;
    int y;
    // If any tile is active, every active flag is cleared; if none is, every flag is set, and the
    // passes below build on that state.
    if (getActiveCells().size()>0) {
      for (y=0; y<7; y++) {
        for (x=0; x<7; x++) {
          cells[x][y].active=false;
        }
      }
    }
    else {
      for (y=0; y<7; y++) {
        for (x=0; x<7; x++) {
          cells[x][y].active=true;
        }
      }
    }
    // A tile is a neighbor when at least one of its eight surrounding positions is empty or off
    // the board; this pass has to finish first because markNeighbors reads these flags.
    for (y=0; y<7; y++) {
      for (x=0; x<7; x++) {
        boolean b1=false;
        if (isOpen(x-1, y-1)) b1=true;
        if (isOpen(x+0, y-1)) b1=true;
        if (isOpen(x+1, y-1)) b1=true;
        if (isOpen(x-1, y+0)) b1=true;
        if (isOpen(x+1, y+0)) b1=true;
        if (isOpen(x-1, y+1)) b1=true;
        if (isOpen(x+0, y+1)) b1=true;
        if (isOpen(x+1, y+1)) b1=true;
        if (b1) {
          cells[x][y].neighbor=true;
        }
        else {
          cells[x][y].neighbor=false;
        }
      }
    }
    // Each tile that isActive() reports spreads activation to its eight surrounding positions
    // through markNeighbors.
    for (y=0; y<7; y++) {
      for (x=0; x<7; x++) {
        if (cells[x][y].isActive()) {
          markNeighbors(x-1, y-1);
          markNeighbors(x+0, y-1);
          markNeighbors(x+1, y-1);
          markNeighbors(x-1, y+0);
          markNeighbors(x+1, y+0);
          markNeighbors(x-1, y+1);
          markNeighbors(x+0, y+1);
          markNeighbors(x+1, y+1);
        }
      }
    }
  }

  public final void setup(ArrayList<Sprite> sprites, PuzzleLevels.Level level) {
    for (int y=0; y<7; y++) {
      for (int x=0; x<7; x++) {
        // x steps 180 from 84 and y falls 175 per row from 2000, so (0,0) sits at (84, 2000) and
        // (6,6) at (1164, 950).
        cells[x][y]=new LetterTile(x*180+48+36, 2000-y*175);
        cells[x][y].setLetter("");
        cells[x][y].reset();
        cells[x][y].setVisible(true);
        cells[x][y].setTag("lettera");
        LetterTile cell=cells[x][y];
        sprites.add(cell);
        // After one setup on a new Board, remaining is 49.
        remaining++;
      }
    }
    for (int y=0; y<7; y++) {
      for (int x=0; x<7; x++) {
        Slot slot=new Slot(x, y);
        slots.add(slot);
      }
    }
    // Seeding from AppState.hoverIndex makes the slot order, and so the layout search, repeat for
    // the same value.
    long seed=AppState.hoverIndex;
    Collections.shuffle(slots, new Random(seed));
    hints=level.rowCount;
  }

  /**
   * Unflips every tile and makes all of them active again, leaving letters untouched.
   */
  public final void reset() {
    for (int y=0; y<7; y++) {
      for (int x=0; x<7; x++) {
        cells[x][y].setFlipped(false);
        cells[x][y].active=true;
      }
    }
  }

  public final void placeWord(String word, PuzzleLevels.Level level) {
    int x;
    int charindex;
    String ch="";
    boolean placed=false;
    int count=0;
    // Counts empty cells; a full board skips placement entirely.
    for (x=0; x<7; x++) {
      for (int y=0; y<7; y++) {
        if (cells[x][y].getLetter().length()==0) count++;
      }
    }
    if (count>0) {
      count=0;
      // Tries the layouts in turn, at most eleven times.
      do {
        // Modes 0 and 1 use width 3, modes 2 and 3 width 2; each needs a high enough level.mode,
        // though zigzag also runs for words longer than 7 letters. Only the first fitting slot in
        // shuffled order is used.
        if (!placed && (mode==0) && (level.mode>=3)) {
          for (Slot slot : slots) {
            int px=slot.col;
            int py=slot.row;
            if (!placed && canPlaceDiagonal(3,px,word,py)) {
              placeDiagonal(3,px,word,py);
              remaining-=word.length();
              placed=true;
            }
          }
        }
        if (!placed && (mode==1) && ((level.mode>=3) || (word.length()>7))) {
          for (Slot slot : slots) {
            int px=slot.col;
            int py=slot.row;
            if (!placed && canPlaceZigzag(3,px,word,py)) {
              placeZigzag(3,px,word,py);
              remaining-=word.length();
              placed=true;
            }
          }
        }
        if (!placed && (mode==2) && (level.mode>=2)) {
          for (Slot slot : slots) {
            int px=slot.col;
            int py=slot.row;
            if (!placed && canPlaceDiagonal(2,px,word,py)) {
              placeDiagonal(2,px,word,py);
              remaining-=word.length();
              placed=true;
            }
          }
        }
        if (!placed && (mode==3) && ((level.mode>=2) || (word.length()>7))) {
          for (Slot slot : slots) {
            int px=slot.col;
            int py=slot.row;
            if (!placed && canPlaceZigzag(2,px,word,py)) {
              placeZigzag(2,px,word,py);
              remaining-=word.length();
              placed=true;
            }
          }
        }
        // Column layout: scans columns from x=6 leftward, counting consecutive empty cells by
        // increasing y, and fills the first run long enough, ending at the current y.
        if (!placed && (mode==4) && (level.mode>=1)) {
          for (x=7-1; x>=0; x--) {
            int countPlaces=0;
            for (int y=0; y<7; y++) {
              if (!placed && (cells[x][y].getLetter().length()==0)) {
                countPlaces++;
                if (countPlaces>=word.length()) {
                  int startRow=y-word.length()+1;
                  for (int indexlet=0;indexlet<word.length();indexlet++) {
                    // While hints remain the word goes in reversed: with hints=2, "CAT" is written
                    // T, A, C at increasing y, and hints drops to 1.
                    if (hints<=0) {
                      ch=word.substring(indexlet,indexlet+1);
                    }
                    else {
                      ch=word.substring(word.length()-indexlet-1, word.length()-indexlet);
                    }
                    cells[x][startRow+indexlet].setLetter(ch);
                  }
                  if (hints>0) hints--;
                  remaining-=word.length();
                  placed=true;
                  // break leaves only the y loop; the placed checks keep the remaining columns
                  // from writing.
                  break;
                }
              } else countPlaces=0;
            }
          }
        }
        // Row layout: the same run search along rows from y=6 downward, scanning x left to right.
        if (!placed && (mode==5) && (level.mode>=1)) {
          for (int y=7-1; y>=0; y--) {
            int countPlaces=0;
            for (x=0; x<7; x++) {
              if (!placed && (cells[x][y].getLetter().length()==0)) {
                countPlaces++;
                if (countPlaces>=word.length()) {
                  int startCol=x-word.length()+1;
                  for (int indch=0;indch<word.length();indch++) {
                    if (hints<=0) {
                      ch=word.substring(indch,indch+1);
                    }
                    else {
                      ch=word.substring(word.length()-indch-1, word.length()-indch);
                    }
                    cells[startCol+indch][y].setLetter(ch);
                  }
                  if (hints>0) hints--;
                  remaining-=word.length();
                  placed=true;
                  break;
                }
              } else {
                countPlaces=0;
              }
            }
          }
        }
        count++;
        // mode advances even after a successful placement, so the next word begins with the
        // following layout.
        mode+=1;
        if (mode>5) {
          mode=0;
        }
      } while (!placed && (count<=10));
      // Fallback for words of up to 3 letters: letters go one by one into empty cells in
      // column-major order, not necessarily next to each other. Longer words that fit nowhere are
      // not placed and leave remaining unchanged.
      if (!placed && (word.length()<=3)) {
        charindex=0;
        for (int x1=0; x1<7; x1++) {
          for (int y1=0; y1<7; y1++) {
            if ((cells[x1][y1].getLetter().length()==0) && (charindex<word.length())) {
              ch=word.substring(charindex,charindex+1);
              cells[x1][y1].setLetter(ch);
              charindex++;
            }
          }
        }
        remaining-=word.length();
      }
    }
  }

  // A lettered tile becomes active; an open position activates every tile that borders open space.
  public final void markNeighbors(int paramInt1, int paramInt2) {
    boolean b=false;
    if (!((paramInt1>=7) || (paramInt2>=7) || (paramInt1<0) || (paramInt2<0))) {
      if (!(cells[paramInt1][paramInt2].getLetter().length()==0)) {
        cells[paramInt1][paramInt2].active=true;
      } else {
        b=true;
      }
    } else {
      b=true;
    }
    int x=0;
    // An open position triggers a scan of the whole board, so one open spot activates every tile
    // flagged neighbor, not only those around it.
    if (b) {
      for (int y=0; y<7; y++) {
        for (x=0; x<7; x++) {
          if (cells[x][y].neighbor) cells[x][y].active=true;
        }
      }
    }
  }

  /**
   * Collects tiles reporting isActive() in column-major order; updateCells uses an empty result to
   * choose its first branch.
   */
  public final ArrayList<LetterTile> getActiveCells() {
    ArrayList<LetterTile> cells_list=new ArrayList<LetterTile>();
    int y;
    for (int x=0; x<7; x++) {
      for (y=0; y<7; y++) {
        if (cells[x][y].isActive()) cells_list.add(cells[x][y]);
      }
    }
    return cells_list;
  }
}

package main;

/**
 * A position: the code on each square (0 empty, 1 pawn, 2 bishop, 3 knight, 4 rook, 5 queen,
 * 6 king for the computer, the same plus 8 for the player), the castling flags, the square of a
 * pawn that just made a double step and the position's worth.
 */
public class Board implements Comparable<Board> {
	public int[][] pos = new int[8][8];
	/**
	 * Castling still allowed: [0] computer with the rook on (0,0), [1] (0,7), [2] player with
	 * (7,0), [3] (7,7).
	 */
	public boolean[] rook = {true, true, true, true};
	// after a pawn's double step the square it landed on, else gecI is -1
	public int gecI = -1, gecJ = -1;
	// the code of the piece that moved last, which tells whose move made this board
	public int moved = 0;
	public Values val, retVal;

	public Board() {
		int[] back = {4, 3, 2, 5, 6, 2, 3, 4};
		for(int j = 0;j < 8;j++) {
			pos[0][j] = back[j];
			pos[1][j] = 1;
			pos[6][j] = 9;
			pos[7][j] = back[j] + 8;
		}
		setVal();
	}

	public Board(Board b) {
		for(int i = 0;i < 8;i++) {
			pos[i] = b.pos[i].clone();
		}
		rook = b.rook.clone();
		gecI = b.gecI;
		gecJ = b.gecJ;
		moved = b.moved;
		val = new Values(b.val);
		retVal = new Values(b.retVal);
	}

	/**
	 * A square off the board gives -1.
	 */
	public int getPos(int i, int j) {
		if(i < 0 || i > 7 || j < 0 || j > 7) return -1;
		return pos[i][j];
	}

	/**
	 * Moves the piece on (i, j) to (ii, jj), taking whatever stood there. A pawn reaching the far
	 * row becomes a queen.
	 */
	public Board nextBoard(int i, int j, int ii, int jj) {
		Board b = new Board(this);
		int code = pos[i][j];
		boolean pawn = code == 1 || code == 9;
		b.moved = code;
		b.pos[i][j] = 0;
		b.pos[ii][jj] = (code == 1 && ii == 7) || (code == 9 && ii == 0) ? code + 4 : code;
		b.gecI = pawn && Math.abs(ii - i) == 2 ? ii : -1;
		b.gecJ = jj;
		if(code == 6) b.rook[0] = b.rook[1] = false;
		if(code == 14) b.rook[2] = b.rook[3] = false;
		for(int k = 0;k < 4;k++) {
			int ri = k / 2 * 7;
			int rj = k % 2 * 7;
			if((i == ri && j == rj) || (ii == ri && jj == rj)) b.rook[k] = false;
		}
		b.setVal();
		return b;
	}

	/**
	 * En passant: the pawn on (i, j) moves to (ii, jj) and the pawn it passed, on (i, jj), is taken.
	 */
	public Board nextBoardPawn(int i, int j, int ii, int jj) {
		Board b = new Board(this);
		b.pos[i][jj] = 0;
		return b.nextBoard(i, j, ii, jj);
	}

	/**
	 * Castling: the king moves two columns toward the rook, which lands on the square the king
	 * crossed.
	 */
	public Board nextBoardRook(int ri, int rj, int ki, int kj) {
		int d = rj > kj ? 1 : -1;
		Board b = new Board(this);
		b.pos[ri][rj] = 0;
		b.pos[ri][kj + d] = pos[ri][rj];
		return b.nextBoard(ki, kj, ki, kj + 2 * d);
	}

	/**
	 * Each side's pieces minus the other's, plus c times its own pawns' advance and p times the
	 * other's. Two bare kings give -80001 to both sides.
	 */
	public void setVal() {
		int[] x = AI.strategy.x;
		int c = 0, p = 0, advC = 0, advP = 0, others = 0;
		for(int i = 0;i < 8;i++) {
			for(int j = 0;j < 8;j++) {
				int code = pos[i][j];
				if(code >= 1 && code <= 6) c += x[code - 1];
				if(code >= 9) p += x[code - 9];
				if(code == 1) advC += i - 1;
				if(code == 9) advP += 6 - i;
				if(code != 0 && code != 6 && code != 14) others++;
			}
		}
		if(others == 0 && c == x[5] && p == x[5]) {
			val = new Values(-80001, -80001);
		} else {
			val = new Values(c - p + x[6] * advC + x[7] * advP, p - c + x[6] * advP + x[7] * advC);
		}
		retVal = new Values(val);
	}

	/**
	 * The board better for the side that moved comes first.
	 */
	public int compareTo(Board b) {
		if(moved > 8) return Integer.compare(b.val.valPlayer, val.valPlayer);
		return Integer.compare(b.val.valComputer, val.valComputer);
	}
}

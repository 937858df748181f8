package main;

/**
 * x[0] to x[5] are the worth of the piece codes 1 to 6 (pawn, bishop, knight, rook, queen, king),
 * x[6] = c and x[7] = p weigh how far the pawns have advanced, x[8] is the difficulty.
 */
public class Strategy {
	public int[] x;

	public Strategy(int c, int p, int diff) {
		x = new int[] {1000, 3000, 3000, 5000, 9000, 1_000_000, c, p, diff};
	}
}

/*
 * Checks Board's move builders, castling flags, promotion, sort order and setVal numbers, reaching
 * each position by chaining nextBoard calls, which place any piece on any square without legality
 * checks.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class BoardTest {
	static {
		// Built before any Board, since the start position's constructor calls setVal, which reads
		// AI.strategy.x.
		new AI(0, 0);
	}

	@Test
	void enPassant() {
		Board b = new Board().nextBoard(1, 3, 4, 3).nextBoard(6, 4, 4, 4);
		assertEquals(4, b.gecI);
		assertEquals(4, b.gecJ);
		// The pawn on (4,3) steps diagonally to (5,4), and nextBoardPawn clears (4,4), the square
		// beside it in its own row.
		b = b.nextBoardPawn(4, 3, 5, 4);
		assertEquals(1, b.getPos(5, 4));
		assertEquals(0, b.getPos(4, 4));
		assertEquals(0, b.getPos(4, 3));
		assertEquals(-1, b.nextBoard(6, 0, 5, 0).gecI);
	}

	@Test
	void castlingAndItsFlags() {
		Board b = new Board().nextBoard(0, 5, 3, 5).nextBoard(0, 6, 3, 6);
		Board c = b.nextBoardRook(0, 7, 0, 4);
		assertEquals(6, c.getPos(0, 6));
		assertEquals(4, c.getPos(0, 5));
		assertEquals(0, c.getPos(0, 7));
		assertFalse(c.rook[0] || c.rook[1]);
		assertTrue(c.rook[2] && c.rook[3]);
		Board k = new Board().nextBoard(7, 4, 4, 4);
		assertFalse(k.rook[2] || k.rook[3]);
		// Leaving (7,0) clears flag 2 and landing on (0,7) clears flag 1.
		Board r = b.nextBoard(7, 0, 0, 7);
		assertArrayEquals(new boolean[] {true, false, false, true}, r.rook);
	}

	@Test
	void promotion() {
		assertEquals(5, new Board().nextBoard(1, 0, 7, 1).getPos(7, 1));
		assertEquals(13, new Board().nextBoard(6, 0, 0, 1).getPos(0, 1));
	}

	@Test
	void sortsBetterForTheMoverFirst() {
		Board start = new Board();
		Board pawn = start.nextBoard(1, 0, 2, 0), takesQueen = start.nextBoard(0, 1, 7, 3);
		Board pawnP = start.nextBoard(6, 0, 5, 0), takesQueenP = start.nextBoard(7, 1, 0, 3);
		List<Board> c = new ArrayList<Board>(List.of(pawn, takesQueen));
		List<Board> p = new ArrayList<Board>(List.of(pawnP, takesQueenP));
		Collections.sort(c);
		Collections.sort(p);
		// Computer boards (moved 3) sort by valComputer and player boards (moved 11) by valPlayer,
		// both descending.
		assertSame(takesQueen, c.get(0));
		assertSame(takesQueenP, p.get(0));
	}

	@Test
	void values() {
		Board start = new Board();
		assertEquals(0, start.val.valComputer);
		Board copy = new Board(start);
		// Writes to the copy must not reach start, so the copy constructor has to give it its own
		// Values objects.
		copy.val.valComputer = 7;
		copy.retVal.valPlayer = 7;
		assertEquals(0, start.val.valComputer);
		assertEquals(0, start.retVal.valPlayer);
		// a computer's pawn two rows ahead: c = 30 and p = -30 times 2
		Values v = start.nextBoard(1, 0, 3, 0).val;
		// advC = 3 - 1 = 2 for the pawn now on row 3.
		assertEquals(60, v.valComputer);
		assertEquals(-60, v.valPlayer);
		Values kingGone = start.nextBoard(7, 3, 0, 4).val;
		assertTrue(kingGone.valComputer < -500_000 && kingGone.valPlayer > 60000);
		Board bare = start;
		for(int k = 0;k < 64;k++) {
			int code = bare.getPos(k / 8, k % 8);
			// The player's king takes each non-king piece and steps back to (7,4), leaving two
			// bare kings.
			if(code != 0 && code != 6 && code != 14) bare = bare.nextBoard(7, 4, k / 8, k % 8).nextBoard(k / 8, k % 8, 7, 4);
		}
		assertEquals(-80001, bare.val.valComputer);
		assertEquals(-80001, bare.val.valPlayer);
	}
}

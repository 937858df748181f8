/*
 * Runs a whole game through Game.main with System.in and System.out swapped for in-memory streams:
 * one malformed line, then the player's king walking into a pawn's capture, until the computer
 * wins.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class GameTest {
	@Test
	void playsUntilTheKingIsTaken() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("e2\ne1e6\n".getBytes()));
			System.setOut(new PrintStream(buf));
			// Difficulty 0; the finally block restores the console streams even if main throws.
			Game.main(new String[] {"0"});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String s = buf.toString();
		assertTrue(s.contains("Type a move as two squares"));
		assertTrue(s.contains("ply denedi.\n8 r n b q k b n r\n7 p p p"));
		// a pawn from d7 or f7 takes the king that stepped onto e6
		assertTrue(s.contains("\n6 . . . . p . . .\n"));
		assertTrue(s.endsWith("Computer wins.\n"));
	}
}

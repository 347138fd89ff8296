/*
 * Checks that ScoreTable sorts best first with names following, and that a saved table loads back
 * sorted. A do-nothing Host MIDlet is started once so the record store is available.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTableTest {

	@BeforeClass
	public static void startEmulator() {
		Emulator.start(null, "Emulator$Host");
	}

	@Test
	public void sortKeepsTheBestFirstWithNamesFollowing() {
		String[] names = { "a", "b", "c", "d", "e", "f" };
		// The tie at 50 keeps b ahead of d, because the insertion loop shifts only strictly
		// smaller scores.
		int[] scores = { 10, 50, 0, 50, 70, 20 };
		ScoreTable.sort(names, scores);
		assertArrayEquals(new int[] { 70, 50, 50, 20, 10, 0 }, scores);
		assertArrayEquals(new String[] { "e", "b", "d", "f", "a", "c" }, names);
	}

	@Test
	public void aSavedTableLoadsBack() {
		// Slot 5's 90 is sorted to the front before writing, which is why load returns it first.
		ScoreTable.saveScores(new String[] { "ann", "bob", "cy", "di", "ed", "new" }, new int[] { 5, 40, 30, 20, 10, 90 });
		String[] names = new String[6];
		int[] scores = new int[6];
		ScoreTable.load(names, scores);
		assertArrayEquals(new int[] { 90, 40, 30, 20, 10, 5 }, scores);
		assertArrayEquals(new String[] { "new", "bob", "cy", "di", "ed", "ann" }, names);
	}
}

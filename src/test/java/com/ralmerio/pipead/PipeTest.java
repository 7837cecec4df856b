package com.ralmerio.pipead;

import static com.ralmerio.pipead.Host.clear;
import static com.ralmerio.pipead.Host.layChain;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipeTest {

	// Sides as Pipe numbers its entries: 0 up, 1 right, 2 down, 3 left.
	private static final int LEFT = 3;

	/**
	 * For piece types 1 to 11, each allowed entry side followed by the sides it may leave by.
	 */
	private static final String[] LINKS = { null, "3>1 1>3", "0>2 2>0", "0>21 3>21", "0>1 3>1",
			"3>12", "0>2 3>2", "0>21", "0>1 1>0", "1>2 2>1", "3>0 0>3", "2>3 3>2" };

	/**
	 * Where the piece under test stands, per exit side, and the cells (column, row, type) that
	 * lead from that exit alone to the end cell (5, 8), whose piece takes just one entry.
	 */
	private static final int[][] AT = { { 4, 8 }, { 4, 8 }, { 5, 7 }, { 5, 7 } };
	private static final int[][][] PATH = { { { 4, 7, 9 }, { 5, 7, 11 }, { 5, 8, 7 } },
			{ { 5, 8, 5 } }, { { 5, 8, 7 } }, { { 4, 7, 9 }, { 4, 8, 8 }, { 5, 8, 5 } } };

	@Before
	public void setUp() {
		clear();
	}

	@Test
	public void eachPieceLinksOnlyFromItsEntriesToItsExits() {
		for (int type = 1; type <= 11; type++) {
			for (int entry = 0; entry < 4; entry++) {
				for (int exit = 0; exit < 4; exit++) {
					clear();
					for (int[] cell : PATH[exit]) {
						PipeView.body[cell[0]][cell[1]] = cell[2];
					}
					PipeView.oneLineEndType = PipeView.body[5][8];
					int x = AT[exit][0], y = AT[exit][1];
					PipeView.body[x][y] = type;
					boolean links = LINKS[type].matches(".*" + entry + ">\\d*" + exit + ".*");
					String which = "type " + type + " from " + entry + " to " + exit;
					assertEquals(which, links, Pipe.isLinkDown(x, y, entry));
					Pipe.entered = new boolean[6][9][4];
					assertEquals(which, links, Pipe.isLinkUp(x, y, entry));
				}
			}
		}
	}

	@Test
	public void aWholeChainReachesTheEndCellAndMarksItsPath() {
		layChain();
		PipeView.body[5][8] = 1;
		PipeView.oneLineEndType = 1;
		assertTrue(Pipe.isLinkDown(0, 6, LEFT));
		assertEquals(0, PipeView.body1[0][6]);
		assertEquals(1, PipeView.body1[0][7]);
		assertEquals(1, PipeView.body1[3][8]);
		assertEquals(1, PipeView.body1[5][8]);
		Pipe.entered = new boolean[6][9][4];
		assertTrue(Pipe.isLinkUp(0, 6, LEFT));
		assertEquals(1, PipeView.body2[0][7]);
		assertEquals(0, PipeView.body2[0][8]);
		clear();
		layChain();
		PipeView.body[5][8] = 1;
		PipeView.body[3][8] = 0;
		assertFalse(Pipe.isLinkDown(0, 6, LEFT));
		Pipe.entered = new boolean[6][9][4];
		assertFalse(Pipe.isLinkUp(0, 6, LEFT));
		assertEquals(0, PipeView.body1[0][7] + PipeView.body2[0][7]);
	}
}

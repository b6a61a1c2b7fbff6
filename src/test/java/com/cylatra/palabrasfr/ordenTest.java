/*
 * Checks orden's points and sort order on words with a '*' before the joker's letter.
 */
package com.cylatra.palabrasfr;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ordenTest {

	@Test
	public void jokerLetterScoresNothing() {
		assertEquals(9, orden.getValor("CHAT"));
		assertEquals(9, orden.getValor("CHAT*S"));
		assertEquals(2, orden.getValor("*ZOO"));
	}

	@Test
	public void mostPointsFirstThenAlphabetical() {
		List<String> words = Arrays.asList("*ZOO", "BAC", "ZOO", "CHA*T", "ABC", "CH*AT", "*DABC");
		Collections.sort(words, new orden());
		// The points are ZOO 12, CH*AT and CHA*T 8, ABC, BAC and *DABC 7, and *ZOO 2. Both CHAT
		// spellings tie on letters, so the one with the earlier '*' sorts first.
		assertEquals(Arrays.asList("ZOO", "CH*AT", "CHA*T", "ABC", "BAC", "*DABC", "*ZOO"), words);
	}
}

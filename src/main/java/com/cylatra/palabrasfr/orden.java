package com.cylatra.palabrasfr;

import java.util.Comparator;

/**
 * Orders one length's words by points, most first, and equal points alphabetically: the word as it
 * shows, then where its joker stands. A '*' marks that the letter after it came from the joker.
 */
public class orden implements Comparator<String> {

	/** Letter values of the French tile game, A to Z. */
	private static final int[] VALORES = { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1,
			1, 1, 1, 4, 10, 10, 10, 10 };

	/** The word's points: the letter after a '*' counts 0, as a joker tile does. */
	public static int getValor(String palabra) {
		int valor = 0;
		for (int i = 0; i < palabra.length(); i++) {
			char letra = palabra.charAt(i);
			if (letra == '*') {
				i++;
			} else if (letra >= 'A' && letra <= 'Z') {
				valor += VALORES[letra - 'A'];
			}
		}
		return valor;
	}

	@Override
	public int compare(String a, String b) {
		int porPuntos = getValor(b) - getValor(a);
		if (porPuntos != 0) {
			return porPuntos;
		}
		int porLetras = a.replace("*", "").compareTo(b.replace("*", ""));
		return porLetras != 0 ? porLetras : a.compareTo(b);
	}
}

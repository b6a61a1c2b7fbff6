/*
 * Runs a word search off the UI thread: from a string of letters with '*' wildcards, it collects
 * dictionary words that can be spelled with those letters. doInBackground turns the input into the
 * letter pool palabra and the wildcard count. getAllMatchingWords then picks which per-letter raw
 * resources to scan, getMatchingWords reads each one line by line, and isValidWord tests each line
 * against the pool. The fields palabra, comodin, numAsteriscos and validWords are shared state
 * that these methods read and rewrite in turn, so they must run in this order on one thread. At
 * the end onPostExecute hands the found words to MainActivity2.currentInstance.finBusca.
 */
package com.cylatra.palabrasfr;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * One instance holds the state of one search, and its fields are not reset between runs; AsyncTask
 * itself lets an instance execute only once.
 */
public class tareaGenerar extends AsyncTask<String, Void, String> {

    String palabra;
    Resources myResource;
    /**
     * Mark for the current pass: '-' while scanning for a typed letter, or the letter a wildcard
     * stands for. isValidWord may overwrite it with a letter the word needed but the pool lacked.
     */
    char comodin = '-';
    int largopalabra = 0;
    /**
     * Wildcards still unspent. It is lowered once when the wildcard pass starts, and isValidWord
     * copies it as the number of word letters allowed to go unmatched.
     */
    int numAsteriscos = 0;
    /**
     * Result set, rebuilt by getAllMatchingWords; a word reached in several passes with the same
     * marking is stored once.
     */
    public HashSet<String> validWords;
    char[] searchedLetters;


    @Override
    protected String doInBackground(String... letras) {
        // Only the first argument is used, and spaces are dropped so they neither add to the pool
        // length nor match anything.
        palabra = letras[0].replace(" ", "");
        for (int x = 0; x < palabra.length(); x++) {
            if (palabra.charAt(x) == '*') {
                numAsteriscos++;
            }
        }
        palabra= palabra.replace("*","");
        // One or two wildcards are put back at the end, so the wildcard is the last distinct
        // character getAllMatchingWords reaches. With three or more, none is put back, so no
        // wildcard pass runs, but numAsteriscos still lets that many letters go unmatched.
        if (numAsteriscos == 1){
            palabra += "*";
        }

        if (numAsteriscos == 2){
            palabra += "**";
        }

        // The raw dictionaries are read through the resources of the activity's current instance.
        myResource = MainActivity2.currentInstance.getResources();

        // The length includes the re-added wildcards, so for CASA* it is 5 and words of up to five
        // letters are read.
        largopalabra = palabra.length();
        getAllMatchingWords();
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread once the search ends and passes the set, which may be empty, to
        // the activity.
        MainActivity2.currentInstance.finBusca(validWords);
    }


    private void getAllMatchingWords() {
        char letter;


        // Records each distinct pool character already searched, with 0 as a free slot, so a
        // repeated letter such as the second A in CASA opens its dictionary only once.
        char[] searchedLetters = new char[16];


        validWords = new HashSet<>();
        for (int y = 0; y < 16; y++) {
            searchedLetters[y] = 0;
        }

        for (int x = 0; x < largopalabra; x++) {
            boolean searchedLetterAlready = false;
            letter = palabra.charAt(x);
            // Walks the slots until it finds this letter, meaning it was already searched, or
            // reaches the first free slot, where it records the letter.
            for (int y = 0; y < largopalabra; y++) {
                if (searchedLetters[y] == letter) {
                    searchedLetterAlready = true;
                    break;
                }
                if (searchedLetters[y] == 0) {
                    searchedLetters[y] = letter;
                    break;
                }
            }
            if (!searchedLetterAlready) {
                // A typed letter loads only its own resource. The wildcard runs one pass per
                // letter of the alphabet, and each pass puts that letter in place of every '*' in
                // the pool and loads that letter's resource.
                if (letter == '*') {
                    String palabraAux = palabra;
                    // Lowering the count before the passes makes the substituted letter a real
                    // pool entry rather than a second free credit. With two wildcards both become
                    // the same letter and one credit stays.
                    numAsteriscos--;

                    palabra = palabraAux.replace('*', 'A');
                    comodin = 'A';
                    getAllMatchingWordsporLetra('A');

                        palabra = palabraAux.replace('*', 'B');
                        comodin = 'B';
                        getAllMatchingWordsporLetra('B');
                        palabra = palabraAux.replace('*', 'C');
                        comodin = 'C';
                        getAllMatchingWordsporLetra('C');
                        palabra = palabraAux.replace('*', 'D');
                        comodin = 'D';
                        getAllMatchingWordsporLetra('D');
                        palabra = palabraAux.replace('*', 'E');
                        comodin = 'E';
                        getAllMatchingWordsporLetra('E');
                        palabra = palabraAux.replace('*', 'F');
                        comodin = 'F';
                        getAllMatchingWordsporLetra('F');
                        palabra = palabraAux.replace('*', 'G');
                        comodin = 'G';
                        getAllMatchingWordsporLetra('G');
                        palabra = palabraAux.replace('*', 'H');
                        comodin = 'H';
                        getAllMatchingWordsporLetra('H');
                        palabra = palabraAux.replace('*', 'I');
                        comodin = 'I';
                        getAllMatchingWordsporLetra('I');
                        palabra = palabraAux.replace('*', 'J');
                        comodin = 'J';
                        getAllMatchingWordsporLetra('J');

                        palabra = palabraAux.replace('*', 'L');
                        comodin = 'L';
                        getAllMatchingWordsporLetra('L');
                        palabra = palabraAux.replace('*', 'M');
                        comodin = 'M';
                        getAllMatchingWordsporLetra('M');
                        palabra = palabraAux.replace('*', 'N');
                        comodin = 'N';
                        getAllMatchingWordsporLetra('N');
                        palabra = palabraAux.replace('*', 'O');
                        comodin = 'O';
                        getAllMatchingWordsporLetra('O');
                        palabra = palabraAux.replace('*', 'P');
                        comodin = 'P';
                        getAllMatchingWordsporLetra('P');
                        palabra = palabraAux.replace('*', 'Q');
                        comodin = 'Q';
                        getAllMatchingWordsporLetra('Q');
                        palabra = palabraAux.replace('*', 'R');
                        comodin = 'R';
                        getAllMatchingWordsporLetra('R');
                        palabra = palabraAux.replace('*', 'S');
                        comodin = 'S';
                        getAllMatchingWordsporLetra('S');
                        palabra = palabraAux.replace('*', 'T');
                        comodin = 'T';
                        getAllMatchingWordsporLetra('T');
                        palabra = palabraAux.replace('*', 'W');
                        comodin = 'W';
                        getAllMatchingWordsporLetra('W');

                        palabra = palabraAux.replace('*', 'K');
                        comodin = 'K';
                        getAllMatchingWordsporLetra('K');

                        palabra = palabraAux.replace('*', 'U');
                        comodin = 'U';
                        getAllMatchingWordsporLetra('U');

                        palabra = palabraAux.replace('*', 'V');
                        comodin = 'V';
                        getAllMatchingWordsporLetra('V');


                        palabra = palabraAux.replace('*', 'X');
                        comodin = 'X';
                        getAllMatchingWordsporLetra('X');

                        palabra = palabraAux.replace('*', 'Y');
                        comodin = 'Y';
                        getAllMatchingWordsporLetra('Y');

                        palabra = palabraAux.replace('*', 'Z');
                        comodin = 'Z';
                        getAllMatchingWordsporLetra('Z');

                    // Restores the '*' form of the pool; a second '*' is then found in
                    // searchedLetters and skipped.
                    palabra = palabraAux;
                } else {
                    // '-' tells getMatchingWords that a word from this pass needs no marking
                    // unless isValidWord finds an unmatched letter.
                    comodin = '-';
                    getAllMatchingWordsporLetra(letter);
                }
            }
        }
    }


    /**
     * Maps an uppercase letter to its raw dictionary resource. Any other character, such as a
     * digit or a lowercase letter, falls to default and reads nothing.
     */
    private void getAllMatchingWordsporLetra(char letra) {
        switch (letra) {
            case 'A':
                getMatchingWords(R.raw.a);
                break;
            case 'B':
                getMatchingWords(R.raw.b);
                break;
            case 'C':
                getMatchingWords(R.raw.c);
                break;

            case 'D':
                getMatchingWords(R.raw.d);
                break;

            case 'E':
                getMatchingWords(R.raw.e);
                break;

            case 'F':
                getMatchingWords(R.raw.f);
                break;

            case 'G':
                getMatchingWords(R.raw.g);
                break;

            case 'H':
                getMatchingWords(R.raw.h);
                break;

            case 'I':
                getMatchingWords(R.raw.i);
                break;

            case 'J':
                getMatchingWords(R.raw.j);
                break;

            case 'K':
                getMatchingWords(R.raw.k);
                break;

            case 'L':
                getMatchingWords(R.raw.l);
                break;

            case 'M':
                getMatchingWords(R.raw.m);
                break;

            case 'N':
                getMatchingWords(R.raw.n);
                break;

            case 'O':
                getMatchingWords(R.raw.o);
                break;

            case 'P':
                getMatchingWords(R.raw.p);
                break;

            case 'Q':
                getMatchingWords(R.raw.q);
                break;

            case 'R':
                getMatchingWords(R.raw.r);
                break;

            case 'S':
                getMatchingWords(R.raw.s);
                break;

            case 'T':
                getMatchingWords(R.raw.t);
                break;

            case 'U':
                getMatchingWords(R.raw.u);
                break;

            case 'V':
                getMatchingWords(R.raw.v);
                break;

            case 'W':
                getMatchingWords(R.raw.w);
                break;

            case 'X':
                getMatchingWords(R.raw.x);
                break;

            case 'Y':
                getMatchingWords(R.raw.y);
                break;

            case 'Z':
                getMatchingWords(R.raw.z);
                break;

            default:
                break;
        }
    }

    private void getMatchingWords(int dictionary) {

        String word;
        // The pass's own mark: '-' for the typed letters, or the letter standing in for the '*'.
        char comodinPasada = comodin;

        InputStream is = myResource.openRawResource(dictionary);
        BufferedReader rd = new BufferedReader(new InputStreamReader(is), 8192);
        try {
            while ((word = rd.readLine()) != null) {
                // Reading stops at the first line longer than the pool, so this cutoff only holds
                // if each resource lists shorter words before longer ones.
                if (word.length() > largopalabra) break;
                // Reset for each line because isValidWord overwrites comodin when a word uses a
                // wildcard credit, and that letter must not carry over to the next word.
                comodin = comodinPasada;
                if (isValidWord(word)) {

                    if (comodin != '-') {
                        // Inserts '*' before the first occurrence of the mark letter: CASAS,
                        // accepted with S unmatched, is stored as CA*SAS.
                        word = word.replaceFirst(String.valueOf(comodin), "*" + comodin);
                    }

                    validWords.add(word);
                }
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure a sentinel entry is added to the results and a toast is posted to
            // the UI thread, because this method runs on the background thread.
            validWords.add("ERROR GORDO");
            MainActivity2.currentInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity2.currentInstance,"ERROR GORDO IOEXCEPTION",Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    private boolean isValidWord(String word) {

        // The count and the pool array are local copies, so each line starts from the full pool
        // and palabra itself stays unchanged.
        int numComodines = numAsteriscos;
        char[] wordArray = word.toCharArray();
        int largow = word.length();
        char[] palabraArray = palabra.toCharArray();
        boolean hallado = false;
        char letraComodin = ' ';
        for (int j = 0; j < largow; j++) {
            for (int i = 0; i < largopalabra; i++) {
                // The first unused equal pool entry is used up by overwriting it with '0', so a
                // word needs as many copies of a letter as it uses.
                if (wordArray[j] == palabraArray[i]) {
                    palabraArray[i] = '0';
                    hallado = true;
                    break;
                }
            }

            // A letter with no pool entry spends one credit. With pool CASA* and one credit, CASAS
            // spends it on the last S and passes, while CASOS needs two and is rejected.
            if (!hallado) {
                numComodines --;
                // Only the last unmatched letter is kept, so when two credits are spent the mark
                // names just one of them.
                letraComodin = wordArray[j];
                if (numComodines < 0) {
                    return false;
                }
            } else {
                hallado = false;
            }
        }
        // The recorded letter replaces the pass's mark, so a word that used a credit is marked by
        // that letter rather than by the substituted one.
        if (letraComodin != ' ') {
            comodin = letraComodin;
        }

        return true;
    }
}

/*
 * Computes Hebrew gematria values for text: per-letter helpers map a letter to its standard,
 * ordinal, reduced and final-form values, and calculate sums them over every Hebrew letter in a
 * string while skipping all other characters. Final letter forms are normalized to their base
 * letter before lookup, except in largeValue, which checks for them first.
 */
package com.fendelin.hebrewcalendar2.util;

import java.util.ArrayList;
import java.util.List;

/**
 * GematriaCalc — calculateur de Gematria hébraïque (22 lettres).
 */
public final class GematriaCalc {

    private GematriaCalc() {}

    /**
     * Every value is derived from the position in this array, so absoluteValue and ordinalValue
     * depend on the order staying Aleph to Tav.
     */
    private static final char[] ALEF_BET = { // Hebrew letters Aleph-Tav in order
            '\u05d0','\u05d1','\u05d2','\u05d3','\u05d4','\u05d5','\u05d6','\u05d7','\u05d8',
            '\u05d9','\u05db','\u05dc','\u05de','\u05e0','\u05e1','\u05e2','\u05e4','\u05e6',
            '\u05e7','\u05e8','\u05e9','\u05ea',
    };

    public static boolean isHebrewLetter(char c) {
        return indexOf(normalize(c)) >= 0;
    }

    private static int indexOf(char c) {
        for (int i = 0; i < ALEF_BET.length; i++) {
            if (ALEF_BET[i] == c) return i;
        }
        return -1;
    }

    public static int absoluteValue(char c) {
        c = normalize(c);
        int i = indexOf(c);
        if (i < 0) return 0;
        // Index 0–8 gives units 1–9, 9–17 gives tens (index 9 → 10, index 17 → 90), and 18–21
        // gives hundreds (index 21 → 400).
        if (i < 9)  return (i + 1);
        if (i < 18) return (i - 8) * 10;
        return (i - 17) * 100;
    }

    public static int largeValue(char c) {
        // Switches on the raw character before any normalizing, so the five final forms get
        // 500–900 while every other letter falls through to its standard value.
        switch (c) {
            case '\u05da': return 500;
            case '\u05dd': return 600;
            case '\u05df': return 700;
            case '\u05e3': return 800;
            case '\u05e5': return 900;
            default:       return absoluteValue(c);
        }
    }

    public static int ordinalValue(char c) {
        int i = indexOf(normalize(c));
        if (i < 0) return 0;
        return i + 1;
    }

    public static int smallValue(char c) {
        int v = absoluteValue(c);
        if (v == 0) return 0;
        while (v > 9) v = digitSum(v);
        return v;
    }

    public static int digitSum(int n) {
        int sum = 0;
        n = Math.abs(n);
        while (n > 0) {
            sum += n % 10;
            n /= 10;
        }
        return sum;
    }

    public static int reduceToDigit(int n) {
        n = Math.abs(n);
        while (n > 9) n = digitSum(n);
        return n;
    }

    public static class Result {
        public final List<LetterValue> letters = new ArrayList<>();
        public int  absolute;
        public int  ordinal;
        public int  small;
        public int  large;
        public int  letterCount;
        public int  withKollel;
        public int  reduced;

        public boolean isEmpty() { return letterCount == 0; }
    }

    public static class LetterValue {
        public final char letter;
        public final int  value;
        LetterValue(char letter, int value) {
            this.letter = letter;
            this.value  = value;
        }
    }

    public static Result calculate(CharSequence text) {
        Result r = new Result();
        if (text == null) return r;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isHebrewLetter(c)) continue;
            int abs = absoluteValue(c);
            r.absolute    += abs;
            r.ordinal     += ordinalValue(c);
            r.small       += smallValue(c);
            r.large       += largeValue(c);
            r.letterCount += 1;
            // Each entry keeps the letter as written, final form included, together with its
            // standard value, so a final form is listed with its base letter's value.
            r.letters.add(new LetterValue(c, abs));
        }
        // Adds the letter count to the total, e.g. three letters summing to 26 give 29; with no
        // letters the value stays 0.
        r.withKollel = (r.letterCount == 0) ? 0 : (r.absolute + r.letterCount);
        r.reduced    = reduceToDigit(r.absolute);
        return r;
    }

    /** Chaîne de réduction : 198 → [198, 18, 9]. Si n ≤ 0, liste vide. */
    public static List<Integer> reductionChain(int n) {
        List<Integer> chain = new ArrayList<>();
        if (n <= 0) return chain;
        chain.add(n);
        while (n > 9) {
            n = digitSum(n);
            chain.add(n);
        }
        return chain;
    }

    /** Les formes finales (ch, m, n, f, ts) valent comme leur forme base. */
    private static char normalize(char c) {
        switch (c) {
            case '\u05da': return '\u05db';   // ך → כ
            case '\u05dd': return '\u05de';   // ם → מ
            case '\u05df': return '\u05e0';   // ן → נ
            case '\u05e3': return '\u05e4';   // ף → פ
            case '\u05e5': return '\u05e6';   // ץ → צ
            default:       return c;
        }
    }
}

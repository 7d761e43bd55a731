/*
 * Transliterates one character to ASCII and keeps the first letter.
 */
package app.pinyin;

import android.icu.text.Transliterator;

/** Pinyin initials of Chinese characters, through ICU's Han-Latin transliteration. */
public final class PinyinUtil {
    private static Transliterator sTransliterator;

    private PinyinUtil() {
    }

    /** The upper-case first letter of the character's pinyin, or the character itself if it has none. */
    public static synchronized char getFirstLetter(char c) {
        // The transliterator is built on first use and then reused; the method is synchronized so
        // that two threads neither build it twice nor use it at the same time.
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = sTransliterator.transliterate(String.valueOf(c));
        // Output that is empty, or that starts with a non-letter or with a letter beyond 'z',
        // leaves the input unchanged, so '5' returns '5'.
        if (latin.isEmpty() || !Character.isLetter(latin.charAt(0)) || latin.charAt(0) > 'z') {
            return c;
        }
        return Character.toUpperCase(latin.charAt(0));
    }
}

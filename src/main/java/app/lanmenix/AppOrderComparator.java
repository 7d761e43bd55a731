/*
 * Orders app entries through a chain of tie-breakers in compare: same object, then recommended or
 * allowed entries first, then a null-based group, then the alphabetic index, then the initial
 * character, and last the orderInfo1 string. The nested CharClassifier ranks characters as Latin
 * letter (1), Chinese (2), digit (3) or other (4). Wherever two types differ, the lower type sorts
 * first. compareByOrderInfo and compareByOrderInfoAlt both fall back to compareStrings, which
 * walks the strings character by character and reads digit runs as whole numbers through
 * parseLeadingNumber. DEFAULT uses the plain string rules with allowed entries first, and
 * RECOMMEND_FIRST uses the pinyin-aware rules with recommended entries first.
 */
package app.lanmenix;

import app.pinyin.PinyinUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 应用列表排序比较器
 */
public final class AppOrderComparator implements Comparator<AppOrderComparator.SortableApp> {
    /** 字符分类器 */
    public static final CharClassifier CHAR_CLASSIFIER = new CharClassifier();

    /** 默认比较器 */
    public static final AppOrderComparator DEFAULT = new AppOrderComparator();

    /** 推荐优先 */
    public static final AppOrderComparator RECOMMEND_FIRST = new AppOrderComparator(true);

    public final Collator collator = Collator.getInstance(Locale.CHINA);
    public boolean alternateOrder; // true 时使用 compareByOrderInfoAlt 比较
    public boolean recommendFirst;   // true 推荐项优先

    /**
     * The default constructor leaves recommendFirst false, so compare puts allowed apps first and
     * uses compareByOrderInfo for the final tie-break.
     */
    public AppOrderComparator() {
        this.alternateOrder = false;
    }

    /**
     * This constructor always switches to compareByOrderInfoAlt for the final tie-break. The flag
     * only picks whether recommended or allowed apps lead.
     */
    public AppOrderComparator(boolean recommendFirst) {
        this.alternateOrder = true;
        this.recommendFirst = recommendFirst;
    }

    /** 判断字符是否参与正常排序（排除符号如#、0等） */
    public final boolean isSortableChar(char c) {
        // When either initial is '0' or '#', compare skips the initial-character step and goes
        // straight to the orderInfo1 rules.
        return c != '0' && c != '#';
    }

    @Override
    public int compare(SortableApp app1, SortableApp app2) {
        AppOrderComparator.CharClassifier classifier = CHAR_CLASSIFIER;

        int group1 = classifier.groupOf(app1);
        int group2 = classifier.groupOf(app2);
        if (app1 == app2) {
            return 0;
        }
        // The priority flag is checked before the name-based steps, so a recommended app (or, by
        // default, an allowed one) precedes the other even if its name would sort later.
        // Comparison continues only when both sides agree.
        if (recommendFirst) {
            if (app1.isRecommend() && !app2.isRecommend()) return -1;
            if (!app1.isRecommend() && app2.isRecommend()) return 1;
        } else {
            if (app1.isAllow() && !app2.isAllow()) return -1;
            if (!app1.isAllow() && app2.isAllow()) return 1;
        }
        // 分组处理（不同组分开比较）
        if (group1 != group2) {
            return group1 - group2;
        }
        // 字母索引比较
        int index1 = app1.getAlphabeticIndex();
        int index2 = app2.getAlphabeticIndex();
        if (index1 != index2) {
            // The indices differ here, so only the sign is returned: index 3 against 7 gives -1,
            // and 7 against 3 gives 1.
            return index1 <= index2 ? -1 : 1;
        }
        // 首字符比较
        char c1 = app1.getInitialChar();
        char c2 = app2.getInitialChar();
        // 忽略 0 和 #
        if (isSortableChar(c1) && isSortableChar(c2) && c1 != c2) {
            return Character.compare(c1, c2) <= 0 ? -1 : 1;
        }
        // 使用额外信息比较
        return alternateOrder ? compareByOrderInfoAlt(app1, app2) : compareByOrderInfo(app1, app2);
    }

    /** 基于 orderInfo1 的比较 */
    public final int compareByOrderInfo(SortableApp app1, SortableApp app2) {
        // This method looks only at the first character's type and case before deferring to
        // compareStrings. orderInfo1 must be non-null, and an empty value sorts before any
        // non-empty one.
        final String info1 = app1.getOrderInfo1();
        final String info2 = app2.getOrderInfo1();

        // Handle empty strings immediately
        if (info1.length() == 0) return info2.length() == 0 ? 0 : -1;
        if (info2.length() == 0) return 1;

        char c1 = info1.charAt(0);
        char c2 = info2.charAt(0);

        final AppOrderComparator.CharClassifier classifier = CHAR_CLASSIFIER;
        int type1 = classifier.charType(c1);
        int type2 = classifier.charType(c2);

        // Different types order Latin before Chinese before digits before others. For example, 'z'
        // (type 1) against '5' (type 3) gives -2.
        if (type1 != type2) {
            return type1 - type2;
        }

        if (type1 == type2) {
            if (type1 == 1) { // Both are Latin letters
                char lower1 = Character.toLowerCase(c1);
                char lower2 = Character.toLowerCase(c2);
                if (lower1 == lower2) {
                    // For the same letter in different case, c2 - c1 puts lowercase first: 'a'
                    // against 'A' gives 65 - 97 = -32. Only identical first characters reach
                    // compareStrings.
                    if (c1 != c2) return c2 - c1; // 'a' < 'A'
                    return compareStrings(info1, info2);
                }
                // Different letters compare without case, so 'b' against 'C' gives 'b' - 'c' = -1.
                return lower1 - lower2;
            }
            return compareStrings(info1, info2); // Same type, not Latin letter
        }
        return compareStrings(info1, info2);
    }

    /** 逐字符比较两个字符串 */
    public final int compareStrings(String str1, String str2) {
        // The loop stops at the first position whose characters differ in type or value. If one
        // string is a prefix of the other, length1 - length2 puts the shorter one first.
        char[] array1 = str1.toCharArray();
        char[] array2 = str2.toCharArray();
        int length1 = array1.length;
        int length2 = array2.length;
        int minLength = Math.min(length1, length2);

        for (int i = 0; i < minLength; i++) {
            char c1 = array1[i];
            char c2 = array2[i];
            final AppOrderComparator.CharClassifier classifier = CHAR_CLASSIFIER;
            int type1 = classifier.charType(c1);
            int type2 = classifier.charType(c2);

            if (type1 != type2) {
                return type1 - type2;
            }

            switch (type1) {
                case 1: { // Latin letter
                    char lower1 = Character.toLowerCase(c1);
                    char lower2 = Character.toLowerCase(c2);
                    if (lower1 == lower2) continue;
                    return lower1 - lower2;
                }
                case 2: { // Chinese character
                    if (c1 == c2) continue;
                    // At the first differing Chinese character, the Collator compares the whole
                    // strings, not just the remainder from i.
                    return collator.compare(str1, str2);
                }
                case 3: { // Number
                    // Digit runs are read as numbers starting at i, so "9a" sorts before "10a" (9
                    // against 10 gives -1). Equal numbers advance only one character, so later
                    // digits of the same run are read again as shorter numbers.
                    String substring1 = str1.substring(i);
                    int number1 = parseLeadingNumber(substring1);
                    String substring2 = str2.substring(i);
                    int number2 = parseLeadingNumber(substring2);

                    if (number1 == number2) continue;
                    // -1 marks a run of more than eight digits. Such a run sorts after any shorter
                    // number, and two such runs count as equal and the loop moves on.
                    if (number1 == -1) return 1;
                    return number2 == -1 ? -1 : number1 - number2;
                }
                default:
                    if (c1 == c2) continue;
                    return c1 - c2; // Fallback comparison
            }
        }
        return length1 - length2;
    }

    /** 将中文首字符转换后与字母混合比较的方式 */
    public final int compareByOrderInfoAlt(SortableApp app1, SortableApp app2) {
        // Empty strings are handled the same way as in compareByOrderInfo. A Chinese first
        // character is replaced by what PinyinUtil.getFirstLetter returns, so it can be placed
        // among Latin letters.
        final String info1 = app1.getOrderInfo1();
        final String info2 = app2.getOrderInfo1();

        // Handle empty strings immediately
        if (info1.length() == 0) return info2.length() == 0 ? 0 : -1;
        if (info2.length() == 0) return 1;

        char c1 = info1.charAt(0);
        char c2 = info2.charAt(0);
        final AppOrderComparator.CharClassifier classifier = CHAR_CLASSIFIER;
        int type1 = classifier.charType(c1);
        int type2 = classifier.charType(c2);

        if (type1 == 2) {
            c1 = classifier.toSortChar(c1);
        }
        if (type2 == 2) {
            c2 = classifier.toSortChar(c2);
        }

        if (type1 == 2 && type2 == 2) {
            collator.compare(info1, info2);
        } else if (type1 != 1 || type2 != 2) {
            if (type1 != 2 || type2 != 1) {
                // Here differing types return their difference. Same Latin types compare
                // lowercased first letters, and 'a' against 'A' ties and goes to compareStrings.
                if (type1 != type2) {
                    return type1 - type2;
                }
                if (type1 == type2) {
                    if (type1 != 1) return compareStrings(info1, info2);
                    char lower1 = Character.toLowerCase(c1);
                    char lower2 = Character.toLowerCase(c2);
                    if (lower1 == lower2) {
                        return compareStrings(info1, info2);
                    }
                    return lower1 - lower2;
                }
                return compareStrings(info1, info2);
            }

            // For Chinese app1 against Latin app2, the converted letter and the Latin letter
            // compare without case. On a tie the Chinese entry goes after: if the converted letter
            // lowercases to 'm' and app2's string starts with 'M', the result is 1.
            char lower1 = Character.toLowerCase(c1);
            char lower2 = Character.toLowerCase(c2);
            if (lower2 != lower1) {
                return lower1 - lower2;
            }
            return 1;
        } else {
            // For Latin app1 against Chinese app2 (the mirror case), a tie puts the Latin entry
            // first with -1.
            char lower1 = Character.toLowerCase(c1);
            char lower2 = Character.toLowerCase(c2);
            return lower2 != lower1 ? lower1 - lower2 : -1;
        }
        // This is reached only when both first characters are Chinese, and compareStrings then
        // orders the strings.
        return compareStrings(info1, info2);
    }

    /** 提取前导数字（用于比较带数字前缀的字符串） */
    public final int parseLeadingNumber(String numStr) {
        // More than 8 digits returns -1 without parsing; 8 digits is at most 99,999,999, which
        // fits in an int. With no leading digit, the result is Integer.MAX_VALUE.
        int digitCount = 0;
        int length = numStr.length();

        // The loop counts the leading run of '0' to '9'. An empty string leaves the count at zero.
        for (int i = 0; i < length &&
                Character.compare(numStr.charAt(i), '0') >= 0 &&
                Character.compare(numStr.charAt(i), '9') <= 0; i++) {
            digitCount++;
        }

        if (digitCount > 8) return -1;

        if (digitCount > 0) {
            String numberString = numStr.substring(0, digitCount);
            return Integer.parseInt(numberString);
        }
        return Integer.MAX_VALUE;
    }

    /** 字符分类器（判断字符类型和分组） */
    public static final class CharClassifier {
        /** 判断字符是否是拉丁字母 */
        public final boolean isLatinLetter(char c) {
            // '{' follows 'z' and '[' follows 'Z', so only ASCII letters match. Accented letters
            // fall to type 4.
            return ('a' <= c && c < '{') || ('A' <= c && c < '[');
        }

        /** 判断字符是否是数字 */
        public final boolean isDigit(char c) {
            // ':' follows '9', so only ASCII digits match.
            return '0' <= c && c < ':';
        }

        /**
         * 判断应用分组：非 null 返回 1，null 返回 2
         */
        public final int groupOf(SortableApp app) {
            if (app != null) {
                return 1;
            }
            return 2;
        }

        /** 判断字符类型：1=拉丁字母，2=中文字符，3=数字，4=其他 */
        public final int charType(char c) {
            // The Chinese range is checked first. Code units from 19968 up to but not including
            // 40870 count as Chinese.
            if (19968 <= c && c < 40870) return 2;
            if (isDigit(c)) return 3;
            if (isLatinLetter(c)) return 1;
            return 4;
        }

        /** 将中文字符转换为排序用字符 */
        public final char toSortChar(char c) {
            // compareByOrderInfoAlt lowercases the returned char and compares it against Latin
            // initials.
            return PinyinUtil.getFirstLetter(c);
        }
    }

    /**
     * 可排序应用接口（定义排序所需属性）
     */
    public interface SortableApp {
        /**
         * 获取初始字符
         *
         * @return 初始字符
         */
        char getInitialChar();

        /**
         * 获取字母索引
         *
         * @return 字母索引
         */
        int getAlphabeticIndex();

        /**
         * 获取额外排序信息1
         *
         * @return 用于排序的字符串
         */
        String getOrderInfo1();

        // 推荐：此应用是否被推荐
        boolean isRecommend();

        // 此应用是否被允许
        boolean isAllow();
    }
}

/*
 * Converts Chinese text to pinyin with the pinyin4j library, either as one initial letter per
 * character or as full lowercase syllables without tones. Both methods walk the input one char at
 * a time and use only the first reading of each character. They copy any char that has no reading
 * unchanged, and on an exception they return what they had built so far.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.common.log.Logger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * <pre>
 *  输入法相关Util：
 *  汉字转换成拼音
 * </pre>
 */
public final class PinyinUtil {

	/**
	 * 获取每一个汉字的首字母
	 */
	public static String toPinyinInitials(String string) {
		// Null or empty input skips the loop, so "" is returned.
		String pinyin = "";
		try {
			if (!TextUtils.isEmpty(string)) {
				for (int index = 0; index < string.length(); index++) {
					char word = string.charAt(index);
					// The library returns null for a char it has no reading for, and that char
					// goes to the else branch.
					String[] initials = PinyinHelper.toHanyuPinyinStringArray(word);
					if (initials != null) {
						// Takes the first letter of the first reading, so a char whose first
						// reading is "zhong1" adds 'z'.
						pinyin += initials[0].charAt(0);
					} else {
						pinyin += word;
					}
				}
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
		return pinyin;
	}

	/**
	 * 返回全拼
	 * 
	 * @param string
	 * @return
	 */
	public static String toPinyin(String string) {
		String pinyin = "";
		if (TextUtils.isEmpty(string))
			return pinyin;

		try {
			char[] chars = string.toCharArray();
			// The readings below are fetched without this format, so its settings are applied by
			// hand inside the loop.
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 小写
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带声调
			defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V); // ü 用 v 表示
			for (char c : chars) {
				// Only chars from U+4E00 to U+9FA5 are looked up; digits, Latin letters and
				// anything else are appended as they are.
				if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
					if (pinyinArray != null) {
						for (int index = 0; index < pinyinArray.length; index++) {
							String result = pinyinArray[index];
							if (HanyuPinyinToneType.WITH_TONE_MARK == defaultFormat.getToneType()
									&& (HanyuPinyinVCharType.WITH_V == defaultFormat.getVCharType() || HanyuPinyinVCharType.WITH_U_AND_COLON == defaultFormat.getVCharType())) {
								// Tone marks together with v or u: output are rejected, and the
								// catch below then returns only the text built before this char.
								throw new BadHanyuPinyinOutputFormatCombination("tone marks cannot be added to v or u:");
							}
							if (HanyuPinyinToneType.WITHOUT_TONE == defaultFormat.getToneType()) {
								// Strips the tone digit; with the v rule below, "lu:4" becomes
								// "lu:" and then "lv".
								result = result.replaceAll("[1-5]", "");
							} else if (HanyuPinyinToneType.WITH_TONE_MARK == defaultFormat.getToneType()) {
								result = result.replaceAll("u:", "v").toLowerCase();
								if (result.matches("[a-z]*[1-5]?")) {
									if (result.matches("[a-z]*[1-5]")) {
										// 将末尾的声调数字转换为元音上的声调符号
										int tone = Character.getNumericValue(result.charAt(result.length() - 1));
										int indexOfA = result.indexOf('a');
										int indexOfE = result.indexOf('e');
										int indexOfOu = result.indexOf("ou");
										char markedVowel = '$';
										int markIndex = -1;
										// The mark goes on a, else on e, else on the o of "ou",
										// else on the last vowel found scanning from the end. For
										// "liu2" the scan stops on u at index 2.
										if (-1 != indexOfA) {
											markedVowel = 'a';
											markIndex = indexOfA;
										} else if (-1 != indexOfE) {
											markedVowel = 'e';
											markIndex = indexOfE;
										} else if (-1 != indexOfOu) {
											markedVowel = "ou".charAt(0);
											markIndex = indexOfOu;
										} else {
											for (int pos = result.length() - 1; pos >= 0; pos--) {
												if (String.valueOf(result.charAt(pos)).matches("[aeiouv]")) {
													markedVowel = result.charAt(pos);
													markIndex = pos;
													break;
												}
											}
										}
										// When no vowel was found, the reading stays unchanged
										// with its digit.
										if ('$' != markedVowel && -1 != markIndex) {
											// The table holds five entries per vowel in "aeiouv"
											// order, one for each tone 1 to 5, so e with tone 3
											// picks index 1*5+2 = 7.
											char vowelWithTone = "\u0101\u00e1\u0103\u00e0a\u0113\u00e9\u0115\u00e8e\u012b\u00ed\u012d\u00eci\u014d\u00f3\u014f\u00f2o\u016b\u00fa\u016d\u00f9u\u01d6\u01d8\u01da\u01dc\u00fc"
													.charAt("aeiouv".indexOf(markedVowel) * 5 + (tone - 1));
											StringBuffer buffer = new StringBuffer();
											buffer.append(result.substring(0, markIndex).replaceAll("v", "\u00fc"));
											buffer.append(vowelWithTone);
											// The end index length-1 drops the tone digit.
											buffer.append(result.substring(markIndex + 1, result.length() - 1)
													.replaceAll("v", "\u00fc"));
											result = buffer.toString();
										}
									} else {
										result = result.replaceAll("v", "\u00fc");
									}
								}
							}
							if (HanyuPinyinVCharType.WITH_V == defaultFormat.getVCharType()) {
								result = result.replaceAll("u:", "v");
							} else if (HanyuPinyinVCharType.WITH_U_UNICODE == defaultFormat.getVCharType()) {
								result = result.replaceAll("u:", "\u00fc");
							}
							if (HanyuPinyinCaseType.UPPERCASE == defaultFormat.getCaseType()) {
								result = result.toUpperCase();
							}
							// Every reading is rewritten, though only the first one is appended
							// below.
							pinyinArray[index] = result;
						}
					}
					pinyin += pinyinArray != null ? pinyinArray[0] : Character.toString(c);
				} else {
					pinyin += Character.toString(c);
				}
			}

		}catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pinyin;
	}
}

/*
 * Static helpers for formatting and text handling: writing an int as ASCII digits into a byte
 * array, a multiplicative string hash, word wrapping, joining and splitting strings, rounding a
 * float to a decimal string, inserting thousands separators, and walking a class's superclass
 * chain. The two addCommas overloads chain, with the float version rounding through truncateFloat
 * first; the other helpers are independent.
 */
package jet.server.util;

import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 类型工具
 * 
 */
public class TypeUtil {

	private static final byte DIGITS[] = { (byte) ('0'), (byte) ('1'),
			(byte) ('2'), (byte) ('3'), (byte) ('4'), (byte) ('5'),
			(byte) ('6'), (byte) ('7'), (byte) ('8'), (byte) ('9') };

	/**
	 * 获取字节
	 * 
	 * @param value
	 *            值
	 * @param b
	 *            字节流
	 * @param offset
	 *            位置
	 * @return 长度
	 */
	public static int intGetBytes(int value, byte[] b, int offset) {
		int denom, i;
		int dpos;
		boolean doneNonzero;
		doneNonzero = false;
		dpos = offset;
		// The loop divides by powers of ten from here down to 1 and writes one digit per step
		// after the first non-zero one; up to 11 bytes may be written for a negative number.
		denom = 1000000000; // 10的9次方，int的最高位
		if (value == 0) {
			b[offset] = DIGITS[i = 0];
			return 1;
		}
		if (value < 0) {
			// Math.abs(Integer.MIN_VALUE) is still negative, so that value is rejected.
			if (value == Integer.MIN_VALUE) {
				throw new IllegalArgumentException(
						"cannot convert Integer.MIN_VALUE");
			}
			b[dpos++] = '-';
			value = Math.abs(value);
		}
		while (denom > 0) {
			// Example: -405 writes '-', skips the zero quotients down to denom 1000, then writes
			// '4', '0', '5' and returns 4.
			i = value / denom;
			if (i != 0 || doneNonzero) {
				doneNonzero = true;
				b[dpos++] = DIGITS[i];
			}
			value %= denom;
			denom /= 10;
		}
		return dpos - offset;
	}

	/**
	 * 获取字符串hash码
	 * 
	 * @param text
	 *            字符串
	 * @return hash码
	 */
	public static int hashCode(String text) {
		int hash = 1;
		for (int i = 0, n = text.length(); i < n; i++)
			hash = 37 * hash + text.charAt(i);
		return hash;
	}

	/**
	 * 换行<br>
	 * 
	 * @param text
	 *            价格文本字串
	 * @param width
	 *            每行长度
	 * @return 多行结果
	 */
	public static String[] wordWrap(String text, int width) {
		int left = 0;
		int dt = 0;
		int bs = text.length();
		int ml = bs;
		boolean space = true;
		Vector vector = new Vector();
		int i = text.indexOf("\n");
		// ml counts the characters not yet emitted; the loop continues while they exceed width or
		// a newline remains.
		while (ml > width || i != -1) {
			dt = i;
			if (dt == -1 || dt < left || dt > left + width) {
				// A newline inside the current window is the preferred break; otherwise the last
				// space at or before left+width is used.
				dt = text.lastIndexOf(" ", left + width);
			}
			if (dt == -1 || dt < left) {
				// With no usable break, a hard cut takes width-1 characters; "abcdefgh" at width 3
				// gives "ab", "cd", "ef", "gh".
				dt = left + width - 1;
				space = false;
				if (dt > bs) {
					break;
				}
			}
			String text1 = text.substring(left, dt);
			vector.addElement(text1);
			ml -= text1.length();
			if (space) {
				// Skips the space or newline so it starts no line; "aaa bbb ccc" at width 5 gives
				// "aaa", "bbb", "ccc".
				dt++; // 跳过分隔符
				ml--;
			}
			left = dt;
			space = true;
			i = text.indexOf("\n", dt);
		}
		// The remainder after the last break is always added as the final line.
		vector.addElement(text.substring(dt));
		String array[] = new String[vector.size()];
		vector.copyInto(array);
		return array;
	}

	/**
	 * 格式化字符串
	 * 
	 * @param array
	 *            字符串数组
	 * @param delim
	 *            分隔符
	 * @return 字符串
	 */
	public static String arrayToString(String array[], String delim) {
		StringBuffer bufferTmp = new StringBuffer(100);
		String strTmp = "";
		// The separator is appended before every item except the first; an empty array gives "".
		for (int i = 0; i < array.length; i++) {
			bufferTmp.append(strTmp);
			bufferTmp.append(array[i]);
			strTmp = delim;
		}
		return bufferTmp.toString();
	}

	/**
	 * 格式化字符串数组
	 * 
	 * @param bufferTmp
	 *            字符串
	 * @param delim
	 *            分隔符
	 * @return 多行
	 */
	public static String[] stringToArray(String bufferTmp, String delim) {

		String array[] = null;
		if( bufferTmp==null )
			return array;
		
		// A null delimiter means split on spaces; consecutive delimiters produce no empty tokens.
		if( delim==null )
			delim = " ";
		StringTokenizer stringTokenizer = new StringTokenizer(bufferTmp, delim);
		array = new String[stringTokenizer.countTokens()];
		for (int i = 0; stringTokenizer.hasMoreTokens(); i++) {
			// Tokens are trimmed, which matters when the delimiter excludes whitespace.
			array[i] = stringTokenizer.nextToken().trim();
		}

		return array;

	}

	/**
	 * 格式化浮点数
	 * 
	 * @param value
	 *            浮点数
	 * @param precision
	 *            精度
	 * @return 字符串
	 */
	public static String truncateFloat(float value, int precision) {
		double dTruncated = 0;
		String result = "";
		double multiplier = Math.pow(10, precision);
		// Math.round rounds half up; example 3.14159 with precision 2 gives 314, then 3.14 and
		// "3.14".
		long lTemp = Math.round(value * multiplier);
		dTruncated = lTemp / multiplier;
		result = Float.toString((float) dTruncated);
		return result;
	}

	/**
	 * 增加分割号
	 * 
	 * @param value
	 *            浮点数
	 * @return 字符串
	 */
	public static String addCommas(float value) {
		String valueStr;
		valueStr = truncateFloat(value, 0);
		// Float.toString uses exponent form for large values, such as "1.2345678E7", which
		// BigDecimal turns back into "12345678.0" before grouping.
		if (valueStr.indexOf('E') >= 0) {
			valueStr = new BigDecimal(valueStr).setScale(1).toPlainString();
		}
		return addCommas(valueStr);
	}

	/**
	 * 增加分割号
	 * 
	 * @param valueStr
	 *            字符串
	 * @return 美化后的字符串
	 */
	public static String addCommas(String valueStr) {
		int dotPos = valueStr.lastIndexOf(".");
		String decimalPart = "";
		String wholePart = valueStr;
		if (dotPos >= 0) {
			decimalPart = valueStr.substring(dotPos);
			wholePart = valueStr.substring(0, dotPos);
		}

		StringBuffer buf = new StringBuffer();

		int len = wholePart.length();

		if (len > 3) {
			// The first group takes len % 3 digits; "1234567.5" gives "1" then ",234" and ",567",
			// for "1,234,567.5", and for a length of 6 the empty first group means no leading
			// comma.
			int leadingDigits = len % 3;
			buf.append(wholePart.substring(0, leadingDigits));

			for (int j = leadingDigits; j < len; j += 3) {
				if (buf.length() > 0) {
					buf.append(",");
				}
				buf.append(wholePart.substring(j, j + 3));
			}

		} else {
			buf.append(wholePart);

		}
		buf.append(decimalPart);
		return buf.toString();
	}

	/**
	 * 类型比较
	 * 
	 * @param clazz1
	 *            类型1
	 * @param clazz2
	 *            类型2
	 * @return 标志(true, false)
	 */
	public static boolean isSubclassOf(Class clazz1, Class clazz2) {
		if (clazz1 == clazz2)
			return true;
		Class tmpClazz = clazz1.getSuperclass();
		// Only the superclass chain is followed, so an interface that clazz1 implements never
		// matches.
		while (tmpClazz != null) {
			if (tmpClazz == clazz2)
				return true;
			tmpClazz = tmpClazz.getSuperclass();
		}
		return false;
	}

}

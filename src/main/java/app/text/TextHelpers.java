/*
 * Static helpers that share no state, so they can be called in any order. Most of them append
 * their arguments to a StringBuilder the caller passes in, which changes that builder, and then
 * return its whole content. Others build new buffers or strings and do not touch their inputs. The
 * rest wrap Android calls for views, windows, cursors, SQL and logging, or store a new empty list
 * in a map and return it.
 */
package app.text;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class TextHelpers {
    /**
     * The builder is changed in place and keeps what was there before, so "id=" followed by 7 and
     * "ms" returns "id=7ms".
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int methodId, String format) {
        stringBuilder.append(methodId);
        stringBuilder.append(format);
        return stringBuilder.toString();
    }

    /**
     * The values are written in argument order, so 3, ":" and 9 add "3:9".
     */
    public static String appendIntStringInt(StringBuilder stringBuilder, int offset, String delimiter, int offset1) {
        stringBuilder.append(offset);
        stringBuilder.append(delimiter);
        stringBuilder.append(offset1);
        return stringBuilder.toString();
    }

    public static String appendTwoStrings(StringBuilder stringBuilder, String s, String s1) {
        stringBuilder.append(s);
        stringBuilder.append(s1);
        return stringBuilder.toString();
    }

    public static String appendThreeStrings(StringBuilder stringBuilder, String s, String s1, String s2) {
        stringBuilder.append(s);
        stringBuilder.append(s1);
        stringBuilder.append(s2);
        return stringBuilder.toString();
    }

    public static String appendFourStrings(StringBuilder stringBuilder, String s, String s1, String s2, String s3) {
        stringBuilder.append(s);
        stringBuilder.append(s1);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        return stringBuilder.toString();
    }

    /**
     * Returns true when the text is empty or holds only characters that trim strips, so "  " gives
     * true and " a " gives false.
     */
    public static boolean isTextBlank(EditText dep) {
        return dep.getText().toString().trim().isEmpty();
    }

    /**
     * Only the URI's decoded path is appended, without its query or fragment.
     */
    public static String appendUriPath(URI url, StringBuilder output) {
        output.append(url.getPath());
        return output.toString();
    }

    /**
     * The inflater takes the parent's context, but the layout is attached to fragmentContainer or
     * sized against it; when b is true, inflate returns that container and not the new view.
     */
    public static View inflateView(ViewGroup parent, int viewId, ViewGroup fragmentContainer, boolean b) {
        return LayoutInflater.from(parent.getContext())
                .inflate(viewId, fragmentContainer, b);
    }

    /**
     * SimpleDateFormat is not thread-safe, so a formatter shared across threads needs outside
     * locking.
     */
    public static String formatCurrentDate(SimpleDateFormat timeFormat) {
        return timeFormat.format(new Date());
    }

    public static StringBuffer newStringBuffer(String s) {
        return new StringBuffer().append(s);
    }
    public static StringBuffer newStringBufferPair(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }
    public static StringBuffer newStringBufferTriple(String a, String b, String c) {
        return new StringBuffer().append(a).append(b).append(c);
    }
    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
    /**
     * The int is appended in decimal, so "n=", 5 and ";" give "n=5;".
     */
    public static StringBuilder newStringBuilderIntStr(String s, int i, String s1) {
        return new StringBuilder().append(s).append(i).append(s1);
    }
    public static StringBuilder newStringBuilderMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
    public static StringBuilder newStringBuilderLong(String a, long b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
    public static StringBuilder newStringBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    public static StringBuilder newStringBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
    /**
     * The count is read before the cursor and the database are closed, because a closed cursor can
     * no longer be queried; neither object can be used after this call.
     */
    public static int countAndClose(Cursor c, android.database.sqlite.SQLiteDatabase db) {
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }
    public static StringBuilder newStringBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
    /**
     * Logs the builder with arg appended and returns a new empty builder; the caller must switch
     * to it, because the passed builder still holds the text that was logged.
     */
    public static StringBuilder logAndReset(StringBuilder bld, String arg, String tag) {
        bld.append(arg);
        Log.d(tag, bld.toString());
        return new StringBuilder();
    }
    /**
     * Like logAndReset, but the new builder starts with newInit.
     */
    public static StringBuilder logAndResetWith(StringBuilder bld, String arg, String tag, String newInit) {
        bld.append(arg);
        Log.d(tag, bld.toString());
        return new StringBuilder().append(newInit);
    }
    /**
     * The returned builder is empty and has nothing to do with the list.
     */
    public static StringBuilder addPairToList(ArrayList list, BasicNameValuePair pair) {
        list.add(pair);
        return new StringBuilder();
    }
    /**
     * The given pair is added before the pair built from key and value, so the list keeps that
     * order.
     */
    public static StringBuilder addTwoPairs(ArrayList list, BasicNameValuePair pair, String key, String value) {
        list.add(pair);
        list.add(new BasicNameValuePair(key, value));
        return new StringBuilder();
    }
    /**
     * Shifts by origin, scales, then adds offset: value 5, origin 1, scale 2 and offset 3 give
     * (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale + offset);
    }
    /**
     * Any list already stored under key is replaced, and the key keeps its first insertion
     * position; items the caller adds to the returned list show up in the map because the map
     * holds that same list.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }
    /**
     * capacity only sets the starting buffer size and puts no limit on length.
     */
    public static String buildIntStringInt(int capacity, String before, int value) {
        return new StringBuilder(capacity).append(before).append(value).toString();
    }
    /**
     * Throws NumberFormatException for empty text, spaces or anything that is not a decimal int,
     * because the text is not trimmed.
     */
    public static int parseTextInt(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }
    /**
     * Each single call is locked, but iterating over the map or its views still needs synchronized
     * on the map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
    public static String appendClassNameAndString(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
        return sb.toString();
    }
    /**
     * The simple name appears on both sides of mid, so class Foo with "->" and "!" adds
     * "Foo->Foo!".
     */
    public static String appendSimpleNameTwice(Class cls, StringBuilder sb, String mid, String suffix) {
        sb.append(cls.getSimpleName());
        sb.append(mid);
        sb.append(cls.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }
    public static void setWindowBackgroundColor(int color, Window w) {
        w.setBackgroundDrawable(new ColorDrawable(color));
    }
    public static String appendObjectClassName(Object o, StringBuilder sb, String suffix) {
        sb.append(o.getClass().getName());
        sb.append(suffix);
        return sb.toString();
    }
    public static String concatChar(String s, char c) {
        return s + c;
    }
    public static String concatInt(String s, int x) {
        return s + x;
    }
    /**
     * Fills d in place with the default display's metrics.
     */
    public static void loadDisplayMetrics(Activity a, DisplayMetrics d) {
        a.getWindowManager().getDefaultDisplay().getMetrics(d);
    }
    /**
     * Uses int arithmetic and truncates after the multiply: value 25, base 5, numerator 3 and
     * denominator 4 give (20*3)/4 = 15, while value 6 gives 3/4 = 0; a zero denominator throws
     * ArithmeticException.
     */
    public static int scaleProportion(int value, int base, int numerator, int denominator) {
        return ((value - base) * numerator) / denominator;
    }

    /**
     * The statements run one by one in argument order; if one throws, the later ones do not run
     * and the earlier ones stay applied unless the caller wraps the calls in a transaction.
     */
    public static void runFourSqlPlain(android.database.sqlite.SQLiteDatabase db, String s, String s2, String s3, String s4) {
        db.execSQL(s);
        db.execSQL(s2);
        db.execSQL(s3);
        db.execSQL(s4);
    }
    /**
     * Starts at startOffset and drops endOffset characters from the end: "abcdef" with endOffset 1
     * and startOffset 2 gives "cde"; it throws when start is past that end.
     */
    public static String substringBetween(String str, int endOffset, int startOffset) {
        return str.substring(startOffset, str.length() - endOffset);
    }
    /**
     * Returns nothing, so the result is only in the builder.
     */
    public static void appendClassNameOnly(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
    }
    public static String concatIntStr(String s, int x, String after) {
        return s + x + after;
    }
    /**
     * Prints the stack trace to standard error, then writes one info line holding the exception's
     * toString.
     */
    public static void logExceptionInfo(Exception e, String tag) {
        e.printStackTrace();
        Log.i(tag, e.toString());
    }
    /**
     * Concatenation runs left to right from a String, so the ints become text: "r", 1, "x", 2 give
     * "r1x2", not a sum.
     */
    public static String concatIntStrInt(String s, int a, String mid, int b) {
        return s + a + mid + b;
    }
    public static String concatMixedFive(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
    /**
     * A null message is appended as "null".
     */
    public static void appendExceptionMessage(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.d(tag, sb.toString());
    }
    public static String concatLong(String s, long x) {
        return s + x;
    }
    public static void logErrorMessage(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
    /**
     * Uses the fragment's toString.
     */
    public static String concatFragment(String s, androidx.fragment.app.Fragment f, String after) {
        return s + f + after;
    }
    /**
     * Logs the exception message at error level, the same as logErrorMessage.
     */
    public static void logExceptionWithTag(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
    public static void logInfoMessage(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.i(tag, sb.toString());
    }
    public static String concatFile(String s, File f) {
        return s + f;
    }
    /**
     * Appends toString, which adds the exception class to the message.
     */
    public static void debugExceptionString(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        Log.d(tag, sb.toString());
    }
    /**
     * A null x is written as "null".
     */
    public static String concatObject(String s, Object x) {
        return s + x;
    }
    public static String concatPair(String s, String s1) {
        return s + s1;
    }
    public static void appendMixedFour(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }
    /**
     * The char is appended as a single character, not as its numeric code.
     */
    public static void appendCharSeq(StringBuilder sb, String s, char c, String s1) {
        sb.append(s);
        sb.append(c);
        sb.append(s1);
    }
    /**
     * Unlike logAndReset, the builder keeps the suffix after logging.
     */
    public static void logAppended(StringBuilder sb, String suffix, String tag) {
        sb.append(suffix);
        Log.d(tag, sb.toString());
    }
    public static String concatFour(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }
    public static void appendThreeStr(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }
    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }
    public static void appendFourStr(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }
    /**
     * A Class converts with a "class " or "interface " prefix before its name.
     */
    public static String concatType(String s, Type t) {
        return s + t;
    }
}

/*
 * Static string helpers that join values by plain concatenation, by appending to a caller's
 * StringBuilder, or through a new builder presized to a given capacity. The methods that take a
 * builder change it in place and return its whole content, including any earlier text. There are
 * also a warning logger, an int sum, an affine float mapping, and a reader that takes a binder
 * interface out of a Parcel. The methods keep no state between calls.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

/**
 * Concatenating a null String or object here writes the text "null" rather than failing.
 */
public class StringHelper {
    public static String concat2(String s1, String s2) {
        return s1 + s2;
    }

    public static String concat3(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Returns everything in the builder, not only the two new parts: a builder holding "ab", given
     * "c" and "d", returns "abcd" and keeps it.
     */
    public static String appendTwoToBuilder(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThreeToBuilder(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFourToBuilder(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * The parser's position description goes first and the suffix after it, both appended to the
     * caller's builder.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Moves value relative to anchor, scales the result, then shifts it: value 5, anchor 2,
     * multiplier 3, offset 1 gives (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float value, float anchor, float multiplier, float offset) {
        return (value - anchor) * multiplier + offset;
    }

    /**
     * Uses Java int arithmetic, so a sum past Integer.MAX_VALUE wraps around to a negative number
     * instead of failing.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Capacity only presizes the builder; longer content still grows it, and the returned builder
     * can be appended to further.
     */
    public static StringBuilder newIntSequenceBuilder(int capacity, String prefix, int middle, String s2, int suffix) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(s2).append(suffix);
    }

    public static StringBuilder newLongSequenceBuilder(int capacity, String prefix, long middle, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(suffix);
    }

    public static StringBuilder newBuilderWith(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Logs the throwable at warning level with message as the tag, then returns a new
     * RemoteException without throwing it, so the caller must throw it.
     */
    public static RemoteException remoteExceptionLogged(String message, Throwable throwable) {
        Log.w(message, throwable);
        return new RemoteException();
    }

    /**
     * Message is the log tag, and the text built from prefix and middle is the logged message.
     */
    public static void logWarningSequence(int capacity, String prefix, int middle, String message) {
        Log.w(message, new StringBuilder(capacity).append(prefix).append(middle).toString());
    }

    public static void appendLongSequence(StringBuilder builder, String prefix, long middle, String suffix) {
        builder.append(prefix);
        builder.append(middle);
        builder.append(suffix);
    }

    public static void appendFourStrings(StringBuilder builder, String prefix, String second, String third, String suffix) {
        builder.append(prefix);
        builder.append(second);
        builder.append(third);
        builder.append(suffix);
    }

    /**
     * The parcel is recycled after its binder is read, so the caller must not use that parcel
     * afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper service = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return service;
    }

    /**
     * Capacity 10, prefix "id=" and middle 42 give "id=42".
     */
    public static String formatIntPair(int capacity, String prefix, int middle) {
        return new StringBuilder(capacity).append(prefix).append(middle).toString();
    }

    public static String formatIntSequence(int capacity, String prefix, int middle, String s2, int suffix) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(s2).append(suffix).toString();
    }

    public static String formatLongSequence(int capacity, String prefix, long middle, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(suffix).toString();
    }

    /**
     * Appends the view's toString form, not any text it displays.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view);
        return builder.toString();
    }

    /**
     * The fragment goes in through its toString form, or as "null" when it is null.
     */
    public static String concatDisplay(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}

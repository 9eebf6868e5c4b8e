/*
 * Static helpers that build strings and StringBuilders, do simple linear arithmetic, and wrap a
 * few library calls for parcels, exceptions, Kryo traces and logging. Each method stands alone:
 * none keeps state or calls another, except that newBuilder and text delegate to startBuilder.
 * Java string concatenation is used throughout, so a null part appears as the text "null".
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.KryoException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class TextMathHelper {
    /**
     * Shifts value by inMin, scales it, then adds outMin; for example value 5, inMin 2, scale 3
     * and outMin 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float mapValue(float value, float inMin, float scale, float outMin) {
        return ((value - inMin) * scale) + outMin;
    }

    /**
     * Integer division truncates toward zero before outMin is added; for example 7 * 3 / 2 + 1
     * gives 11, not 11.5. A large value * multiplier can overflow int.
     */
    public static int scaleInt(int value, int multiplier, int divisor, int outMin) {
        return ((value * multiplier) / divisor) + outMin;
    }

    /**
     * The RemoteException is built with no arguments, so msg and cause reach only zzayu.zzc and
     * are not carried by the returned exception.
     */
    public static RemoteException createRemoteException(String msg, Throwable cause) {
        zzayu.zzc(msg, cause);
        return new RemoteException();
    }

    /**
     * Reads a strong binder from the parcel and converts it to an IObjectWrapper interface.
     */
    public static IObjectWrapper readObjectWrapper(Parcel source) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(source.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from or reuse it after this
        // call.
        source.recycle();
        return asInterface;
    }

    /**
     * The char at index is boxed to a Character before transform gets it; an index outside the
     * sequence throws from charAt.
     */
    public static Object mapCharAt(CharSequence value, int index, Function1 transform) {
        return transform.invoke(Character.valueOf(value.charAt(index)));
    }

    /**
     * bufferSize only sets the builder's starting capacity; the text returned is the same whatever
     * value is passed.
     */
    public static String concatWithCapacity(int bufferSize, String a, int b) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        return stringBuilder.toString();
    }

    public static String concatWithCapacity(int bufferSize, String a, int b, String c, int d) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);
        return stringBuilder.toString();
    }

    public static String concatWithCapacity(int bufferSize, String a, String b) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        return stringBuilder.toString();
    }

    public static String concatWithCapacity(int bufferSize, String a, String b, String c) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static String concatWithCapacity(int bufferSize, String a, String b, String c, String d) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);
        return stringBuilder.toString();
    }

    /**
     * Appends to the caller's builder and returns its whole content; the added text starts with a
     * space and lists the view, its adapter, layout manager and context.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    /**
     * The concat overloads join their parts with no separator, so "id" and 7 give "id7".
     */
    public static String concat(String prefix, int number) {
        return prefix + number;
    }

    public static String concat(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concat(String prefix, int number, String middle, int number2) {
        return prefix + number + middle + number2;
    }

    public static String concat(String prefix, long number) {
        return prefix + number;
    }

    public static String concat(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concat(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * Appends into the builder that was passed in, so it keeps a and b after the call, and the
     * returned string includes whatever it already held.
     */
    public static String appendAll(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String initial) {
        StringBuilder builder = new StringBuilder();
        builder.append(initial);
        return builder;
    }

    /**
     * Any list already stored under key is replaced by the new empty list, and the new list is
     * returned so the caller can fill it.
     */
    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList newList = new ArrayList();
        map.put(key, newList);
        return newList;
    }

    public static ArrayList putNewList(Map map, Object key) {
        ArrayList newList = new ArrayList();
        map.put(key, newList);
        return newList;
    }

    /**
     * The class name and method are appended directly, with no separator, into the caller's
     * builder, and the builder's full content becomes the trace.
     */
    public static void addTraceForClass(Class clazz, StringBuilder builder, String method, KryoException kryoException) {
        builder.append(clazz.getName());
        builder.append(method);
        kryoException.addTrace(builder.toString());
    }

    /**
     * With String.valueOf a null value counts as "null", so lengthPlus(null, 3) gives 4 + 3 = 7
     * instead of throwing.
     */
    public static int lengthPlus(String value, int toAdd) {
        return String.valueOf(value).length() + toAdd;
    }

    public static StringBuilder builderWithCapacity(int bufferSize, String a, String b, String c, String d) {
        StringBuilder stringBuilder = new StringBuilder(bufferSize);
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);
        return stringBuilder;
    }

    /**
     * newBuilder and text give the same result as startBuilder with one argument.
     */
    public static StringBuilder newBuilder(String initial) {
        return startBuilder(initial);
    }

    public static StringBuilder text(String initial) {
        return startBuilder(initial);
    }

    public static StringBuilder startBuilder(String initial, int number, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(initial);
        builder.append(number);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder startBuilder(String initial, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(initial);
        builder.append(suffix);
        return builder;
    }

    /**
     * tag is the last parameter; the message and the fragment's string form are logged as one
     * verbose line.
     */
    public static void logV(String message, Fragment fragment, String tag) {
        Log.v(tag, message + fragment);
    }

}

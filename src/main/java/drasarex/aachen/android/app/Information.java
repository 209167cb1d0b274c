/*
 * Pairs an icon id with a title; both fields are package-private.
 */
package drasarex.aachen.android.app;

public class Information {
    int iconId;
    String title;
}

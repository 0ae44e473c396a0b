/*
 * Holds one shared public static string, which callers can reassign because it is not final.
 */
package app.util2;

public class FormConstants {
    public static String boundary = "AaB03x";
}

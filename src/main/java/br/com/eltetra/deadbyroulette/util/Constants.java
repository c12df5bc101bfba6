/*
 * Two shared string constants whose values are their names in lowercase.
 */
package br.com.eltetra.deadbyroulette.util;

public interface Constants {
    String DRAWABLE = "drawable";
    String STRING = "string";
}

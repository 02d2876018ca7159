/*
 * Holds one mutable static game id string, readable and writable from anywhere.
 */
package com.bz.updatedomestic.pluginloader;

public class ExtraParams {

    public static String gameId = "144774";
}

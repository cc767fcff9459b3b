/*
 * Replaces every & with §, the prefix Minecraft uses for colour and format codes.
 */
package cn.dorvonia.Api.Util;

public class setChatColor {
    public static String setColor(String s) {
        return s.replaceAll("&" , "§");
    }

}

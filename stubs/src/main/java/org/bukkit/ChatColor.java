// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit;

/**
 * Chat colour and format codes; each one reads as the section sign followed by its code.
 */
public enum ChatColor {
    GOLD('6'), YELLOW('e'), STRIKETHROUGH('m');

    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    // Turn each altColorChar that stands before a colour or format code into the section sign.
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}

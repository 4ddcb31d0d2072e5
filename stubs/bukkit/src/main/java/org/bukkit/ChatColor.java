// Stand-in for the Bukkit API: the chat colours that SafePet uses, and '&' codes turned into them.
package org.bukkit;

public enum ChatColor {

	GOLD('6'), GREEN('a'), AQUA('b'), RED('c');

	public static final char COLOR_CHAR = '\u00a7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns altColorChar followed by a colour or format code into that formatting code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", COLOR_CHAR + "$1");
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}

}

/*
 * Holds an immutable set of cell style flags as an int bit mask built from EStyle masks. add and
 * remove return new instances, and compareTo orders by the comma-joined flag names, so two styles
 * with the same flags compare equal and can key a sorted map.
 */
package lanvarex.publish.core;

import java.util.ArrayList;
import java.util.List;

import lanvarex.publish.exif.ss.EStyle;

public class Style implements Comparable<Style> {
	private final int _styles;

	public Style(int styleMask) {
		_styles = styleMask;
	}

	public Style(EStyle...style) {
		int mask = 0;
		for (EStyle estyle : style)
			mask += estyle.getStyleMask();
		_styles = mask;
	}

	public Style add(EStyle style) {
		int mask = _styles;
		if (!hasStyle(style))
			mask += style.getStyleMask();
		return new Style(mask);
	}
	
	@Override
	public int compareTo(Style o) {
		return toString().compareTo(o.toString());
	}

	public EStyle[] getStyles() {
		List<EStyle> ret = new ArrayList<>();
		for(EStyle style : EStyle.values()) {
			// Any overlapping bit lists the flag, and names follow EStyle.values() order; an empty
			// mask gives an empty array and an empty string.
			if ((style.getStyleMask() & _styles) > 0)
				ret.add(style);
		}
		return ret.toArray(new EStyle[ret.size()]);
	}

	public int getValue() {
		return _styles;
	}

	public boolean hasStyle(EStyle style) {
		int v = style.getStyleMask() & _styles;
		return v == style.getStyleMask();
	}
	
	public Style remove(EStyle style) {
		int mask = _styles;
		if (hasStyle(style))
			mask -= style.getStyleMask();
		return new Style(mask);
	}
	
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();
		for (EStyle style : getStyles()) {
			if (ret.length() > 0)
				ret.append(",");
			ret.append(style.toString());
		}
		return ret.toString();
	}
}

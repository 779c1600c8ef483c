/*
 * Combines a list of icons into one icon, laid out in a row when horz is true and in a column
 * otherwise. Sizes add up along that axis and take the largest value across it. Painting centres
 * each icon across the axis, then moves past it.
 */
package lorvario.util.swing.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class CompositeIcon implements Icon {

	private List<Icon> icons = new ArrayList<Icon>();
	
	/**
	 * Defaults to false, which gives a vertical stack.
	 */
	boolean horz;
	
	public CompositeIcon() {
	}

	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int w = getIconWidth();
		int h = getIconHeight();
		int x0 = x;
		int y0 = y;
		
		for (int i = 0, n = icons.size(); i < n; i++) {
			Icon icon = icons.get(i);
			
			if (horz) {
				y = y0 + (h - icon.getIconHeight()) / 2;
			} else { 
				// Centring uses integer division, so a 6-wide icon in a 10-wide column starts at
				// x0 + 2.
				x = x0 + (w - icon.getIconWidth()) / 2;
			}
			icon.paintIcon(c, g, x, y);
			if (horz) {
				x += icon.getIconWidth();
			} else { 
				y += icon.getIconHeight();
			}
			
		}
		
	}

	@Override
	public int getIconWidth() {
		int r = 0;
		for (int i = 0, n = icons.size(); i < n; i++) {
			Icon icon = icons.get(i);
			if (!horz) {
				r = Math.max(r, icon.getIconWidth());
			} else {
				r += icon.getIconWidth();
			}
		}
		
		return r;
	}

	@Override
	public int getIconHeight() {
		int r = 0;
		for (int i = 0, n = icons.size(); i < n; i++) {
			Icon icon = icons.get(i);
			if (horz) {
				r = Math.max(r, icon.getIconHeight());
			} else {
				r += icon.getIconHeight();
			}
		}
		
		return r;
	}

	/**
	 * Returns the held list itself, so changes made through it alter later sizes and painting.
	 */
	public List<Icon> getIcons() {
		return icons;
	}

	public void setIcons(List<Icon> icons) {
		this.icons = icons;
	}

	public boolean isHorz() {
		return horz;
	}

	public void setHorz(boolean horz) {
		this.horz = horz;
	}
	
}

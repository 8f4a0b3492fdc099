/*
 * Holds three int values, for a title colour, a status bar colour and a description, with getters,
 * setters and a readable toString.
 */
package com.cylezo.ztlt.model.entity.viewdata;

public class PaletteEntity {
	private int title_color;
	private int status_bar_color;
	private int description;

	public PaletteEntity() {
		super();
	}

	public PaletteEntity(int title_color,
						 int status_bar_color, int description) {
		super();
		this.title_color = title_color;
		this.status_bar_color = status_bar_color;
		this.description = description;
	}

	public int getTitle_color() {
		return title_color;
	}

	public void setTitle_color(int title_color) {
		this.title_color = title_color;
	}

	public int getStatus_bar_color() {
		return status_bar_color;
	}

	public void setStatus_bar_color(int status_bar_color) {
		this.status_bar_color = status_bar_color;
	}

	public int getDescription() {
		return description;
	}

	public void setDescription(int description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// For new PaletteEntity(1, 2, 3) this prints "PaletteEntity [title_color=1,
		// status_bar_color=2, description=3]". Colours appear as decimal ints, not hex.
		return "PaletteEntity [title_color=" + title_color
				+ ", status_bar_color=" + status_bar_color + ", description="
				+ description + "]";
	}
}
